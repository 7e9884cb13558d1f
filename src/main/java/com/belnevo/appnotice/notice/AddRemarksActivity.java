/*
 * Lets the user write a remark for the notice passed in the intent and submit it. onCreate creates
 * the task runner before init wires the title bar, so the submit listener can use tdt. On submit,
 * the text goes to HttpInterfaces.getNoticeAddRemark through ThreadWithDialogTask. The object
 * field carries the result from TaskMain to OnTaskDone, which shows a toast and, on "success",
 * flags NoticeDetailActivity for refresh and closes.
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
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

public class AddRemarksActivity extends BaseActivity {

	private ThreadWithDialogTask tdt;
	private View view_title;
	private TextView tv_title, tv_title_left, tv_title_right;
	private ImageView iv_title_left, iv_title_right;

	private EditText et_content;
	private String remark = "";
	private NoticeBaseModel noticeModel;
	HttpInterfaces interfaces;
	BaseDataObject object;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addremark);
		tdt = new ThreadWithDialogTask();
		init();

	}

	public void init() {

		// Read from the "NoticeModel" extra; its id is the one sent with the remark at submit
		// time.
		noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra(
				"NoticeModel");

		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title
				.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title
				.findViewById(R.id.iv_title_right);
		// The right title text acts as the submit button, and the left text is hidden in favour of
		// a back icon that finishes the activity.
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddRemarksActivity.this.finish();
			}
		});
		tv_title.setText("补充说明");

		et_content = (EditText) findViewById(R.id.et_content);
		tv_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming is used only for this check: input made only of spaces is rejected, but
				// accepted text is sent as typed, e.g. "  ok " goes out with its spaces.
				if (et_content.getText().toString().trim().length() == 0) {
					Toast.makeText(AddRemarksActivity.this, "内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					remark = et_content.getText().toString();
					tdt.RunWithMsg(AddRemarksActivity.this,
							new ThreadWithDialogListener() {

								@Override
								public boolean TaskMain() {
									HttpInterfaces interfaces = new HttpInterfaces(
											AddRemarksActivity.this);
									object = interfaces.getNoticeAddRemark(
											noticeModel.getId(), remark);
									return true;
								}

								@Override
								public boolean OnTaskDone() {
									// A null result shows the generic failure text, while a
									// non-null result with any status other than "success" shows
									// the server's own message.
									if (object != null
											&& object.getStatus().equals(
													"success")) {
										Toast.makeText(AddRemarksActivity.this,
												"提交成功！", Toast.LENGTH_SHORT)
												.show();
										// The static flag is set before finish() so it is already
										// in place by the time this screen closes.
										NoticeDetailActivity.IsRefresh = true;
										finish();
									} else {
										if (object != null) {
											Toast.makeText(
													AddRemarksActivity.this,
													object.getMessage(),
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													AddRemarksActivity.this,
													"提交失败！",
													Toast.LENGTH_SHORT).show();
										}

									}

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
