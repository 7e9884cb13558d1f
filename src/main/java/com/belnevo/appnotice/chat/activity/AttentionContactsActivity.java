/*
 * Shows one button that reflects and toggles whether the user named by the "userId" intent extra
 * is followed. onCreate loads the current state once, and each click sends the opposite state to
 * the server. Each request runs in TaskMain behind a message dialog, and its result is applied to
 * the button in OnTaskDone. isAttentioned is the state the two tasks share: the load task sets it,
 * and the refresh task reads it to pick the value to send and flips it only after a "success"
 * reply.
 */
package com.belnevo.appnotice.chat.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.CustomTopBarNew;

/**
 * 关注联系人的方法
 * 
 * 废弃
 */
@Deprecated
public class AttentionContactsActivity extends FragmentActivity implements CustomTopBarNew.OnTopbarNewLeftLayoutListener{
	
	private Button mAttentionBtn;
	private String userId;
	private boolean isAttentioned = false;
	
	private ThreadWithDialogTask task;
	private BaseDataObject dataObject;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_attention_contacts);
		userId = getIntent().getStringExtra("userId");
		
		// init must run first because it creates the task runner used on the next line.
		init();
		
		task.RunWithMsg(this, new GetUserAttentionStateTask(), "加载中...");
	}
	
	private void init()
	{
		task = new ThreadWithDialogTask();
		initTopbar();
		mAttentionBtn = (Button) findViewById(R.id.id_attention_contacts_btn);
		mAttentionBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				task.RunWithMsg(AttentionContactsActivity.this, new RefreshUserAttentionStateTask(), "更新中...");
			}
		});
	}
	
	private void initTopbar() {
		CustomTopBarNew topbar = (CustomTopBarNew) findViewById(R.id.id_attention_contacts_topbar);
		topbar.setonTopbarNewLeftLayoutListener(this);
		topbar.setTopbarTitle("关注");
	}

	@Override
	public void onTopbarLeftLayoutSelected() {
		finish();
	}
	
	/**
	 * 获取用户的关注状态
	 */
	class GetUserAttentionStateTask implements ThreadWithDialogListener
	{
		/**
		 * The literal-first equals checks below also work on a null result, and any value other
		 * than "0" or "1" leaves both the button text and isAttentioned untouched.
		 */
		private String state = "0";
		
		@Override
		public boolean TaskMain() {
			HttpInterfaces interfaces = new HttpInterfaces(AttentionContactsActivity.this);
			state = interfaces.getUserAttentionState(userId);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			if ("0".equals(state)) {
				isAttentioned = false;
				mAttentionBtn.setText("关注");
			}else if ("1".equals(state)) {
				isAttentioned = true;
				mAttentionBtn.setText("已关注");
			}
			return true;
		}
		
	}
	
	/**
	 * 更新用户的关注状态
	 */
	class RefreshUserAttentionStateTask implements ThreadWithDialogListener{

		@Override
		public boolean TaskMain() {
			HttpInterfaces interfaces = new HttpInterfaces(AttentionContactsActivity.this);
			// The request always asks for the opposite of the current flag; for example, when
			// already followed (true) it sends "0".
			String newState = isAttentioned ? "0" : "1";
			dataObject = interfaces.refreshUserAttentionState(userId, newState);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataObject != null && dataObject.getStatus().equals("success")) {
				// This flips the flag, true to false or false to true, only after the server
				// confirms, so the label stays in line with the server state.
				isAttentioned = !isAttentioned ? true : false;
				if (isAttentioned) {
					mAttentionBtn.setText("已关注");
				}else{
					mAttentionBtn.setText("关注");
				}
			}else if (dataObject != null) {
				Toast.makeText(AttentionContactsActivity.this, dataObject.getMessage(), Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(AttentionContactsActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		
	}

}
