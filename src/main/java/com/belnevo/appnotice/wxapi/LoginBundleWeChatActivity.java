/*
 * Offers a choice between linking an existing account and registering a new one, starting from an
 * optional "openId" extra on the launching intent. onCreate reads that extra and then calls init,
 * which wires the back icon and both buttons to this activity's onClick. onClick dispatches by
 * view id: one button opens LoginWithWeChatActivity, the other opens RegisterActivity, and the
 * back icon finishes this screen.
 */
package com.belnevo.appnotice.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.self.RegisterActivity;

public class LoginBundleWeChatActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "=LoginBundleWeChatActivity=";

	private String username = "";
	private String password = "";
	private String type = "ANDROID";

	/**
	 * Copied from the launching intent's "openId" extra in onCreate; it stays an empty string when
	 * the intent has no extras or lacks that key.
	 */
	private String openId = "";

	private View title_view;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;

	private EditText et_username;
	private EditText et_pwd;
	private TextView btn_old_user_bundle;
	private TextView btn_new_user_regiester;

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_login_bundle_we_chat);

		// getExtras returns null when the intent carries no extras at all, so the null check comes
		// before any key lookup.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("openId")) {
				openId = bundle.getString("openId");
			}
		}
		// init must run after setContentView, because its findViewById calls search the inflated
		// layout; run earlier, they would return null and the following setText calls would throw.
		init();
	}

	/**
	 * Each of the three clickable views registers this activity as its listener, so every tap goes
	 * through the single onClick switch.
	 */
	public void init() {
		title_view = findViewById(R.id.title_view);
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText("绑定账号");
		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		// Both text slots of the shared title bar are hidden, which leaves only the title and the
		// back icon visible.
		tv_title_left.setVisibility(View.GONE);
		tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.GONE);
		iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setOnClickListener(this);

		btn_old_user_bundle = (TextView) findViewById(R.id.btn_old_user_bundle);
		btn_new_user_regiester = (TextView) findViewById(R.id.btn_new_user_regiester);
		btn_old_user_bundle.setOnClickListener(this);
		btn_new_user_regiester.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_old_user_bundle:
			// This screen is not finished here, so pressing back on the login screen returns to
			// it.
			intent = new Intent(LoginBundleWeChatActivity.this, LoginWithWeChatActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_new_user_regiester:
			intent = new Intent(LoginBundleWeChatActivity.this, RegisterActivity.class);
			// The registration screen receives this class's simple name under "from".
			intent.putExtra("from", "LoginBundleWeChatActivity");
			startActivity(intent);
			break;
		case R.id.iv_title_left:
			finish();
			break;
		default:
			break;
		}
	}
}
