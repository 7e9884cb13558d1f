/*
 * Edits the member's nickname. init fills the text field from the logged-in member held by the
 * application, and the right title text saves it through PostNickNameTask behind a progress
 * dialog. TaskMain and OnTaskDone share memberInfoEditModel: the first sets it from the server
 * reply and the second reads it, so OnTaskDone acts on the last value stored. On a "success"
 * status the returned member replaces the one in the application login model and the screen
 * closes. The back arrow first hides the soft keyboard, then closes.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
 * 昵称
 */

public class MyNickNameActivity extends BaseActivity{

	private String TAG = "==MyNickNameActivity==";
	
	private Context context;
	
	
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
	
	private String userNickName = "";
	private MemberInfoEditModel memberInfoEditModel;
	private EditText edit_nick_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_nick_name);
		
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
		
		// The right title is visible on this screen, and setTitle labels it as the save action.
		setTitle(View.GONE, View.VISIBLE, "昵称", View.VISIBLE);
		edit_nick_name = (EditText) findViewById(R.id.edit_nick_name);
		
		// When loginBaseModel is null, only an error is logged and the field stays empty.
		// Otherwise memberInfo must be non-null, because getName is called on it right away.
		loginBaseModel = CustomApplication.app.loginBaseModel;
		if(loginBaseModel == null) {
			Log.e(TAG, "loginBaseModel == null登录信息为空");
		}else {
			memberInfo = loginBaseModel.getAnnMember();
			userNickName = memberInfo.getName();
			// A null name leaves the field empty rather than showing the text "null"; any other
			// name is shown as it is.
			if (userNickName == null) {
				edit_nick_name.setText("");
			}else {
				edit_nick_name.setText(""+userNickName);
			}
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
		// Every title view is looked up under view_title, so the layout must include that id or
		// the next lookup throws.
		view_title = MyNickNameActivity.this.findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("保存");
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
	}
	
		
	View.OnClickListener onClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			switch (arg0.getId()) {
			case R.id.iv_title_left://标题栏左面 ImageView
				// The keyboard opened for edit_nick_name is dismissed before the screen closes;
				// the right text does not do this.
				closeWindowSoftInput();
				finish();
				break;
			case R.id.tv_title_right://标题栏右面 TextView
				tdt.RunWithMsg(MyNickNameActivity.this, new PostNickNameTask(), "正在为您保存…");
				
				break;
			default:
				break;
			}
		}
		

	};
	
	/**强制隐藏键盘*/
	private void closeWindowSoftInput(){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no argument is true when any view in this window is the input method's
		// target, and the explicit hide is tried only then.
		boolean isSoftActive = imm.isActive();//是否激活
		Log.d(TAG, "isSoftActive："+isSoftActive);
		if(isSoftActive){
			// This uses edit_nick_name's window token, so init must already have run; flag 0 hides
			// the keyboard with no extra conditions.
			imm.hideSoftInputFromWindow(edit_nick_name.getWindowToken(), 0); 
			Log.d(TAG, "强制隐藏键盘");
		}
		// The window's soft input state is set to hidden whether or not the explicit hide ran.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);	
	}
	
	/**
	 * 提交昵称
	 */
	private class PostNickNameTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			
			userNickName = edit_nick_name.getText().toString();
			
			// Only the exact empty string is rejected, with no trimming: a single space is not
			// equal to "" and is posted as the nickname. On rejection memberInfoEditModel keeps
			// any earlier reply.
			if ("".equals(userNickName)) {
				UiUtil.showToast(context, "请输入您的昵称");
				return false;
			} else {
				
				memberInfoEditModel = interfaces.postNickName(userNickName);
			}
			
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			
			if (memberInfoEditModel == null) {
				UiUtil.showToast(context, "保存失败");
				return false;
			} else {

				if (memberInfoEditModel.getStatus().equals("success")) {
					
					UiUtil.showToast(context, "保存成功！");
					
					MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
					
					// Success updates loginBaseModel, the object init reads, so reopening the
					// screen shows the new nickname.
					CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);

					finish();
					
				} else {
					// On a non-success status the screen stays open with the server's message, so
					// the user can retry.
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
