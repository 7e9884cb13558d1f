/*
 * Shows whether the logged-in member's personal and organization verifications are not done,
 * succeeded, failed or under review. It uses only the state code on the member held in
 * CustomApplication.app.loginBaseModel and fetches nothing. checkIdentificationState runs on every
 * resume and copies that code into the state field, so the labels refresh when the screen returns
 * from a verification screen. The click handler reads the same field and either shows a toast or
 * opens MyIdentificationPersonalActivity or MyIdentificationOrganizationActivity. init runs in
 * onCreate, before onResume, because the check writes to the views it looks up.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.tool.UiUtil;

/**
 * 我的认证界面
 * 
 */
public class MyIdentificationActivity extends BaseActivity {
	private String TAG = "==MyIdentificationActivity==";

	private Context context;
	private View view_title;
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_right;

	private RelativeLayout rel_inentification_personal;
	private RelativeLayout rel_inentification_orgization;
	private TextView personal_state;
	private TextView orgization_state;
	

	private LoginBaseModel loginBaseModel = null;
	private MemberInfoModel memberInfo = null;
	/**
	 * Holds the last state code read. It stays "" until a member is found, and with "" or an
	 * unknown code both rows open their verification screens.
	 */
	private String state = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_identification);

		context = MyIdentificationActivity.this;
		init();
	}

	public void init() {
		setTitle(View.GONE, View.VISIBLE, "我的认证", View.GONE);

		rel_inentification_personal = (RelativeLayout) this.findViewById(R.id.rel_inentification_personal);
		rel_inentification_orgization = (RelativeLayout) this.findViewById(R.id.rel_inentification_orgization);
		rel_inentification_personal.setOnClickListener(onClickListener);
		rel_inentification_orgization.setOnClickListener(onClickListener);
		
		personal_state = (TextView) this.findViewById(R.id.text_inentification_personal_state);
		orgization_state = (TextView) this.findViewById(R.id.text_inentification_orgization_state);
	}
	
	private void checkIdentificationState() {
		// The shared login model is read again on each call, so a change stored there by another
		// screen shows on the next resume.
		loginBaseModel = CustomApplication.app.loginBaseModel;
		// A missing login model is only logged; the labels and the state field keep their previous
		// values.
		if (loginBaseModel == null) {
			Log.e(TAG, "loginBaseModel == null"+"登录信息为空");
		}else {
			memberInfo = loginBaseModel.getAnnMember();
			if (memberInfo == null) {
			}else {
				// Codes 0, 1 and 2 show both as not verified; 3 and 4 mark personal or
				// organization as verified; 5 and 6 mark them as failed; 7 and 8 as under review
				// and leave the rows' enabled state as it was. Any other code, null included,
				// changes no label.
				state = memberInfo.getState();
				// Each of codes 0 to 6 calls setChecking(false), which enables both rows.
				if ("0".equals(state)) {// 未认证
					personal_state.setText("未认证");
					orgization_state.setText("未认证");
					setChecking(false);
				}else if ("1".equals(state)) {
					personal_state.setText("未认证");
					orgization_state.setText("未认证");
					setChecking(false);
				}else if ("2".equals(state)) {
					personal_state.setText("未认证");
					orgization_state.setText("未认证");
					setChecking(false);
				}else if ("3".equals(state)) {
					personal_state.setText("认证成功");
					orgization_state.setText("未认证");
					setChecking(false);
				}else if ("4".equals(state)) {
					personal_state.setText("未认证");
					orgization_state.setText("认证成功");
					setChecking(false);
				}else if ("5".equals(state)) {
					personal_state.setText("认证失败");
					orgization_state.setText("未认证");
					//开启个人认证和机构认证
					setChecking(false);
				}else if ("6".equals(state)) {
					personal_state.setText("未认证");
					orgization_state.setText("认证失败");
					//开启个人认证和机构认证
					setChecking(false);
				}else if ("7".equals(state)) {
					personal_state.setText("正在审核");
					orgization_state.setText("未认证");
				}else if ("8".equals(state)) {
					personal_state.setText("未认证");
					orgization_state.setText("正在审核");
				}
				
			}
		}
	}
	
	/**
	 * true disables both rows and false enables both; there is no per-row setting.
	 */
	private void setChecking(boolean isChecking) {
		if (isChecking) {
			rel_inentification_personal.setEnabled(false);
			rel_inentification_orgization.setEnabled(false);
		}else {
			rel_inentification_personal.setEnabled(true);
			rel_inentification_orgization.setEnabled(true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 刷新数据
		checkIdentificationState();
		// 默认隐藏软键盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Applies the given View visibility constants to the title bar's left text, left image and
	 * right text, and routes their clicks to onClickListener.
	 */
	public void setTitle(int textLeft, int imgLeft, String title, int right) {
		// 获取标题栏组件
		view_title = findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right = (TextView) view_title
				.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);
		tv_title_right.setOnClickListener(onClickListener);
		iv_title_right = (ImageView) view_title
				.findViewById(R.id.iv_title_right);
	}
	
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.iv_title_left:
				MyIdentificationActivity.this.finish();
				break;
			case R.id.rel_inentification_personal:
				// On the personal row, code 3 (personal verified) or 7/8 (either under review)
				// only shows a toast. Every other code opens the personal screen, including 5
				// after a failed attempt and 4, where only the organization is verified.
				if ("3".equals(state)) {
					UiUtil.showToast(getApplicationContext(), "个人认证已认证");
				}else if ("7".equals(state)||"8".equals(state)) {
					UiUtil.showToast(getApplicationContext(), "正在审核中，请耐心等待");
				}else {
					MyIdentificationActivity.this.startActivityForResult(new Intent(MyIdentificationActivity.this,MyIdentificationPersonalActivity.class), 0);
				}
				break;
			case R.id.rel_inentification_orgization:
				// The organization row mirrors this with code 4 as verified. Both screens use
				// request code 0, and onResume refreshes the labels when they close.
				if ("4".equals(state)) {
					UiUtil.showToast(getApplicationContext(), "机构认证已认证");
				}else if ("7".equals(state)||"8".equals(state)) {
					UiUtil.showToast(getApplicationContext(), "正在审核中，请耐心等待");
				}else {
					MyIdentificationActivity.this.startActivityForResult(new Intent(MyIdentificationActivity.this,MyIdentificationOrganizationActivity.class), 0);
				}
				break;
			}
		}

	};
}
