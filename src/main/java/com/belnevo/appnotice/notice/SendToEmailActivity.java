/*
 * Emails details of the sign-ups selected on ManageNoticeActivity to the user. On create it
 * prefills the address from the logged-in member and reads the selection map from
 * ManageNoticeActivity's static instance. From that map it builds a comma-joined id string and a
 * 、-joined name label. The title's right button posts the ids, the mobile-number flag and the
 * address through HttpInterfaces.postEmail inside a dialog task, and it closes the screen when the
 * reply status is "success".
 */
package com.belnevo.appnotice.notice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.NoticeManageBaseModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送到邮箱
 *
 */
public class SendToEmailActivity extends BaseActivity {
	private String TAG = "==SendToEmailActivity==";
	private View view_title;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;

	private TextView text_names, text_choosed_num;
	private CheckBox ck_select_all;// 是否携带手机号
	private EditText et_my_email;// 邮箱

	/**
	 * Changes only through the checkbox's change listener.
	 */
	String isContainMobile = "1";// 是否携带手机号，0：不携带，1：携带
	String email = "";// 邮箱
	String positionName = "";// 主题
	String signedUpName = "";// 报名人姓名

	/**
	 * Replaced in initDatas by ManageNoticeActivity's own map, so both screens read the same
	 * object.
	 */
	private Map<Integer, NoticeManageBaseModel> checked = new HashMap<Integer, NoticeManageBaseModel>();// 已选中
	private LoginBaseModel loginBaseModel = null;

	HttpInterfaces interfaces;
	SimpleModel simpleModel;
	/**
	 * Stays empty when nothing is selected, and is then posted as is.
	 */
	String ann_memb_ids = ""; // 数据库中对应的id，逗号分割

	private ThreadWithDialogTask tdt;
	BaseDataObject object;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendtomail);
		tdt = new ThreadWithDialogTask();
		init();
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("positionName")) {
				positionName = bundle.getString("positionName");
			}
		}
	}

	public void init() {
		// onCreate already creates tdt; the guard keeps a second call from replacing it.
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setText("发送");
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);

		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SendToEmailActivity.this.finish();
			}
		});

		tv_title.setText("发送到我的邮箱");

		ck_select_all = (CheckBox) findViewById(R.id.ck_select_all);
		ck_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isContainMobile = "1";
				} else {
					isContainMobile = "0";
				}
			}
		});

		et_my_email = (EditText) findViewById(R.id.et_my_email);

		// Both calls need et_my_email and the title views found above, so they must stay after
		// those lookups.
		setUserEmail();
		initDatas();

		tv_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Rejects blank or whitespace-only input before any request is started.
				if (et_my_email.getText().toString().trim().length() == 0) {
					Toast.makeText(SendToEmailActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
					return;
				}

				tdt.RunWithMsg(SendToEmailActivity.this, new ThreadWithDialogListener() {

					@Override
					public boolean TaskMain() {
						boolean postSuccess = true;

						// Takes the untrimmed text, so surrounding spaces are sent with the
						// address; the empty check below cannot fail after the trimmed check
						// above.
						email = et_my_email.getText().toString();
						if ("".equals(email)) {
							postSuccess = false;
							UiUtil.showToast(getApplicationContext(), "请输入您的邮箱地址");
						} else {
							simpleModel = interfaces.postEmail(ann_memb_ids, isContainMobile, email);
						}
						return postSuccess;
					}

					@Override
					public boolean OnTaskDone() {
						boolean postSuccess = true;
						// A null model means the request produced no parsed reply.
						if (simpleModel == null) {
							Log.e(TAG, "邮件发送失败");
							UiUtil.showToast(getApplicationContext(), "邮件发送失败");
							postSuccess = false;
						} else {
							// Any other status shows the server's message and keeps the screen
							// open so the user can retry.
							if (simpleModel.getStatus().equals("success")) {
								Log.e(TAG, "邮件发送成功");
								UiUtil.showToast(getApplicationContext(), "邮件发送成功");
								SendToEmailActivity.this.finish();
							} else {
								UiUtil.showToast(getApplicationContext(), "" + simpleModel.getMessage());
							}
						}
						return postSuccess;
					}

					@Override
					public boolean OnTaskDismissed() {
						return true;
					}
				}, "正在发送…");
			}
		});
	}

	public void setUserEmail() {
		loginBaseModel = CustomApplication.app.loginBaseModel;
		// Requires CustomApplication.app.loginBaseModel to be set; only the member inside it is
		// null-checked.
		MemberInfoModel annMembermodel = loginBaseModel.getAnnMember();
		if (annMembermodel != null) {
			email = annMembermodel.getEmail();
			// A null email leaves the field empty with a hint, and a non-null email is put in as
			// the field's text.
			if (email == null) {
				et_my_email.setHint("请输入您的邮箱地址");
			} else {
				et_my_email.setText("" + email);
			}
		}
	}

	public void initDatas() {
		// The same map object, not a copy, so changes made on either screen are visible to both.
		checked = ManageNoticeActivity.manageNoticeActivity.checked;
		text_names = (TextView) findViewById(R.id.text_names);
		text_choosed_num = (TextView) findViewById(R.id.text_choosed_num);

		// With an empty selection, ids stay "" and both labels keep their layout text.
		if (checked.size() != 0) {
			String ann_memb_id = "";
			StringBuffer sb = new StringBuffer();// 多个name以“、”分割
			StringBuffer sbId = new StringBuffer();// 多个id以“，”分割
			for (Map.Entry<Integer, NoticeManageBaseModel> item : checked.entrySet()) {
				NoticeManageBaseModel noticeManageBaseModel = item.getValue();
				if (noticeManageBaseModel != null) {
					// The id is appended even when the member is null, so the id list can hold
					// more entries than the name list.
					ann_memb_id = noticeManageBaseModel.getId();//向服务器提交的id
					MemberInfoModel annMembermodel = noticeManageBaseModel.getAnnMember();
					if (annMembermodel != null) {
						String ann_memb_name = annMembermodel.getName();// 展示的姓名
						Log.d(TAG, "选中的人名：" + ann_memb_name);
						sb.append(ann_memb_name + "、");
					}
					sbId.append(ann_memb_id + ",");
				}
			}

			ann_memb_ids = sbId.toString();
			// Drops the trailing separator: "12,15," becomes "12,15", and names "A、B、" become
			// "A、B".
			if (ann_memb_ids != null && !"".equals(ann_memb_ids)) {
				ann_memb_ids = ann_memb_ids.substring(0, ann_memb_ids.length() - 1);
			}
			String ann_memb_names = sb.toString();
			if (ann_memb_names != null && !"".equals(ann_memb_names)) {
				ann_memb_names = ann_memb_names.substring(0, ann_memb_names.length() - 1);
			}

			text_names.setText("" + ann_memb_names);
			// Counts every map entry, including any with a null value that added no id.
			text_choosed_num.setText("" + checked.size());
		}

	}

}
