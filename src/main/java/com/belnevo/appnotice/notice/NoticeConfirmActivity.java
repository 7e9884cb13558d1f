/*
 * Collects a free-text supplementary note on a screen whose title bar's right-hand text acts as
 * the submit button. Pressing it checks that the text is not blank and shows a toast if it is.
 * Otherwise it hands a task to the ThreadWithDialogTask created in onCreate, which shows a loading
 * message while the task runs.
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
public class NoticeConfirmActivity extends BaseActivity {
	private TextView tv_title, tv_title_left, tv_title_right;
	private ImageView iv_title_left, iv_title_right;
	private View view_title;
	/**
	 * Created in onCreate before init, because the submit handler wired in init uses it.
	 */
	private ThreadWithDialogTask tdt;
	private EditText et_content;
	HttpInterfaces interfaces;
	BaseDataObject object;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delaydeadline);
		tdt = new ThreadWithDialogTask();
		init();
	}

	@SuppressWarnings("deprecation")
	public void init() {
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title); // 标题内容
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left); // 左标题
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right); // 右标题
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left); // 返回按钮
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right); // 菜单按钮

		// The right-hand title text is made visible to serve as the submit control; its label is
		// not set here, so it comes from the layout.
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

		et_content = (EditText) findViewById(R.id.et_content);
		tv_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input count as empty: "   " trims to length 0 and
				// gets the toast instead of a request.
				if (et_content.getText().toString().trim().length() == 0) {
					Toast.makeText(NoticeConfirmActivity.this, "内容不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					tdt.RunWithMsg(NoticeConfirmActivity.this,
							new ThreadWithDialogListener() {

								@Override
								public boolean TaskMain() {
									new HttpInterfaces(
											NoticeConfirmActivity.this);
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
