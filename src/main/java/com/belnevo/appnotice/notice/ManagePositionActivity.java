/*
 * Shows a "补充说明" screen with a back button, one text field and a title-bar confirm button.
 * Confirming with blank text only shows a toast. Otherwise the click hands a listener to
 * ThreadWithDialogTask with a loading message. Its TaskMain creates an HttpInterfaces for this
 * activity and returns true, and OnTaskDone and OnTaskDismissed both return true.
 */
package com.belnevo.appnotice.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

/**
 * 补充说明
 */
public class ManagePositionActivity extends BaseActivity {
	
	private View view_title;//标题
	
	private TextView tv_title;//主标题栏
	
	private TextView tv_title_left;//左侧文字按钮
	
	private TextView tv_title_right;//右侧文字按钮
	
	private ImageView iv_title_left;//左侧图片按钮
	
	private ImageView iv_title_right;//右侧图片按钮
	
    private EditText et_content;
	
	
	private ThreadWithDialogTask tdt;
	
	HttpInterfaces interfaces;
	
	BaseDataObject object;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is activity_delaydeadline, so the view ids looked up below, such as
		// et_content, come from that layout.
		setContentView(R.layout.activity_delaydeadline);
		tdt = new ThreadWithDialogTask();
		init();
	}

	
	public void init()
	{
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView)view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView)view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView)view_title.findViewById(R.id.tv_title_right);
		iv_title_left =  (ImageView)view_title.findViewById(R.id.iv_title_left);
		iv_title_right =  (ImageView)view_title.findViewById(R.id.iv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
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
		tv_title.setText("补充说明");
		
		et_content = (EditText)findViewById(R.id.et_content);
		tv_title_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// trim() makes input of only spaces count as empty, so it gets the same "内容不能为空"
				// toast as an empty field.
				if(et_content.getText().toString().trim().length()==0){
					Toast.makeText(ManagePositionActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
				}else{
					// Runs the listener through ThreadWithDialogTask with the "正在加载…" message. No
					// result is stored, and this screen stays open when it completes.
					tdt.RunWithMsg(ManagePositionActivity.this, new ThreadWithDialogListener() {
						
						@Override
						public boolean TaskMain() {
							new HttpInterfaces(ManagePositionActivity.this);
							return true;
						}
						
						@Override
						public boolean OnTaskDone() {
							return true;
						}
						
						@Override
						public boolean OnTaskDismissed() {
							return true;
						}
					}, "正在加载…");
					
				}
				
			}
		});
	}
}
