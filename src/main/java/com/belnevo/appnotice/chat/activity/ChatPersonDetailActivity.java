/*
 * Shows another member's profile and lets the viewer chat with them, add or remove them as a
 * contact, rename them or report them. onCreate reads userId and userName from the launching
 * intent, then queues two background tasks on the shared ThreadWithDialogTask: one fills the views
 * from the server profile, the other sets whether this user is already a contact. Background work
 * goes through ThreadWithDialogListener classes that run the HTTP call in TaskMain and update the
 * UI in OnTaskDone. Those tasks and the click handlers share memberInfoModel, isAttentioned and
 * isRemarkNameChanged. On leaving, a changed remark name is returned to the caller as the activity
 * result.
 */
package com.belnevo.appnotice.chat.activity;

import android.app.ActionBar.LayoutParams;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.db.DbQueryHelper;
import com.belnevo.appnotice.chat.db.MemberInfoBean;
import com.belnevo.appnotice.chat.event.ContactsUpdateEvent;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.ContactInfoActivity;
import com.belnevo.appnotice.mine.fragment.MyIntroductionActivity;
import com.belnevo.appnotice.mine.fragment.MyJobExpActivity;
import com.belnevo.appnotice.mine.fragment.MySizeActivity;
import com.belnevo.appnotice.mine.fragment.MyVideoLinkActivity;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomTopBarNew;
import com.util.weight.CustomTopBarNew.OnTopbarNewLeftLayoutListener;
import com.util.weight.CustomTopBarNew.OnTopbarNewRightButtonListener;
import com.util.weight.MyDialog;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * Handles its own row clicks, bottom buttons and both topbar callbacks, so one onClick dispatches
 * on view id.
 */
public class ChatPersonDetailActivity extends BaseActivity implements OnClickListener,
		OnTopbarNewLeftLayoutListener, OnTopbarNewRightButtonListener {

	private LinearLayout lin_imgs;
	private CustomTopBarNew topbar;
	private Context context;
	private TextView text_name, text_haoping_percent, text_nickname,
			text_gender, text_profession, text_order_address, text_tel,
			text_height, text_weight;
	private RelativeLayout rel_contact, rel_size, rel_introduce, rel_experience,
			rel_dicms, rel_video_link;

	private TextView text_video_link;
	private Button mSendMsgBtn, mAddContactBtn;
	private View bottomView;
	private ImageView img_photo;
	private ThreadWithDialogTask tdt;
	HttpInterfaces interfaces;
	private BaseDataObject dataObject;

	private String TAG = "==ChatPersonDetailActivity==";
	/**
	 * Mirrors the server's contact state for userId. Only GetUserAttentionStateTask and a
	 * successful RefreshUserAttentionStateTask change it, and both menu visibility and the
	 * add/remove request depend on it.
	 */
	private boolean isAttentioned = false;
	private String userId = "";// 当前查看资料的id
	private String userName = "";// 当前查看资料的name
	/**
	 * Set only after a rename succeeds on the server; it decides whether onBackPressed and the
	 * topbar back action return RESULT_OK with the new name.
	 */
	private boolean isRemarkNameChanged = false;// 备注名是否更改
	private DbQueryHelper db = DbQueryHelper.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat_persondetail);
		context = this;
		init();

		// With hideBottom the chat and contact buttons are removed and the topbar's right button
		// gets 0 instead of a drawable; otherwise the right button opens the popup menu.
		if (getIntent()
				.getBooleanExtra("hideBottom", false)) {
			// 隐藏底部按钮
			bottomView.setVisibility(View.GONE);
			topbar.setRightButton(0);
		} else {
			topbar.setRightButton(R.drawable.img_top_left_bg);
		}

		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra(
				"userName");

		// Both loads use the same task runner; this one fills memberInfoModel, which the detail
		// rows and the head-image tag depend on.
		tdt.RunWithMsg(this, new GetUserInfoTask(), "加载中...");

		// 获得当前用户是否已在联系人列表中
		tdt.RunWithMsg(this, new GetUserAttentionStateTask(), "加载中...");
	}

	/**
	 * initTopbar runs first so topbar exists before onCreate configures its right button; tdt and
	 * interfaces are created here because every task uses them.
	 */
	private void init() {

		initTopbar();
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);

		bottomView = findViewById(R.id.id_chat_persondetail_bottom);
		mSendMsgBtn = (Button) findViewById(R.id.id_chat_persondetail_sendMsg);
		mAddContactBtn = (Button) findViewById(R.id.id_chat_persondetail_addContact);
		mSendMsgBtn.setOnClickListener(this);
		mAddContactBtn.setOnClickListener(this);

		img_photo = (ImageView) findViewById(R.id.img_photo);
		text_name = (TextView) findViewById(R.id.text_name);
		text_haoping_percent = (TextView) findViewById(R.id.text_haoping_percent);
		text_nickname = (TextView) findViewById(R.id.text_nickname);
		text_gender = (TextView) findViewById(R.id.text_gender);
		text_profession = (TextView) findViewById(R.id.text_profession);
		text_order_address = (TextView) findViewById(R.id.text_order_address);
		rel_contact = (RelativeLayout) findViewById(R.id.rel_contact);
		rel_contact.setOnClickListener(this);
		text_tel = (TextView) findViewById(R.id.text_tel);
		rel_size = (RelativeLayout) findViewById(R.id.rel_size);
		rel_size.setOnClickListener(this);
		text_height = (TextView) findViewById(R.id.text_height);
		text_weight = (TextView) findViewById(R.id.text_weight);
		lin_imgs = (LinearLayout) findViewById(R.id.lin_imgs);
		rel_dicms = (RelativeLayout) findViewById(R.id.rel_dicms);
		rel_dicms.setOnClickListener(this);
		rel_video_link = (RelativeLayout) findViewById(R.id.rel_video_link);
		rel_video_link.setOnClickListener(this);

		text_video_link = (TextView) findViewById(R.id.text_video_link);

		rel_introduce = (RelativeLayout) findViewById(R.id.rel_introduce);
		rel_introduce.setOnClickListener(this);
		rel_experience = (RelativeLayout) findViewById(R.id.rel_experience);
		rel_experience.setOnClickListener(this);

	}

	/**
	 * memberInfoModel stays null until GetUserInfoTask succeeds; the detail rows forward it as-is,
	 * so a tap before loading finishes passes null.
	 */
	MemberInfoEditModel memberInfoEditModel;
	MemberInfoModel memberInfoModel;

	class GetUserInfoTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			memberInfoEditModel = interfaces
					.getUserInfo(userId);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			// A null response means the request produced nothing, so the screen closes rather than
			// showing an empty profile.
			if (memberInfoEditModel == null) {
				UiUtil.showToast(getApplicationContext(), "获取资料失败");
				ChatPersonDetailActivity.this.finish();
				return false;
			}
			if (memberInfoEditModel.getStatus().equals("success")
					&& memberInfoEditModel.getData() != null) {
				// 获取资料成功
				memberInfoModel = memberInfoEditModel.getData();

				String headImgUrl = memberInfoModel.getHeadimgurl();
				if (headImgUrl != null && !"".equals(headImgUrl)) {
					// The relative path gets a fixed host prefix and is kept as the view tag;
					// GetUpdateNickNameThread later reads this tag as the avatar URI for the IM
					// cache.
					img_photo.setTag("http://www.notice-app.example/app" + headImgUrl);
					UiUtil.async(context, img_photo, false, 0, true, 40, false,
							0);
				} else {
					Log.e(TAG, "headImgUrl == null || 空字符串");
				}

				// This local shadows the userName field, so the intent's name is not replaced; the
				// header shows the remark name only when it is non-empty, otherwise the layout
				// text stays.
				String userName = memberInfoModel.getRemarkName();
				if (userName != null && !"".equals(userName)) {
					text_name.setText("" + userName);
				}

				// Each field below is written only when non-null and non-empty, keeping the layout
				// default otherwise; units are appended, e.g. height "175" shows as "175cm".
				String highRate = memberInfoModel.getHighRate();
				if (highRate != null && !"".equals(highRate)) {
					text_haoping_percent.setText(highRate + "%");
				}

				String nickName = memberInfoModel.getName();
				if (nickName != null && !"".equals(nickName)) {
					text_nickname.setText("" + nickName);
				}

				String gender = memberInfoModel.getSex();
				if (gender != null && !"".equals(gender)) {
					text_gender.setText("" + gender);
				}

				String occs = memberInfoModel.getOccs();
				if (occs != null && !"".equals(occs)) {
					text_profession.setText("" + occs);
				}

				String orderAddress = memberInfoModel.getAreaCity();
				if (orderAddress != null && !"".equals(orderAddress)) {
					text_order_address.setText("" + orderAddress);
				}

				String tel = memberInfoModel.getMobile();
				if (tel != null && !"".equals(tel)) {
					text_tel.setText("电话：" + tel);
				}

				String height = memberInfoModel.getHeight();
				if (height != null && !"".equals(height)) {
					text_height.setText(height + "cm");
				}

				String weight = memberInfoModel.getWeight();
				if (weight != null && !"".equals(weight)) {
					text_weight.setText(weight + "kg");
				}

				// 多图
				List<ImageBaseModel> imgList = memberInfoModel.getImgList();
				// One 240 by 240 params object is shared by every thumbnail; the third argument is
				// ActionBar.LayoutParams' gravity.
				LayoutParams layoutParams = new LayoutParams(240, 240, 1);

				// Cleared first so running this task again does not stack a second set of
				// thumbnails.
				lin_imgs.removeAllViews();

				if (null != imgList) {
					// Null entries and empty URLs are skipped, so a list of five with one blank
					// URL yields four thumbnails.
					for (int i = 0; i < imgList.size(); i++) {
						ImageBaseModel model = imgList.get(i);
						if (model != null) {
							String imgUrl = model.getImgUrl();
							if (imgUrl != null && !"".equals(imgUrl)) {
								ImageView img = new ImageView(context);
								img.setLayoutParams(layoutParams);
								img.setTag("http://www.notice-app.example/app"
										+ imgUrl);
								UiUtil.async(context, img, true, 30, false, 0,
										false, 0);
								lin_imgs.addView(img, layoutParams);
							}
						}
					}
				}

				// 视频地址
				String videoLink = memberInfoModel.getVideoLink();
				if (videoLink != null && !"".equals(videoLink)) {
					text_video_link.setText("" + videoLink);
				}

				Log.d(TAG, "获取资料成功");

			} else {
				// 获取资料失败
				UiUtil.showToast(getApplicationContext(), ""
						+ memberInfoEditModel.getMessage());
				return true;
			}
			return true;
		}
	}

	/**
	 * 获得关注状态
	 */
	class GetUserAttentionStateTask implements ThreadWithDialogListener {
		/**
		 * Defaults to "0"; a reply other than "0" or "1", including null, leaves isAttentioned and
		 * the button text untouched because equals is called on the literal.
		 */
		private String state = "0";

		@Override
		public boolean TaskMain() {
			state = interfaces.getUserAttentionState(userId);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			if ("0".equals(state)) {// 未关注
				isAttentioned = false;
				mAddContactBtn.setText(context.getResources().getString(
						R.string.person_add_contact));
			} else if ("1".equals(state)) {// 已关注
				isAttentioned = true;
				mAddContactBtn.setText(context.getResources().getString(
						R.string.person_del_contact));
			}
			return true;
		}
	}

	// 初始化标题栏
	private void initTopbar() {
		topbar = (CustomTopBarNew) findViewById(R.id.id_chat_persondetail_topbar);
		topbar.setTopbarTitle("个人资料");
		topbar.setonTopbarNewLeftLayoutListener(this);
		topbar.setOnTopbarNewRightButtonListener(this);
	}

	@Override
	public void onTopbarLeftLayoutSelected() {
		// The returned remarkName is read from the header, which a successful rename has already
		// updated, together with userId so the caller can find the row.
		if (isRemarkNameChanged) {// 修改名字
			Intent data = new Intent();
			data.putExtra("remarkName", text_name
					.getText().toString());
			data.putExtra("userId", userId);
			this.setResult(RESULT_OK, data);
		} else {
			this.setResult(RESULT_CANCELED);
		}
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// Same result handling as the topbar back action, so both ways out report the rename;
		// setResult must precede super.onBackPressed, which finishes the activity.
		if (isRemarkNameChanged) {// 修改名字
			Intent data = new Intent();
			data.putExtra("remarkName", text_name
					.getText().toString());
			data.putExtra("userId", userId);
			this.setResult(RESULT_OK, data);
		} else {
			this.setResult(RESULT_CANCELED);
		}
		super.onBackPressed();
	}

	@Override
	public void onTopbarRightButtonSelected() {
		showPopupWindowMenu();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_contact:
			// All five detail rows open read-only screens: justShow is true and the loaded profile
			// is passed as memberInfo.
			Intent intentCo = new Intent(this, ContactInfoActivity.class);
			intentCo.putExtra("justShow", true);
			intentCo.putExtra("memberInfo",
					memberInfoModel);
			startActivity(intentCo);
			break;
		case R.id.rel_size:
			Intent intentSi = new Intent(this, MySizeActivity.class);
			intentSi.putExtra("justShow", true);
			intentSi.putExtra("memberInfo",
					memberInfoModel);
			startActivity(intentSi);
			break;
		case R.id.rel_video_link:
			Intent intentVi = new Intent(this, MyVideoLinkActivity.class);
			intentVi.putExtra("justShow", true);
			intentVi.putExtra("memberInfo",
					memberInfoModel);
			startActivity(intentVi);
			break;
		case R.id.rel_introduce:
			Intent intentIn = new Intent(this, MyIntroductionActivity.class);
			intentIn.putExtra("justShow", true);
			intentIn.putExtra("memberInfo",
					memberInfoModel);
			startActivity(intentIn);
			break;
		case R.id.rel_experience:
			Intent intentEx = new Intent(this, MyJobExpActivity.class);
			intentEx.putExtra("justShow", true);
			intentEx.putExtra("memberInfo",
					memberInfoModel);
			startActivity(intentEx);
			break;

		case R.id.id_chat_persondetail_sendMsg:// 发送消息

			// The chat title is the header text, i.e. the remark name if loaded, not the userName
			// extra.
			if (RongIM.getInstance() != null) {
				RongIM.getInstance().startPrivateChat(this, userId,
						text_name.getText().toString());
			}
			break;
		case R.id.id_chat_persondetail_addContact:// 添加或者删除联系人
			tdt.RunWithMsg(this, new RefreshUserAttentionStateTask(), "请稍后...");
			break;

		default:
			break;
		}
	}

	class RefreshUserAttentionStateTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			String state;
			// Requests the opposite of the current state. isAttentioned flips only after the
			// server confirms, so a failed call leaves button and flag unchanged; e.g. false sends
			// "1", and on success becomes true and saves a local contact.
			if (isAttentioned) {
				state = "0";// 已关注->未关注
			} else {
				state = "1";// 未关注->已关注
			}
			// Writes the activity-level dataObject; GetUpdateNickNameThread keeps its own field of
			// the same name, so the two tasks do not overwrite each other.
			dataObject = interfaces.refreshUserAttentionState(userId, state);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataObject != null && dataObject.getStatus().equals("success")) {
				isAttentioned = !isAttentioned;
				if (isAttentioned) {
					MemberInfoBean memberInfoBean = new MemberInfoBean();
					memberInfoBean.setToUser(userId);
					// The local record takes the remark name from the header and, when the profile
					// has loaded, the relative head path.
					memberInfoBean.setRemarkName(text_name.getText().toString());
					// The relative head path; readers add their own prefix.
					if (memberInfoModel != null) {
						memberInfoBean.setHeadUrl(memberInfoModel.getHeadimgurl());
					}
					memberInfoBean.saveThrows();
					mAddContactBtn.setText(context.getResources().getString(
							R.string.person_del_contact));
				} else {
					// Removing the contact deletes the stored row by account so the local list
					// matches the server.
					db.deleteContactsByAccount(userId);
					mAddContactBtn.setText(context.getResources().getString(
							R.string.person_add_contact));
				}
			} else if (dataObject != null) {
				Toast.makeText(ChatPersonDetailActivity.this,
						dataObject.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ChatPersonDetailActivity.this, "关注失败",
						Toast.LENGTH_SHORT).show();
			}
			return true;
		}

	}

	public void showPopupWindowMenu() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_title_menu2, null);

		LinearLayout layout_menu01 = (LinearLayout) view
				.findViewById(R.id.layout_menu01);
		LinearLayout layout_menu02 = (LinearLayout) view
				.findViewById(R.id.layout_menu02);

		// The rename entry is shown only for contacts, judged by isAttentioned at the moment the
		// menu opens.
		if (!isAttentioned) {// 未关注
			layout_menu01.setVisibility(View.GONE);
		}

		layout_menu01.setOnClickListener(this);
		layout_menu02.setOnClickListener(this);

		ImageView iv_menu01 = (ImageView) view.findViewById(R.id.iv_menu01);
		TextView tv_menu01 = (TextView) view.findViewById(R.id.tv_menu01);
		ImageView iv_menu02 = (ImageView) view.findViewById(R.id.iv_menu02);
		TextView tv_menu02 = (TextView) view.findViewById(R.id.tv_menu02);

		iv_menu01.setVisibility(View.GONE);
		iv_menu02.setVisibility(View.GONE);

		tv_menu01.setText("修改备注");
		tv_menu02.setText("举报");
		// The menu is a third of the screen wide, e.g. 1080 pixels gives 360.
		int screenWidth = CustomApplication.app.displayMetrics.widthPixels;

		// The last argument makes the popup focusable, which with the background drawable set
		// below lets outside taps dismiss it.
		final PopupWindow popupWindow = new PopupWindow(view, screenWidth / 3,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Log.i("popmenu",
						"onTouch : "
				);

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.img_popu_bg));
		// Anchored under the topbar's right button, 2 pixels lower.
		popupWindow.showAsDropDown(topbar.rightButton, 0, 2);

		// Replaces the listener set a few lines above, so this handler is the one that runs for
		// the rename entry.
		layout_menu01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final MyDialog dialog = new MyDialog(ChatPersonDetailActivity.this);
				dialog.setTitle("修改备注");
				LinearLayout layout_content = (LinearLayout) LayoutInflater
						.from(ChatPersonDetailActivity.this).inflate(
								R.layout.layout_content_input, null);
				TextView view = (TextView) layout_content
						.findViewById(R.id.text_nickname);
				final EditText et_nickname = (EditText) layout_content
						.findViewById(R.id.et_nickname);
				dialog.setContentView(layout_content);

				dialog.setOnButtonGroupClick("取消",
						new MyDialog.MyDialogListener() {
							public void onClick() {
								dialog.dismiss();
							}
						}, "确定", new MyDialog.MyDialogListener() {

							public void onClick() {
								// Only whitespace-only input is rejected; the untrimmed text is
								// sent, so "  Ann " is submitted with its spaces.
								if (et_nickname.getText().toString().trim()
										.length() > 0) {
									String txt_nickname = et_nickname.getText()
											.toString();
									tdt.RunWithMsg(ChatPersonDetailActivity.this,
											new GetUpdateNickNameThread(dialog,
													txt_nickname), "正在提交…");
								} else
									Toast.makeText(ChatPersonDetailActivity.this,
											"备注名不能为空", Toast.LENGTH_SHORT).show();
							}
						});

				dialog.show();
				// The popup closes now, but the dialog stays open until the rename succeeds, since
				// only a successful OnTaskDone dismisses it; on failure the user can retry.
				popupWindow.dismiss();
			}
		});
		// 举报
		layout_menu02.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent reportIntent = new Intent();
				// The report page is a web view given the report URL constant, a title, the type
				// tag and the viewed userId as its parameter.
				String tipUrl = AppConstants.URL_NOTICE_ReportPre;
				reportIntent.putExtra("url",
						tipUrl);
				reportIntent.putExtra("title", "举报");
				reportIntent
						.putExtra("type", "tip_persion");
				reportIntent.putExtra("param",
						userId);
				reportIntent.setClass(ChatPersonDetailActivity.this,
						MainWebActivity.class);
				startActivity(reportIntent);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Submits a new remark name, then on success updates the header, IM cache, local database and
	 * contact list in that order, and closes the dialog.
	 */
	class GetUpdateNickNameThread implements ThreadWithDialogListener {
		BaseDataObject dataObject;
		String txt_nickname = "";
		MyDialog dialog;

		public GetUpdateNickNameThread(MyDialog dialog, String txt_nickname) {
			super();
			this.txt_nickname = txt_nickname;
			this.dialog = dialog;
		}

		@Override
		public boolean TaskMain() {
			dataObject = null;
			// Builds its own HttpInterfaces instead of the activity's interfaces field.
			HttpInterfaces interfaces = new HttpInterfaces(ChatPersonDetailActivity.this);
			dataObject = interfaces.getUpdateNickName(txt_nickname, userId);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataObject != null && dataObject.getStatus().equals("success")) {
				// Setting the flag here makes leaving the screen return the new name to the
				// caller.
				isRemarkNameChanged = true;
				text_name.setText(txt_nickname);
				// 修改IM联系人昵称
				UserInfo userInfo = new UserInfo(userId, txt_nickname,
						Uri.parse(String.valueOf(img_photo.getTag())));
				RongIM.getInstance().refreshUserInfoCache(userInfo);

				// 修改数据库
				MemberInfoBean memberInfoBean = new MemberInfoBean();
				memberInfoBean.setRemarkName(text_name.getText().toString());
				// Only rows whose toUser matches userId are updated, so a user not stored as a
				// contact changes no rows.
				memberInfoBean.updateAll("toUser = ?", userId);

				// 联系人列表修改name
				EventBus.getDefault().post(new ContactsUpdateEvent());
				Toast.makeText(ChatPersonDetailActivity.this, "修改成功",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			} else if (dataObject != null)
				Toast.makeText(ChatPersonDetailActivity.this,
						dataObject.getMessage(), Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(ChatPersonDetailActivity.this, "修改失败",
						Toast.LENGTH_SHORT).show();
			return true;
		}

	}

}
