/*
 * Shows the logged-in user's account id and mobile number, taken from the application-wide login
 * model, with a back button and a row that opens a password-change web page. onCreate inflates the
 * layout and calls init, which wires the title bar and the click listener and then fills the two
 * text views. The inner task class handles a member-edit result: it shows a toast, stores the
 * returned member in the application's login data and closes the screen.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

/**
 * 我的帐号
 */
public class MyAccountActivity extends BaseActivity {
	private String TAG = "==MyAccountActivity==";
	private Context context;
	private ThreadWithDialogTask tdt;
	View contentView;

	/**
	 * Created lazily in init. Like tdt, it is behind a null check, so a repeated init call keeps
	 * the existing instance.
	 */
	HttpInterfaces interfaces = null;
	private LoginBaseModel loginBaseModel = null;
	private MemberInfoModel memberInfo = null;
	private MemberInfoEditModel memberInfoEditModel;
	private String memberId = "";
	private TextView text_account;
	private TextView text_mobile;
	private RelativeLayout rel_motify_psw;//修改密码

	private ImageView iv_title_left;
	private TextView tv_title_right;
	private TextView tv_title;
	private TextView tv_title_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		contentView = LayoutInflater.from(context).inflate(R.layout.activity_my_account, null);
		setContentView(contentView);
		init();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void init() {
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces = new HttpInterfaces(MyAccountActivity.this);
		}
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);

		tv_title.setText("帐号");
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(onClickListener);
		// The right title button gets its text but stays hidden, so this screen offers no save
		// action.
		tv_title_right.setText("保存");
		tv_title_right.setVisibility(View.GONE);
		
		text_account = (TextView) findViewById(R.id.text_account);
		text_mobile = (TextView) findViewById(R.id.text_mobile);
		rel_motify_psw = (RelativeLayout) findViewById(R.id.rel_motify_psw);
		rel_motify_psw.setOnClickListener(onClickListener);

		// If no login model is held, init returns early and both text views keep their layout
		// values. The listeners were attached above, so back and password change still work.
		loginBaseModel = CustomApplication.app.loginBaseModel;
		if (null == loginBaseModel) {
			Log.e(TAG, "loginBaseModel == null"+"登录信息为空");
			return;
		}
		memberInfo = loginBaseModel.getAnnMember();
		String ytgId=loginBaseModel.getYtgId();
		memberId = memberInfo.getId();

	    String userMobile=memberInfo.getMobile();

		// A null value and an empty value both blank the view; only a non-empty id is shown.
		if (!"".equals(ytgId)&& null != ytgId) {
			text_account.setText(""+ytgId);
		}else{
			text_account.setText("");
		}
		if (!"".equals(userMobile)&& null != userMobile) {
			text_mobile.setText(""+userMobile);
		}else{
			text_mobile.setText("");
		}

	}

	/**
	 * The back icon and the password row share this listener and are told apart by view id; any
	 * other id does nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.rel_motify_psw:
				//修改密码
				Intent modifyPswIntent = new Intent();
				// The password change runs in MainWebActivity, which gets the page address in the
				// "url" extra and the screen heading in the "title" extra.
				String url = AppConstants.URL_MODIFY_PSW;
				modifyPswIntent.putExtra("url", url);
				modifyPswIntent.putExtra("title", "修改密码");
				Log.d(TAG, "修改密码URL:"+url);
				modifyPswIntent.setClass(MyAccountActivity.this, MainWebActivity.class);
				startActivity(modifyPswIntent);
				break;
			case R.id.iv_title_left:
				finish();
				break;

			}
		}
	};

	/**
	 * TaskMain does no work, so OnTaskDone acts on whatever memberInfoEditModel holds. A null
	 * model shows a failure toast and returns false. A "success" status stores the new member and
	 * finishes the activity. Any other status shows the server's message.
	 */
	private class PostRemarkTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (null == memberInfoEditModel) {
				UiUtil.showToast(context, "保存失败");
				return false;
			} else {
				if (memberInfoEditModel.getStatus().equals("success")) {
					UiUtil.showToast(context, "保存成功！");
					MemberInfoModel memberInfo = memberInfoEditModel.getData();
					// The edited member is written into the application-wide loginModel, so
					// screens that read it later see the change.
					CustomApplication.app.loginModel.getData().setAnnMember(
							memberInfo);
					finish();
				} else {
					Toast.makeText(context,
							memberInfoEditModel.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}

}
