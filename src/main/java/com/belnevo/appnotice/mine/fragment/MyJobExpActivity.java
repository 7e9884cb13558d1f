/*
 * Lets the member view or edit a free-text job-experience entry and save it to the server.
 * onCreate reads an optional justShow flag and a serialized member from the launching intent. init
 * then builds the title bar and either locks the field for viewing or takes the member from the
 * application login model for editing. The right title text runs PostJobExpTask behind a progress
 * dialog. Its TaskMain posts the field text and stores the reply in memberInfoEditModel, and
 * OnTaskDone reads that shared field, updating the login model and closing on success.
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
 * 从业经验
 */

public class MyJobExpActivity extends BaseActivity{

	private String TAG = "==MyJobExpActivity==";
	
	private Context context;
	
	private EditText edit_job_exp;
	private View title_view;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	/**
	 * Holds the loaded experience text, and is later overwritten with the field's text in
	 * TaskMain.
	 */
	private String userJobExp = "";

	private ThreadWithDialogTask tdt;
	HttpInterfaces interfaces = null;
	
	private LoginBaseModel loginBaseModel = null;
	private MemberInfoModel memberInfo = null;
	
	private MemberInfoEditModel memberInfoEditModel;
	
	/**
	 * False by default, so without the extra the screen is editable.
	 */
	private boolean justShow = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_job_exp);
		
		context = this;
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("justShow")) {
				justShow = extras.getBoolean("justShow");
			}
			if (extras.containsKey("memberInfo")) {
				// Read with getSerializableExtra, so the caller must put a Serializable
				// MemberInfoModel under this key.
				memberInfo = (MemberInfoModel) getIntent().getSerializableExtra("memberInfo");
			}
		}
		
		init();
	}
	
	
	public void init() {
		
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		
		if(interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}
		
		title_view = MyJobExpActivity.this.findViewById(R.id.title_view);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);

		tv_title.setText("从业经验");
		tv_title_left.setOnClickListener(onClickListener);
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("保存");
		
		
		edit_job_exp = (EditText) findViewById(R.id.edit_job_exp);
		
		// In view-only mode the save text is hidden and the field is disabled, so nothing can be
		// submitted.
		if (justShow) {//只是查看
			tv_title_right.setVisibility(View.GONE);
			edit_job_exp.setEnabled(false);
		} else {
			// In edit mode any memberInfo passed in the extras is replaced by the logged-in
			// member, and loginBaseModel must be non-null here.
			loginBaseModel = CustomApplication.app.loginBaseModel;
			memberInfo = loginBaseModel.getAnnMember();
		}
		 
		// memberInfo must be non-null by now; in view-only mode it can only come from the intent
		// extras.
		userJobExp = memberInfo.getJobExp();
		// A null job experience gets an empty hint when viewing and a prompt when editing; any
		// non-null value is shown as the field text.
		if (userJobExp == null) {
			if (justShow) {
				edit_job_exp.setHint("");
			} else {
				edit_job_exp.setHint("编辑您的从业经验");
			}
		}else{
			edit_job_exp.setText(""+userJobExp);
		}
		
		
	}
	
	
	View.OnClickListener onClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			switch (arg0.getId()) {
			case R.id.iv_title_left://标题栏左面 ImageView
				finish();
				break;
			case R.id.tv_title_right://标题栏右面 TextView
				tdt.RunWithMsg(MyJobExpActivity.this, new PostJobExpTask(), "正在为您保存…");
				
				break;
			default:
				break;
			}
		}
		

	};	
		

	/**
	 * 提交我的从业经验
	 */
	private class PostJobExpTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			
			// On empty input the method returns false before any request. memberInfoEditModel is
			// not cleared, so it keeps the reply from any earlier save.
			userJobExp = edit_job_exp.getText().toString();
			
			if ("".equals(userJobExp)) {
				UiUtil.showToast(context, "请输入您的从业经验");
				return false;
			} else {
				
				memberInfoEditModel = interfaces.postJobExp(userJobExp);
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
					
					// Success updates loginBaseModel, the same object init reads in edit mode, so
					// reopening the screen shows the saved text.
					CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);

					finish();
					
				} else {
					// On a non-success status the screen stays open with the server's message, so
					// the user can edit and retry.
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
