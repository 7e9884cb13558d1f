/*
 * Shows the people who applied to one notice in four lists (signed up, on hold, interview,
 * confirmed), grouped by position, and runs actions on the people ticked. onResume reloads all
 * four lists on a worker through LoadMembersTask. Its OnTaskDone stores them in positionModels,
 * updates the tab counts and redraws the current tab through showList. Ticking an avatar adds it
 * to checked and checkedPosition under a running key. showList clears both maps, so a selection
 * never outlives a tab switch or a reload. Buttons either hand the selection to another screen as
 * JSON or run HandleTask, which reloads on success.
 */
package com.belnevo.appnotice.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.ChatCreateGroupUtils;
import com.belnevo.appnotice.chat.activity.ChatPersonDetailActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeManageBaseModel;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.belnevo.appnotice.model.PositionModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.RoundImageView;
import com.util.weight.SelfGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 通告管理：按职位列出已报名、待定、面试、已确认的人员，对选中的人员操作
 *
 */
public class ManageNoticeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static handle on the most recently created instance, assigned in onCreate.
	 */
	public static ManageNoticeActivity manageNoticeActivity;

	/**
	 * 当前列表中选中的报名人，键为在列表中的序号；付款、邮件、评价界面直接读取
	 */
	public Map<Integer, NoticeManageBaseModel> checked = new LinkedHashMap<Integer, NoticeManageBaseModel>();
	// 序号所在职位名称
	private HashMap<Integer, String> checkedPosition = new HashMap<Integer, String>();

	private View view_title;
	private TextView tv_title, tv_title_left, tv_title_right;
	private ImageView iv_title_left;

	private LinearLayout[] tabs;
	private TextView[] nums;
	/**
	 * Which of these buttons are visible, and their hold and interview labels, depend on the
	 * current tab; showList sets them each time it runs.
	 */
	private TextView tv_hold, tv_invite_interview, tv_confirm, tv_pay, tv_email, tv_appraise, btn_group;
	private LinearLayout layout_content;

	private Context context;
	private NoticeBaseModel noticeModel;
	private HttpInterfaces interfaces;
	/**
	 * One runner for both loading and actions; each RunWithMsg call shows a progress dialog until
	 * OnTaskDone or a cancel.
	 */
	private ThreadWithDialogTask tdt;

	/** 0：已报名，1：待定，2：面试，3：已确认 */
	private int index = 0;
	/**
	 * Last loaded result per list, in the same order as index. An entry is null before the first
	 * load, or when its request returned null.
	 */
	private PositionModel[] positionModels = new PositionModel[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_manage);
		manageNoticeActivity = this;
		context = this;
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);
		noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra("Notice");
		if (noticeModel == null) {
			finish();
			return;
		}
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到本页都重新加载，子页面的操作会改变人员所在列表
		if (noticeModel != null) {
			// This also runs on the first show, so the initial load happens here and not in
			// onCreate.
			tdt.RunWithMsg(this, new LoadMembersTask(), "正在加载…");
		}
	}

	/**
	 * Binds the title bar, the four tabs and the action buttons to this activity's onClick. The
	 * right title button becomes the reject action, which HandleTask sends as deleteSignUp.
	 */
	public void init() {
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText("通告管理");
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setText("不合适");
		tv_title_right.setOnClickListener(this);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(this);

		// Tabs and their count labels use the same order as index and positionModels: signed up,
		// hold, interview, confirmed.
		tabs = new LinearLayout[] { (LinearLayout) findViewById(R.id.lin_signed_up),
				(LinearLayout) findViewById(R.id.lin_hold), (LinearLayout) findViewById(R.id.lin_facetoface),
				(LinearLayout) findViewById(R.id.lin_confirmed) };
		nums = new TextView[] { (TextView) findViewById(R.id.text_sign_up_num),
				(TextView) findViewById(R.id.text_hold_num), (TextView) findViewById(R.id.text_face_num),
				(TextView) findViewById(R.id.text_confirmed_num) };
		for (LinearLayout tab : tabs) {
			tab.setOnClickListener(this);
		}

		tv_hold = (TextView) findViewById(R.id.tv_hold);
		tv_invite_interview = (TextView) findViewById(R.id.tv_invite_interview);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_appraise = (TextView) findViewById(R.id.tv_appraise);
		btn_group = (TextView) findViewById(R.id.btn_group);
		tv_hold.setOnClickListener(this);
		tv_invite_interview.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		tv_pay.setOnClickListener(this);
		tv_email.setOnClickListener(this);
		tv_appraise.setOnClickListener(this);
		btn_group.setOnClickListener(this);

		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		// 按职位关闭或重新开放报名
		findViewById(R.id.tv_manager).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, CloseSignupActivity.class).putExtra("NoticeModel", noticeModel));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			return;
		case R.id.lin_signed_up:
			showList(0);
			return;
		case R.id.lin_hold:
			showList(1);
			return;
		case R.id.lin_facetoface:
			showList(2);
			return;
		case R.id.lin_confirmed:
			showList(3);
			return;
		}
		if (checked.size() == 0) {
			UiUtil.showToast(context, "请选择人员");
			return;
		}
		switch (v.getId()) {
		case R.id.tv_invite_interview:
			// On the interview tab this button reads "cancel interview" and removes the interview
			// directly. On other tabs it opens the invite screen with the selection, and type 0
			// adds no type extra.
			if (index == 2) {
				tdt.RunWithMsg(this, new HandleTask(v.getId()), "正在提交…");
			} else {
				startWithSelection(InviteInViewActivity.class, 0);
			}
			break;
		case R.id.tv_confirm:
			// 面试后确认为2，直接确认为1
			startWithSelection(InviteConfirmActivity.class, index == 2 ? 2 : 1);
			break;
		case R.id.tv_email:
			// Passes only the joined position names, not the selection itself.
			Intent intent = new Intent(this, SendToEmailActivity.class);
			intent.putExtra("positionName", getPositionName());
			startActivity(intent);
			break;
		case R.id.btn_group:
			// 通告群聊：建群（或加入已有的群）后打开
			StringBuffer accounts = new StringBuffer();
			for (NoticeManageBaseModel model : checked.values()) {
				if (model.getAnnMember() == null) {
					continue;
				}
				accounts.append(accounts.length() == 0 ? "" : ",").append(model.getAnnMember().getAccount());
			}
			ChatCreateGroupUtils.createGroup(this, noticeModel.getId(), accounts.toString());
			break;
		default:
			// The remaining buttons (hold, reject, pay, appraise) run HandleTask, whose TaskMain
			// picks the request from the button id.
			tdt.RunWithMsg(this, new HandleTask(v.getId()), "正在提交…");
			break;
		}
	}

	private void startWithSelection(Class<?> cls, int type) {
		// Gson serializes checked, so the receiving screen gets the selection as JSON keyed by
		// list position. The notice and the joined position names are sent alongside it.
		Intent intent = new Intent(this, cls);
		intent.putExtra("NoticeManageHashMap", new Gson().toJson(checked));
		intent.putExtra("NoticeModel", noticeModel);
		intent.putExtra("PositionName", getPositionName());
		if (type != 0) {
			intent.putExtra("type", type);
		}
		startActivity(intent);
	}

	/**
	 * 选中人员所在的职位名称，多个以“、”分割
	 */
	private String getPositionName() {
		// Walks the keys in tick order, because checked is a LinkedHashMap, and skips a name
		// already in the buffer. For example, ticks under positions A, B and A give "A、B".
		StringBuffer sb = new StringBuffer();
		for (Integer key : checked.keySet()) {
			String name = checkedPosition.get(key);
			if (name != null && sb.indexOf(name) < 0) {
				sb.append(sb.length() == 0 ? "" : "、").append(name);
			}
		}
		return sb.toString();
	}

	/**
	 * 选中人员的报名id，逗号分割
	 */
	private String getCheckedIds() {
		// Joins the registration ids in tick order; for example, ids 5 then 9 give "5,9". It is
		// only reached after onClick has confirmed at least one tick.
		StringBuffer sb = new StringBuffer();
		for (NoticeManageBaseModel model : checked.values()) {
			sb.append(sb.length() == 0 ? "" : ",").append(model.getId());
		}
		return sb.toString();
	}

	/**
	 * Rebuilds the content from positionModels[index]. Each position that has people gets a header
	 * with its head count and a four-column grid of avatars.
	 */
	private void showList(int index) {
		this.index = index;
		checked.clear();
		checkedPosition.clear();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBackgroundResource(i == index ? R.color.main_bg_color : R.color.white);
		}
		// Hold shows on tabs 0–1 and reads "cancel hold" on tab 1. Invite, confirm and reject show
		// on tabs 0–2. Pay, email, appraise and group chat show only on tab 3.
		tv_hold.setVisibility(index < 2 ? View.VISIBLE : View.GONE);
		tv_hold.setText(index == 1 ? "取消待定" : "待定");
		tv_invite_interview.setVisibility(index < 3 ? View.VISIBLE : View.GONE);
		tv_invite_interview.setText(index == 2 ? "取消面试" : "邀请面试");
		tv_confirm.setVisibility(index < 3 ? View.VISIBLE : View.GONE);
		tv_title_right.setVisibility(index < 3 ? View.VISIBLE : View.GONE);
		tv_pay.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
		tv_email.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
		tv_appraise.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
		btn_group.setVisibility(index == 3 ? View.VISIBLE : View.GONE);

		layout_content.removeAllViews();
		// A running offset keeps keys unique across grids: each adapter gets the count of the
		// people before it as firstKey. For example, positions with 3 and 2 people use keys 0–2
		// and 3–4.
		int key = 0;
		PositionModel positionModel = positionModels[index];
		if (positionModel != null && positionModel.getData() != null) {
			for (PositionBaseModel position : positionModel.getData()) {
				ArrayList<NoticeManageBaseModel> members = position.getAnnomembers();
				// Positions with a null or empty member list get no header or grid.
				if (members == null || members.size() == 0) {
					continue;
				}
				View header = LayoutInflater.from(this).inflate(R.layout.layout_positions, null);
				((TextView) header.findViewById(R.id.tv_position_name))
						.setText(position.getName() + "（" + members.size() + "人）");
				header.findViewById(R.id.ck_position).setVisibility(View.GONE);
				layout_content.addView(header);

				SelfGridView grid = new SelfGridView(this, null);
				grid.setNumColumns(4);
				grid.setAdapter(new MemberAdapter(members, key, position.getName()));
				layout_content.addView(grid);
				key += members.size();
			}
		}
		// key ends as the total number of people shown. It is 0 when nothing was loaded or no
		// position had people, and then an empty-state text is added.
		if (key == 0) {
			TextView empty = new TextView(this);
			empty.setText("暂无人员");
			empty.setPadding(30, 30, 30, 30);
			layout_content.addView(empty);
		}
	}

	/**
	 * Sums the people over all positions for the tab badges. A null model, null data or null
	 * member list counts as zero.
	 */
	private static int count(PositionModel positionModel) {
		int n = 0;
		if (positionModel != null && positionModel.getData() != null) {
			for (PositionBaseModel position : positionModel.getData()) {
				if (position.getAnnomembers() != null) {
					n += position.getAnnomembers().size();
				}
			}
		}
		return n;
	}

	/**
	 * 一个职位下的人员头像，可勾选
	 */
	class MemberAdapter extends BaseAdapter {
		ArrayList<NoticeManageBaseModel> list;
		/**
		 * Key of this grid's first person; item p is stored in checked under firstKey + p.
		 */
		int firstKey;
		String positionName;

		public MemberAdapter(ArrayList<NoticeManageBaseModel> list, int firstKey, String positionName) {
			this.list = list;
			this.firstKey = firstKey;
			this.positionName = positionName;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public NoticeManageBaseModel getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Grid cells are recycled, so everything below resets the cell for the new item
			// instead of assuming a fresh view.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.dicm_list_item1, null);
			}
			final int key = firstKey + position;
			final NoticeManageBaseModel model = list.get(position);
			final MemberInfoModel member = model.getAnnMember();

			CheckBox ck_select = (CheckBox) convertView.findViewById(R.id.ck_select);
			ck_select.setVisibility(View.VISIBLE);
			// The listener is removed before setChecked, so restoring a recycled box's state
			// cannot add or remove a selection.
			ck_select.setOnCheckedChangeListener(null);
			ck_select.setChecked(checked.containsKey(key));
			ck_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						checked.put(key, model);
						checkedPosition.put(key, positionName);
					} else {
						checked.remove(key);
						checkedPosition.remove(key);
					}
				}
			});

			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_name.setVisibility(View.VISIBLE);
			RoundImageView img_photo = (RoundImageView) convertView.findViewById(R.id.img_photo);
			// With no member info, the name is blanked and the avatar click is cleared, so the
			// recycled cell does not act for its previous person.
			if (member != null) {
				tv_name.setText(member.getName());
				// The avatar loads only when a head image path exists; the path is appended to a
				// fixed server prefix.
				if (!UiUtil.IsValueEmpty(member.getHeadimgurl())) {
					img_photo.setTag("http://www.notice-app.example/app" + member.getHeadimgurl());
					UiUtil.async(context, img_photo, true, 30, false, 0, false, 0);
				}
				img_photo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ChatPersonDetailActivity.class);
						intent.putExtra("userId", member.getAccount());
						intent.putExtra("userName", member.getRemarkName());
						startActivity(intent);
					}
				});
			} else {
				tv_name.setText("");
				img_photo.setOnClickListener(null);
			}
			return convertView;
		}
	}

	/**
	 * 加载四个列表
	 */
	private class LoadMembersTask implements ThreadWithDialogListener {
		/**
		 * Filled on the worker thread and copied to positionModels only in OnTaskDone on the main
		 * thread, so the screen never shows a partly loaded set.
		 */
		PositionModel[] models = new PositionModel[4];

		@Override
		public boolean TaskMain() {
			String annId = noticeModel.getId();
			models[0] = interfaces.getSignedUp(annId);
			models[1] = interfaces.getHold(annId);
			models[2] = interfaces.getFaced(annId);
			models[3] = interfaces.getConfirmed(annId);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			boolean failed = false;
			for (int i = 0; i < models.length; i++) {
				failed |= models[i] == null || !"success".equals(models[i].getStatus());
				positionModels[i] = models[i];
				nums[i].setText("" + count(models[i]));
			}
			if (failed) {
				UiUtil.showToast(context, "加载失败");
			}
			showList(index);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * 对选中人员的操作：待定、取消待定、取消面试、不合适，以及付款、评价前的检查
	 */
	private class HandleTask implements ThreadWithDialogListener {
		int action;
		String ids;
		String positionName;
		int listIndex;
		SimpleModel simpleModel;

		public HandleTask(int action) {
			// Captures the ids, the position names and the current tab when the button is tapped.
			// Later ticks or tab switches therefore do not change what the worker sends.
			this.action = action;
			this.ids = getCheckedIds();
			this.positionName = getPositionName();
			this.listIndex = index;
		}

		@Override
		public boolean TaskMain() {
			// An id not handled here leaves simpleModel null, which OnTaskDone reports as a
			// failure.
			switch (action) {
			case R.id.tv_hold:
				// On the hold tab the same button removes the hold; on other tabs it adds one.
				simpleModel = listIndex == 1 ? interfaces.removeHold(ids) : interfaces.addHold(ids);
				break;
			case R.id.tv_invite_interview:
				simpleModel = interfaces.removeInterview(ids);
				break;
			case R.id.tv_title_right:
				simpleModel = interfaces.deleteSignUp(ids);
				break;
			case R.id.tv_pay:
				// Pay and appraise only ask the server whether they are allowed; the screens open
				// afterwards in OnTaskDone.
				simpleModel = interfaces.noticePayCheck(ids);
				break;
			case R.id.tv_appraise:
				simpleModel = interfaces.appraiseCheck(ids);
				break;
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (simpleModel == null) {
				UiUtil.showToast(context, "操作失败");
				return false;
			}
			if (!"success".equals(simpleModel.getStatus())) {
				UiUtil.showToast(context, "" + simpleModel.getMessage());
				return false;
			}
			if (action == R.id.tv_pay || action == R.id.tv_appraise) {
				Intent intent = new Intent(context,
						action == R.id.tv_pay ? NoticePayActivity.class : EvaluateActivity.class);
				intent.putExtra("PositionName", positionName);
				startActivity(intent);
			} else {
				UiUtil.showToast(context, "操作成功");
				tdt.RunWithMsg(ManageNoticeActivity.this, new LoadMembersTask(), "正在加载…");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
}
