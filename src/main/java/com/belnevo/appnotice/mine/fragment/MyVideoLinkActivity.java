/*
 * Shows the member's video link and can save an edited one. With the justShow extra true, the save
 * text is hidden and the edit box disabled, and the link comes from the memberInfo extra.
 * Otherwise memberInfo is the logged-in member taken from the application's loginBaseModel. Saving
 * runs PostVideoLinkTask: its TaskMain sends the typed link and stores the reply in
 * memberInfoEditModel, and its OnTaskDone writes the returned member into the login model and
 * closes the screen.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

public class MyVideoLinkActivity extends BaseActivity {

	private String TAG = "==MyVideoLinkActivity==";
	private Context context;
	private TextView tv_title, tv_title_right, tv_title_left;
	private ImageView iv_title_right, iv_title_left;
	private EditText edit_video_link;
	private View title_view;
	//视频链接
	private String userVideoLink = "";
	private MemberInfoEditModel memberInfoEditModel;
	
	HttpInterfaces interfaces = null;
	private ThreadWithDialogTask tdt;
	//登录
	private LoginBaseModel loginBaseModel = null;
	private MemberInfoModel memberInfo = null;
	
	private boolean justShow = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_video_link);
		context = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Both keys are optional; without justShow the screen opens in edit mode.
			if (bundle.containsKey("justShow")) {
				justShow = bundle.getBoolean("justShow");
			}
			if (bundle.containsKey("memberInfo")) {
				// In edit mode init later replaces this value with the logged-in member.
				memberInfo = (MemberInfoModel) getIntent().getSerializableExtra("memberInfo");
			}
		}
		init();
	}

	public void init() {
		if (tdt == null)
			tdt = new ThreadWithDialogTask();

		if (interfaces == null)
			interfaces = new HttpInterfaces(this);

		title_view = findViewById(R.id.title_view);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title.setText("视频链接");

		tv_title_left.setOnClickListener(onClickListener);
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("保存");

		edit_video_link = (EditText) findViewById(R.id.edit_video_link);
		if (justShow) {
			tv_title_right.setVisibility(View.GONE);
			edit_video_link.setEnabled(false);
		} else {
			tv_title_right.setVisibility(View.VISIBLE);
			// Edit mode always takes the member from the shared login model, even if a memberInfo
			// extra was passed.
			loginBaseModel = CustomApplication.app.loginBaseModel;
			memberInfo = loginBaseModel.getAnnMember();
		}
		// memberInfo must be set by this point, which in show-only mode means the memberInfo extra
		// was passed; a null link leaves the box empty.
		userVideoLink = memberInfo.getVideoLink();
		if (userVideoLink != null) {
			edit_video_link.setText("" + userVideoLink);
		}

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_title_right:
				// The save text is the only control that starts the upload, and it is hidden in
				// show-only mode.
				tdt.RunWithMsg(MyVideoLinkActivity.this, new PostVideoLinkTask(), "正在为您保存…");
				break;
			case R.id.iv_title_left:
				finish();
				break;
			}
		}
	};

	/*********************************************************************************************
	 * 线程
	 **********************************************************************************************/
	
	//提交视频链接
	private class PostVideoLinkTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			userVideoLink = edit_video_link.getText().toString();
			// An empty box shows a prompt and returns false without calling postVideoLink, so
			// memberInfoEditModel keeps whatever value it had before.
			if ("".equals(userVideoLink)) {
				UiUtil.showToast(context, "请输入您的视频链接");
				return false;
			}

			memberInfoEditModel = interfaces.postVideoLink(userVideoLink);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				UiUtil.showToast(context, "保存失败");
				return false;
			}

			if (memberInfoEditModel.getStatus().equals("success")) {
				UiUtil.showToast(context, "保存成功！");
				// The reply's member is handed to the login model through setAnnMember, the same
				// model init reads in edit mode, and the screen then closes.
				MemberInfoModel memberInfo = memberInfoEditModel.getData();
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfo);
				finish();
			} else {
				Toast.makeText(context, memberInfoEditModel.getMessage(),Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

}
