/*
 * Shows or edits a member's contact details: mobile, email, WeChat ID and other contact. When the
 * launching intent sets justShow, it shows the member passed in the intent read-only and lets the
 * user dial the mobile number. Otherwise it loads the logged-in member from CustomApplication and
 * shows a save button that runs PostContactInfoTask. The click handler copies the trimmed field
 * texts into the activity's string fields before starting the task. TaskMain sends those strings
 * and stores the reply in memberInfoEditModel, which OnTaskDone then checks.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

/**
 * 联系方式：justShow时只读显示传入的会员，否则编辑登录会员的联系方式
 */
public class ContactInfoActivity extends BaseActivity {

	/**
	 * Kept so the inner task can show toasts against this activity.
	 */
	private Context context;
	private TextView tv_title, tv_title_right, tv_title_left;
	private ImageView iv_title_left;
	/**
	 * et_set_tel is the editable mobile field read on save, while et_set_tel1 holds the same
	 * number in the dialable read-only row.
	 */
	private EditText et_set_tel, et_set_tel1, et_set_email, et_set_wechat, et_set_other_concate;
	private View lin_tel;
	private ImageView id_arrow_phone;

	/**
	 * Reply of the latest save: written by TaskMain and read by OnTaskDone.
	 */
	private MemberInfoEditModel memberInfoEditModel;
	HttpInterfaces interfaces = null;
	private ThreadWithDialogTask tdt;
	private MemberInfoModel memberInfo = null;
	private boolean justShow = false;

	/**
	 * Snapshot of the trimmed field texts taken at the moment save is tapped; the task sends
	 * these, not the live field contents.
	 */
	private String mobile = "", email = "", weChatNo = "", otherContact = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_info);
		context = this;
		// Defaults to false, so an intent without this extra opens edit mode.
		justShow = getIntent().getBooleanExtra("justShow", false);
		memberInfo = (MemberInfoModel) getIntent().getSerializableExtra("memberInfo");
		// init reads both justShow and memberInfo, so they must be set before this call.
		init();
	}

	public void init() {
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("联系方式");
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(onClickListener);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setText("保存");
		tv_title_right.setOnClickListener(onClickListener);

		et_set_tel = (EditText) findViewById(R.id.et_set_tel);
		et_set_tel1 = (EditText) findViewById(R.id.et_set_tel1);
		et_set_email = (EditText) findViewById(R.id.et_set_email);
		et_set_wechat = (EditText) findViewById(R.id.et_set_wechat);
		et_set_other_concate = (EditText) findViewById(R.id.et_set_other_concate);
		lin_tel = findViewById(R.id.lin_tel);
		id_arrow_phone = (ImageView) findViewById(R.id.id_arrow_phone);

		if (justShow) {
			// 只读：手机号显示在可拨打的一行
			tv_title_right.setVisibility(View.GONE);
			((View) et_set_tel.getParent()).setVisibility(View.GONE);
			// Disabled rather than hidden, so the values stay visible but cannot be typed into.
			et_set_tel1.setEnabled(false);
			et_set_email.setEnabled(false);
			et_set_wechat.setEnabled(false);
			et_set_other_concate.setEnabled(false);
			// The arrow only gets a listener in read-only mode, so dialing is reachable only
			// there.
			id_arrow_phone.setOnClickListener(onClickListener);
		} else {
			tv_title_right.setVisibility(View.VISIBLE);
			lin_tel.setVisibility(View.GONE);
			// Replaces any member passed in the intent, so edit mode always works on the logged-in
			// member.
			memberInfo = CustomApplication.app.loginBaseModel.getAnnMember();
		}
		// If no member is available, the fields keep their layout defaults.
		if (memberInfo != null) {
			// Both mobile fields get the same value, so whichever row is visible shows it.
			et_set_tel.setText(text(memberInfo.getMobile()));
			et_set_tel1.setText(text(memberInfo.getMobile()));
			et_set_email.setText(text(memberInfo.getEmail()));
			et_set_wechat.setText(text(memberInfo.getWeChatNo()));
			et_set_other_concate.setText(text(memberInfo.getOtherContact()));
		}
	}

	/**
	 * Maps null to an empty string and passes other values through, e.g. null gives "" and "abc"
	 * gives "abc".
	 */
	private static String text(String s) {
		return s == null ? "" : s;
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_title_right:
				mobile = et_set_tel.getText().toString().trim();
				email = et_set_email.getText().toString().trim();
				weChatNo = et_set_wechat.getText().toString().trim();
				otherContact = et_set_other_concate.getText().toString().trim();
				tdt.RunWithMsg(ContactInfoActivity.this, new PostContactInfoTask(), "正在为您保存…");
				break;
			case R.id.id_arrow_phone:
				// Not trimmed: only an exactly empty field skips the call, and any other text is
				// appended to "tel:".
				String tel = et_set_tel1.getText().toString();
				if (!"".equals(tel)) {
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
				}
				break;
			case R.id.iv_title_left:
				finish();
				break;
			}
		}
	};

	/**
	 * 提交联系方式
	 */
	private class PostContactInfoTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			memberInfoEditModel = interfaces.postContactInfo(mobile, email, weChatNo, otherContact);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// A null reply shows a generic failure toast and returns false; a non-success status
			// shows the server's own message and leaves the screen open.
			if (memberInfoEditModel == null) {
				UiUtil.showToast(context, "保存失败");
				return false;
			}
			if (memberInfoEditModel.getStatus().equals("success")) {
				UiUtil.showToast(context, "保存成功！");
				// Replaces the cached member, so screens that read loginBaseModel, including this
				// one in edit mode, show the saved values.
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfoEditModel.getData());
				finish();
			} else {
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
