/*
 * Shows or edits the member's personal description. With the justShow extra set, it displays the
 * remark of a MemberInfoModel passed in the memberInfo extra, with the save button hidden and the
 * text box disabled. Otherwise it edits the remark of the member in
 * CustomApplication.app.loginBaseModel. Save runs PostRemarkTask through tdt: TaskMain posts the
 * text and keeps the reply in memberInfoEditModel, and OnTaskDone reads it to update the shared
 * login model and close the screen.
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

/**
 * 我的说明界面
 * 
 */
public class MyIntroductionActivity extends BaseActivity {
	private String TAG = "==MyIntroductionActivity==";
	HttpInterfaces interfaces = null;
	private Context context;
	private View title_view;
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private TextView tv_title_right;
	private EditText edit_introduce;


	private LoginBaseModel loginBaseModel = null;
	private MemberInfoModel memberInfo = null;

	private ThreadWithDialogTask tdt;

	/**
	 * 只是显示信息吗
	 */
	private boolean justShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_introduce);

		context = MyIntroductionActivity.this;
		// The memberInfo extra is kept only in justShow mode; in edit mode init replaces it with
		// the logged-in member.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("justShow")) {
				justShow = bundle.getBoolean("justShow");
			}

			if (bundle.containsKey("memberInfo")) {
				memberInfo = (MemberInfoModel) getIntent().getSerializableExtra("memberInfo");
			}
		}
		init();
	}

	public void init() {
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}
		// 获取标题栏组件
		title_view = findViewById(R.id.title_view);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("个人说明");
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(onClickListener);
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("保存");
		
		// 编辑内容
		edit_introduce = (EditText) findViewById(R.id.edit_introduce);
		
		if (justShow) {
			tv_title_right.setVisibility(View.GONE);
			edit_introduce.setEnabled(false);
		}else {
			loginBaseModel = CustomApplication.app.loginBaseModel;
			memberInfo = loginBaseModel.getAnnMember();
		}
		
		// memberInfo must be non-null here: from the extra in justShow mode, or from the login
		// model otherwise.
		String remark = memberInfo.getRemark();
		// A null or empty remark leaves the box empty with a hint; view-only mode uses a blank
		// hint instead of the input prompt.
		if ("".equals(remark)||remark == null) {
			if (justShow) {
				edit_introduce.setHint("");
			}else {
				edit_introduce.setHint("输入个人说明");
			}
		}else {
			edit_introduce.setText(""+remark);
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.iv_title_left:
				MyIntroductionActivity.this.finish();
				break;
			// This case is reached only in edit mode, since the save button is hidden when
			// justShow is set.
			case R.id.tv_title_right:
					// 修改个人说明，调用接口
					tdt.RunWithMsg(MyIntroductionActivity.this,new PostRemarkTask(),"正在为您保存…");
				break;
			}
		}
	};

	/**
	 * Set by TaskMain and read by OnTaskDone; a null value there means the request returned
	 * nothing.
	 */
	private MemberInfoEditModel memberInfoEditModel;
	private class PostRemarkTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			String intrducation = edit_introduce.getText().toString();
			// Only exactly empty text is rejected, and then no request is sent. Whitespace is not
			// trimmed, so "  " is posted.
			if ("".equals(intrducation)) {
				UiUtil.showToast(context, "请输入您的说明");
				return false;
			}else {
				memberInfoEditModel = interfaces.postRemark(intrducation);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				UiUtil.showToast(context, "保存失败");
				return false;
			} else if (memberInfoEditModel.getStatus().equals("success")) {
				UiUtil.showToast(context, "保存成功！");
				
				MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
				// 保存在内存中
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
				
				MyIntroductionActivity.this.finish();
			}else {
				// Any status other than "success" shows the response's message and keeps the
				// screen open for another try.
				Toast.makeText(context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {

			return true;
		}

	}

}
