/*
 * Shows the member's points screen, with a title bar holding a back arrow and a hidden right
 * button. At startup it reads the logged-in member from the application-wide login model. The
 * right button would run GetJiFenTask behind a progress dialog. That task's OnTaskDone reads the
 * memberInfoEditModel field: on a "success" status it stores the returned member in the
 * application's login data and closes, otherwise it toasts the server message.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.RegisterModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

/**
 * 我的积分
 */

public class MyJiFenActivity extends BaseActivity{

	private String TAG = "==MyJiFenActivity==";
	
	private Context context;
	
	private TextView text_jifen_count;
	private View view_title;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;

	private ThreadWithDialogTask tdt;
	private RegisterModel registerModel = null;
	HttpInterfaces interfaces = null;
	
	private LoginBaseModel loginBaseModel = null;
	private MemberInfoModel memberInfo = null;
	
	private MemberInfoEditModel memberInfoEditModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init runs, since init and setTitle look up the title bar
		// and the count text by id.
		setContentView(R.layout.activity_jifen);
		
		context = this;
		init();
	}
	
	
	public void init() {
		
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		
		if(interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}
		
		// The right title button gets View.GONE here, so the fetch button is not shown on this
		// screen; the title shows the back image and no left text.
		setTitle(View.GONE, View.VISIBLE, "积分", View.GONE);
		text_jifen_count = (TextView) findViewById(R.id.text_jifen_count);
		
		// The application's loginBaseModel can be null when nobody is logged in; memberInfo then
		// stays null and only an error is logged.
		loginBaseModel = CustomApplication.app.loginBaseModel;
		if(loginBaseModel == null) {
			Log.e(TAG, "loginBaseModel == null登录信息为空");
		}else {
			memberInfo = loginBaseModel.getAnnMember();
		}
	}
	

	/**
	 * 设置标题栏
	 * @param textLeft View.VISIBLE View.GONE
	 * @param imgLeft View.VISIBLE View.GONE
	 * @param title 标题
	 * @param right View.VISIBLE View.GONE
	 */
	public void setTitle(int textLeft, int imgLeft, String title, int right) {
		// Every title view is looked up under view_title, so the layout must include that id;
		// otherwise view_title is null and the next lookup throws.
		view_title = MyJiFenActivity.this.findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		// The back image and the right text share one listener, which switches on the clicked
		// view's id.
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("获取");
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
	}
	
		
	View.OnClickListener onClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			switch (arg0.getId()) {
			case R.id.iv_title_left://标题栏左面 ImageView
				finish();
				break;
			case R.id.tv_title_right://标题栏右面 TextView
				// Runs GetJiFenTask behind a progress dialog; it only reports the points result.
				tdt.RunWithMsg(MyJiFenActivity.this, new GetJiFenTask(), "正在为您获取…");
				
				break;
			default:
				break;
			}
		}
		

	};
	
	
	/**
	 * 获取积分
	 */
	private class GetJiFenTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			
			// A null reply counts as failure: a toast is shown and false is returned without
			// touching the login data.
			if (memberInfoEditModel == null) {
				UiUtil.showToast(context, "获取失败");
				return false;
			} else {

				// The status must be non-null and match "success" exactly; any other value falls
				// through to the server message branch.
				if (memberInfoEditModel.getStatus().equals("success")) {
					
					UiUtil.showToast(context, "获取成功！");
					
					MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
					
					// The new member goes under CustomApplication.app.loginModel.getData(), which
					// is a different field from the loginBaseModel that init reads.
					CustomApplication.app.loginModel.getData().setAnnMember(memberInfoModel);

					finish();
					
				} else {
					// On a non-success status the screen stays open showing the server's message,
					// and the method still returns true.
					Toast.makeText(context, memberInfoEditModel.getMessage(),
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
