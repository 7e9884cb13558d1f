/*
 * Lets the user rate a notice's member with a score and written text, then submit it to the
 * server. The notice comes from the "Notice" intent extra. The screen fills in the creator name,
 * the notice name and an avatar, and tracks the chosen score in a field. Submitting runs
 * AppraiseTask behind a progress dialog. Its background step reads three fields (ann_memb_id,
 * content, evaluateds) and writes its result into dataObject, which OnTaskDone then reads.
 */
package com.belnevo.appnotice.notice;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.RoundImageView;

public class EvaluateClientActivity extends BaseActivity{
	private String TAG = "==EvaluateClientActivity==";
	private View view_title;
	private TextView tv_title,tv_title_left,tv_title_right;
	private ImageView iv_title_left,iv_title_right;
	
	private Context context;
	private NoticeBaseModel noticeModel;
	private ThreadWithDialogTask tdt;
	HttpInterfaces interfaces ;
	
	private RadioButton rb_good,rb_mid,rb_worst;
	private RadioGroup rg_appraise_bar;
	private EditText et_eva_content;
	private LinearLayout layout_content;
	private TextView text_username;
	private RoundImageView iv_user;
	private TextView text_notice_name;
	BaseDataObject dataObject;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticeevaluatec);
		context = this;
		// The task runner must exist before init, because the submit listener set up there calls
		// it.
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);
		init();
	}

	/**
	 * This score is sent if the radio group never reports a change; it is the same value the good
	 * option sets.
	 */
	String evaluateds = "5";
	public void init()
	{
		noticeModel = (NoticeBaseModel)getIntent().getSerializableExtra("Notice");
		// Without the extra, the activity finishes before any view is looked up, so every view
		// field stays null.
		if(noticeModel == null)
		{
			finish();
		}else{
			ann_memb_id = noticeModel.getAnnMemberId();
			view_title = findViewById(R.id.view_title);
			tv_title = (TextView)view_title.findViewById(R.id.tv_title);
			tv_title_left = (TextView)view_title.findViewById(R.id.tv_title_left);
			tv_title_right = (TextView)view_title.findViewById(R.id.tv_title_right);
			iv_title_left = (ImageView)view_title.findViewById(R.id.iv_title_left);
			iv_title_right = (ImageView)view_title.findViewById(R.id.iv_title_right);
			
			tv_title_right.setVisibility(View.VISIBLE);
			// the right title button submits the evaluation
			tv_title_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The trimmed length rejects whitespace-only input, but the untrimmed text is
					// what gets stored in content and sent.
					if(et_eva_content.getText().toString().trim().length() == 0){
						Toast.makeText(EvaluateClientActivity.this, "评价内容不能为空", Toast.LENGTH_SHORT).show();
					}else {
						content = et_eva_content.getText().toString();
						tdt.RunWithMsg(EvaluateClientActivity.this, new AppraiseTask(), "正在提交...");
					}
				}
			});
			
			tv_title_left.setVisibility(View.GONE);
			iv_title_left.setVisibility(View.VISIBLE);
			iv_title_left.setImageResource(R.drawable.img_back);
			iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
			iv_title_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			tv_title.setText("评价");
			layout_content = (LinearLayout) findViewById(R.id.layout_content);
			text_notice_name= (TextView)findViewById(R.id.text_notice_name);
			text_username = (TextView)findViewById(R.id.text_username);
			rg_appraise_bar = (RadioGroup)findViewById(R.id.rg_appraise_bar);
			rb_good = (RadioButton)findViewById(R.id.rb_good);
			rb_mid = (RadioButton)findViewById(R.id.rb_mid);
			rb_worst = (RadioButton)findViewById(R.id.rb_worst);
			et_eva_content = (EditText)findViewById(R.id.et_eva_content);
			iv_user = (RoundImageView)findViewById(R.id.iv_user);
			// Each option maps to a score string: good is 5, mid is 3, worst is 1. Any other id
			// leaves the previous score unchanged.
			rg_appraise_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch(checkedId)
					{
					case R.id.rb_good:
						evaluateds = "5";
						break;
					case R.id.rb_mid:
						evaluateds = "3";
						break;
					case R.id.rb_worst:
						evaluateds = "1";
						break;
					}
				}
			});
			
			text_username.setText(noticeModel.getCreatePerson());
			text_notice_name.setText(noticeModel.getName());
			// The image address is the notice's head-image path appended to a fixed base URL. It
			// is carried in the view's tag before the view is handed to UiUtil.async.
			iv_user.setTag("http://www.notice-service.example/app" + noticeModel.getHeadImageUrl());
			UiUtil.async(context, iv_user, true, 40, false, 0, false, 0);
		}
		
	}
	String ann_memb_id = "";
	String content = "";
	private class AppraiseTask implements ThreadWithDialogListener{
		@Override
		public boolean TaskMain() {
			// Clearing the field first means a failed or empty call leaves null rather than the
			// result of an earlier submission, and OnTaskDone treats null as failure.
			dataObject = null;
			dataObject = interfaces.getNoticeEvaluate(ann_memb_id, content, evaluateds);
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed() {
			// The dismissed path only logs; no toast is shown and the screen stays open.
			Log.e(TAG, "评价失败");
			return true;
		}
		
		@Override
		public boolean OnTaskDone() {
			if(dataObject == null){
				Log.e(TAG, "评价失败");
				UiUtil.showToast(getApplicationContext(), "评价失败");
			}else {
				// Only the status "success" counts as done. Any other status shows the server's
				// message and keeps the form open, so the user can retry.
				if(dataObject.getStatus().equals("success")){
					Log.e(TAG, "评价成功");
					UiUtil.showToast(getApplicationContext(), "评价成功");
					// This static flag tells the notice detail screen to reload its data after
					// this screen closes.
					NoticeDetailActivity.IsRefresh = true;
					finish();
				}else {
					UiUtil.showToast(getApplicationContext(), ""+dataObject.getMessage());
				}
			}
			return true;
		}
		
	}
}
