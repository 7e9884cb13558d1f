/*
 * Shows one checkbox per position of the notice from the intent and submits which positions keep
 * registration open. onCreate calls init, which reads the model and wires the title bar, and then
 * updateUI, which builds the rows and fills positionStatus. The submit listener reads that map, so
 * updateUI must have run first. Submitting joins the position ids and status codes into two
 * comma-separated strings in list order and sends them with the notice id through
 * HttpInterfaces.getNoticeSwitchSignUp. On "success" it sets NoticeFragment.IsRefresh and closes;
 * otherwise it shows the server message or a generic failure toast.
 */
package com.belnevo.appnotice.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

import java.util.HashMap;

public class CloseSignupActivity extends BaseActivity {

	private ThreadWithDialogTask tdt;
	private View view_title;
	private TextView tv_title, tv_title_left, tv_title_right;
	private ImageView iv_title_left, iv_title_right;
	/**
	 * Keyed by position index, so two positions with the same name keep separate status entries.
	 */
	private HashMap<String, String> positionStatus;// 存放多个职位
	private String stopReg = "";
	private String stopDate = "";
	private String stopTime = "";
	/**
	 * Both are rebuilt on every submit from the positions list and positionStatus, then read by
	 * the request task.
	 */
	private String positionsStr = "";
	private String statusStr = "";
	private TextView tv_reg_enddate, tv_reg_endtime;
	private LinearLayout layout_positions;
	private NoticeBaseModel noticeModel;

	HttpInterfaces interfaces;
	BaseDataObject object;
	BaseDataObject dataObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_closesignup);
		tdt = new ThreadWithDialogTask();

		layout_positions = (LinearLayout) findViewById(R.id.layout_positions);
		init();
		updateUI();

	}

	public void init() {

		noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra(
				"NoticeModel");
		if (noticeModel == null) {
			finish();
		} else {
			view_title = findViewById(R.id.view_title);
			tv_title = (TextView) view_title.findViewById(R.id.tv_title);
			tv_title_left = (TextView) view_title
					.findViewById(R.id.tv_title_left);
			tv_title_right = (TextView) view_title
					.findViewById(R.id.tv_title_right);
			iv_title_left = (ImageView) view_title
					.findViewById(R.id.iv_title_left);
			iv_title_right = (ImageView) view_title
					.findViewById(R.id.iv_title_right);
			tv_title_right.setVisibility(View.VISIBLE);
			tv_title_left.setVisibility(View.GONE);
			iv_title_left.setVisibility(View.VISIBLE);
			iv_title_left.setImageResource(R.drawable.img_back);
			iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
			iv_title_left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CloseSignupActivity.this.finish();
				}
			});
			tv_title.setText("关闭报名");
			tv_title_right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Cleared on each click so a second submit does not append to the previous
					// lists.
					positionsStr = "";
					statusStr = "";
					for (int i = 0; i < noticeModel.getPositons().size(); i++) {

						// Example: positions with ids 7 and 9, where 9 has been unchecked, give
						// "7,9," and "0,1," here, and "7,9" and "0,1" once the trailing comma is
						// cut below.
						positionsStr = positionsStr
								+ noticeModel.getPositons().get(i).getId()
								+ ",";
						// Looked up by index; an index missing from the map adds the text "null".
						statusStr = statusStr
								+ positionStatus.get(String.valueOf(i)) + ",";
					}
					// With no positions both strings stay empty and are sent that way.
					if (positionsStr.length() > 0) {
						positionsStr = positionsStr.substring(0,
								positionsStr.length() - 1);
					}
					if (statusStr.length() > 0) {
						statusStr = statusStr.substring(0,
								statusStr.length() - 1);
					}

					tdt.RunWithMsg(CloseSignupActivity.this,
							new ThreadWithDialogListener() {

								@Override
								public boolean TaskMain() {
									// Cleared first so OnTaskDone cannot show a result left from
									// an earlier submit if this call does not complete.
									dataObject = null;
									HttpInterfaces interfaces = new HttpInterfaces(
											CloseSignupActivity.this);
									dataObject = interfaces
											.getNoticeSwitchSignUp(positionsStr,
													statusStr, noticeModel
															.getId());
									return true;
								}

								@Override
								public boolean OnTaskDone() {
									// A non-null result whose status is not "success" shows the
									// server's own message rather than the generic text.
									if (dataObject != null
											&& dataObject.getStatus().equals(
													"success")) {
										NoticeFragment.IsRefresh = true;
										Toast.makeText(
												CloseSignupActivity.this,
												"修改成功！", Toast.LENGTH_SHORT)
												.show();
										finish();
									} else {
										if (dataObject != null) {
											Toast.makeText(
													CloseSignupActivity.this,
													dataObject.getMessage(),
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													CloseSignupActivity.this,
													"请求失败", Toast.LENGTH_SHORT)
													.show();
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
			});

		}

	}

	public void updateUI() {

		// init() finishes the activity without a model; nothing to show then
		if (noticeModel != null && noticeModel.getPositons() != null) {
			// Recreated together with the rows so a rebuild starts with no leftover keys or views.
			positionStatus = new HashMap<String, String>();
			layout_positions.removeAllViews();

			layout_positions.setVisibility(View.VISIBLE);
			for (int i = 0; i < noticeModel.getPositons().size(); i++) {
				// Inflated with no parent; the row is attached by addView at the end of the loop.
				View view_item_position = LayoutInflater.from(this).inflate(
						R.layout.layout_positions, null);
				TextView tv_position_name = (TextView) view_item_position
						.findViewById(R.id.tv_position_name);
				CheckBox ck_position = (CheckBox) view_item_position
						.findViewById(R.id.ck_position);
				final PositionBaseModel positionModel = noticeModel
						.getPositons().get(i);
				final String key = String.valueOf(i);
				tv_position_name.setText(positionModel.getName());
				// IsCloseReg "1" (closed) shows unchecked and stores "1"; any other value shows
				// checked and stores "0", so a checked box means registration stays open.
				if (positionModel.getIsCloseReg().equals("1")) {
					ck_position.setChecked(false);
					positionStatus.put(key, "1");
				} else {
					ck_position.setChecked(true);
					positionStatus.put(key, "0");
				}

				// Registered after the initial setChecked, so the starting state comes from the
				// put calls above. From then on, each row's listener uses its own captured index
				// key to keep positionStatus in step with the box, and submit sends the map rather
				// than reading the checkboxes.
				ck_position.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							positionStatus.put(key, "0");
						} else {
							positionStatus.put(key, "1");
						}
					}
				});
				layout_positions.addView(view_item_position);

			}
		}

	}
}
