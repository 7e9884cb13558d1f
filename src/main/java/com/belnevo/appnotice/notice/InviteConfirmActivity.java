/*
 * Shows the members picked for a notice as a grid of avatars and names, lets the user set an
 * interview start and end date and time plus an address and remark, and then sends a confirmation
 * to the server. The member map and notice model arrive as intent extras; the map is flattened
 * into a list for the grid adapter and into a comma-joined id string. The date and time pickers
 * write into shared fields, and the type flag decides whether the start or end values get written.
 * The title's right button checks those fields and runs LoadNoticeInviteConfirmThread through
 * ThreadWithDialogTask. That task calls one of two HttpInterfaces methods, chosen by fromType, and
 * then reports the outcome.
 */
package com.belnevo.appnotice.notice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.activity.ChatPersonDetailActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeManageBaseModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomDialog;
import com.util.weight.PickerView;
import com.util.weight.PickerView.onSelectListener;
import com.util.weight.RoundImageView;
import com.util.weight.SelfGridView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 通告人员确认页面
 */
public class InviteConfirmActivity extends BaseActivity {
	private View view_title;
	private TextView tv_title, tv_title_left, tv_title_right;
	private ImageView iv_title_left, iv_title_right;

	private SelfGridView gridview_users;
	private MyGridViewAdapter adapter;
	private TextView tv_position;
	private TextView tv_ptime, tv_ptime_desc;
	private TextView tv_start_date, tv_end_date, tv_start_time, tv_end_time;
	private EditText et_address, et_addmark;
	/**
	 * Picker views and their backing lists are rebuilt each time a date or time dialog opens, so
	 * they only refer to the most recent dialog.
	 */
	PickerView pv_day;
	PickerView pv_hour, pv_minute;
	PickerView pv_year, pv_month;
	/**
	 * days is refilled in place by refreshDayPicker to fit the chosen year and month, so
	 * showDatePopupWindow must create it before that method runs.
	 */
	ArrayList<String> days, hours, minutes;
	ArrayList<String> years, months;

	String positionName = "";// 职位名称
	private ArrayList<NoticeManageBaseModel> noticeManageModels = null;
	private NoticeBaseModel noticeBaseModel = null;
	/**
	 * Integer keys map to the selected members; LinkedHashMap keeps the JSON order, and that order
	 * becomes the grid order.
	 */
	private LinkedHashMap<Integer, NoticeManageBaseModel> noticeManageMap = null;
	String interviewPlace = "";// 面试地址
	String interviewRemark = "";// 面试备注
	/**
	 * Built in init with a comma after every id, e.g. ids 3 and 7 give "3,7,".
	 */
	String ann_memb_ids = "";// 选择的通告人员id

	/**
	 * Shared by both dialogs: whichever start or end field was tapped last decides which pair of
	 * fields the OK button overwrites.
	 */
	private int type = 0;// 0:开始 1:结束
	/**
	 * Sent to the server exactly as shown, in the picker's "yyyy年MM月dd日" form with two-digit month
	 * and day.
	 */
	private String startDate = "";// 面试开始日期 格式：yyyy年MM月dd日
	private String endDate = "";// 面试结束日期 格式：yyyy年MM月dd日
	private String startTime = "";// 时间
	private String endTime = "";
	/**
	 * Sent unchanged with every confirmation; nothing on this screen edits it.
	 */
	private String effectiveTime = "2";// 受邀者操作有效时间
	/**
	 * Read from the "type" extra with a default of 0; only 1 and 2 lead to a request in TaskMain.
	 */
	private int fromType = 0;// 1 或 2，决定调用的确认接口

	BaseDataObject object;
	HttpInterfaces interfaces;
	private ThreadWithDialogTask task;

	/**
	 * Current picker selections, kept as the exact display strings (e.g. "09", "2030年" style with
	 * suffix) so they can be concatenated straight into the date and time fields.
	 */
	String hour_value = "", minute_value = "";
	String year_value = "", month_value = "", day_value = "";
	/**
	 * Pads to two digits, so 7 becomes "07", which keeps generated strings equal to the picker
	 * list entries.
	 */
	DecimalFormat myformat1 = new DecimalFormat("00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inviteconfirm);
		// The task must exist before the send button can be tapped, because its click handler
		// calls task.RunWithMsg.
		task = new ThreadWithDialogTask();
		init();
	}

	/**
	 * 初始化操作
	 */
	public void init() {
		// The member map travels as a JSON string; the TypeToken keeps the Integer key and
		// NoticeManageBaseModel value types during Gson parsing.
		String dataString = getIntent()
				.getStringExtra("NoticeManageHashMap");
		noticeManageMap = new Gson().fromJson(dataString,
				new TypeToken<LinkedHashMap<Integer, NoticeManageBaseModel>>() {
				}.getType());
		noticeBaseModel = (NoticeBaseModel) getIntent().getSerializableExtra(
				"NoticeModel");
		// A missing map or model closes the screen before any view is bound, so the rest of init
		// can dereference both.
		if (noticeManageMap == null || noticeBaseModel == null
				|| positionName == null) {
			finish();
			return;
		}
		positionName = getIntent().getStringExtra("PositionName");
		fromType = getIntent().getIntExtra("type", 0);
		noticeManageModels = new ArrayList<NoticeManageBaseModel>();

		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title
				.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title
				.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title
				.findViewById(R.id.iv_title_right);

		// The right title text acts as the send button.
		tv_title_right.setText("发出确认");
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: start date and time, then end date and time, then the
				// address; only the first failing check shows a toast, and nothing is sent until
				// all pass.
				if (startDate.length() == 0 || startTime.length() == 0) {
					Toast.makeText(InviteConfirmActivity.this, "请选择时间", Toast.LENGTH_SHORT).show();
				} else if (endDate.length() == 0 || endTime.length() == 0) {
					Toast.makeText(InviteConfirmActivity.this, "请选择时间", Toast.LENGTH_SHORT).show();
				} else {
					if (et_address.getText().toString().length() == 0) {
						Toast.makeText(InviteConfirmActivity.this, "地址不能为空", Toast.LENGTH_SHORT)
								.show();
					} else {
						// The inputs are copied into fields just before the task starts, because
						// TaskMain reads these fields, not the views.
						interviewPlace = et_address.getText().toString();
						interviewRemark = et_addmark.getText().toString();
						task.RunWithMsg(InviteConfirmActivity.this,
								new LoadNoticeInviteConfirmThread(), "正在加载…");
					}
				}

			}
		});

		tv_title.setText("通告确认信息");

		gridview_users = (SelfGridView) findViewById(R.id.gridview_users);

		tv_position = (TextView) findViewById(R.id.tv_position);// 显示职位名称
		tv_ptime = (TextView) findViewById(R.id.tv_ptime);
		tv_ptime_desc = (TextView) findViewById(R.id.tv_ptime_desc);
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) findViewById(R.id.tv_end_date);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);

		et_address = (EditText) findViewById(R.id.et_address);
		et_addmark = (EditText) findViewById(R.id.et_addmark);

		// Each of the four tap handlers sets type before opening its dialog, since the dialog's OK
		// button reads type only when clicked.
		tv_start_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 开始日期
				type = 0;
				showDatePopupWindow();
			}
		});
		tv_end_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 结束日期
				type = 1;
				showDatePopupWindow();
			}
		});
		tv_start_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 开始时间
				type = 0;
				showTimePopupWindow();
			}
		});
		tv_end_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 结束时间
				type = 1;
				showTimePopupWindow();
			}
		});
		// 初始化数据
		tv_position.setText(this.positionName);
		// Each map value goes both into the adapter's list and onto ann_memb_ids, so the grid
		// position and the id order match.
		noticeManageModels.clear();
		for (Map.Entry<Integer, NoticeManageBaseModel> entry : noticeManageMap
				.entrySet()) {
			NoticeManageBaseModel model = entry.getValue();
			noticeManageModels.add(entry.getValue());
			ann_memb_ids += model.getId() + ",";
		}
		adapter = new MyGridViewAdapter(this, noticeManageModels);
		gridview_users.setAdapter(adapter);
		// Tapping an avatar opens the chat detail screen, passing the member's account as userId
		// and the remark name as userName.
		gridview_users.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(InviteConfirmActivity.this,
						ChatPersonDetailActivity.class);
				intent.putExtra("userId", noticeManageModels.get(position)
						.getAnnMember().getAccount());
				intent.putExtra("userName", noticeManageModels.get(position)
						.getAnnMember().getRemarkName());
				startActivity(intent);
			}
		});

		// Defaults all four fields to now, so the send checks pass without any picker use; the
		// formats match what the dialogs produce, e.g. "HH:mm" gives "09:05", the same shape as
		// hour_value + ":" + minute_value.
		SimpleDateFormat sdfTodayformatter = new SimpleDateFormat("yyyy年MM月dd日");
		String currentTodayDate = sdfTodayformatter.format(new Date());
		SimpleDateFormat sdfTimeformatter = new SimpleDateFormat("HH:mm");
		String currentTime = sdfTimeformatter.format(new Date());
		startDate = currentTodayDate;
		endDate = currentTodayDate;
		startTime = currentTime;
		endTime = currentTime;
		tv_start_date.setText(startDate);
		tv_end_date.setText(endDate);
		tv_start_time.setText(startTime);
		tv_end_time.setText(endTime);
	}

	// 时间选择器
	private void showTimePopupWindow() {
		Time time = new Time("GMT+8");
		time.setToNow(); // 取得系统时间

		// Preselection uses the current clock time, not an earlier choice, and is padded so it
		// equals an entry in the hour and minute lists.
		hour_value = myformat1.format(Calendar.getInstance().get(
				Calendar.HOUR_OF_DAY))
				+ "";
		minute_value = myformat1.format(Calendar.getInstance().get(
				Calendar.MINUTE))
				+ "";
		final View pview = LayoutInflater.from(this).inflate(
				R.layout.layout_time_select, null);

		pv_hour = (PickerView) pview.findViewById(R.id.pv_hour);
		pv_minute = (PickerView) pview.findViewById(R.id.pv_minute);
		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		// Hours run "00" to "23" and minutes "00" to "59", each two digits.
		hours = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			hours.add("" + myformat1.format(i));
		}
		pv_hour.setData(hours);
		pv_hour.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				hour_value = text + "";
			};
		});

		minutes = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			minutes.add("" + myformat1.format(i));
		}
		pv_minute.setData(minutes);
		pv_minute.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				minute_value = text + "";
			};
		});
		pv_hour.setSelected(hour_value);
		pv_minute.setSelected(minute_value);
		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1.0f, 0.4f, 1.0f);
		builder.show();

		tv_show_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		tv_show_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Joins the two picker values, e.g. "09" and "05" give "09:05"; the seconds are
				// added later in TaskMain.
				if (type == 0) {
					startTime = hour_value + ":" + minute_value;
					tv_start_time.setText(startTime);
				} else if (type == 1) {
					endTime = hour_value + ":" + minute_value;
					tv_end_time.setText(endTime);
				}
				builder.dismiss();
			}
		});

		builder.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
	}

	// 日期选择器
	private void showDatePopupWindow() {
		Time time = new Time("GMT+8");
		time.setToNow(); // 取得系统时间

		// Time.month counts from 0, so one is added; a month value of 2 becomes "03月".
		year_value = time.year + "年";
		month_value = myformat1.format(time.month + 1) + "月";
		day_value = myformat1.format(time.monthDay) + "日";

		final View pview = LayoutInflater.from(this).inflate(
				R.layout.layout_date_select, null);

		pv_year = (PickerView) pview.findViewById(R.id.pv_year);
		pv_month = (PickerView) pview.findViewById(R.id.pv_month);
		pv_day = (PickerView) pview.findViewById(R.id.pv_day);
		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		years = new ArrayList<String>();
		// Years offered are 2000 through 2099, each with the "年" suffix that refreshDayPicker
		// strips before parsing.
		for (int i = 2000; i < 2100; i++) {
			years.add(i + "年");
		}
		pv_year.setData(years);
		// A year change can turn February between 28 and 29 days, so the day list is rebuilt.
		pv_year.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				year_value = text + "";
				// 重新设置天数
				refreshDayPicker();
			};
		});

		months = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			months.add(myformat1.format(i) + "月");
		}
		pv_month.setData(months);
		// A month change can alter the day count, e.g. moving from a 31-day month to a 30-day one.
		pv_month.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				month_value = text + "";
				// 重新设置天数
				refreshDayPicker();
			};
		});

		days = new ArrayList<String>();
		// Temporary list of 30 days; refreshDayPicker, called at the end of this method, replaces
		// it with the real count for the default year and month.
		for (int i = 1; i < 31; i++) {
			days.add(myformat1.format(i) + "日");
		}
		pv_day.setData(days);
		pv_day.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				day_value = text + "";
			};
		});

		// 设置默认值
		pv_year.setSelected(year_value);
		pv_month.setSelected(month_value);
		pv_day.setSelected(day_value);

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1.0f, 0.4f, 1.0f);
		builder.show();

		tv_show_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		tv_show_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Joins the three suffixed values into the "yyyy年MM月dd日" form, e.g. "年", "03月",
				// "07日" parts in that order.
				if (type == 0) {
					startDate = year_value + month_value + day_value;
					tv_start_date.setText(startDate);
				} else if (type == 1) {
					endDate = year_value + month_value + day_value;
					tv_end_date.setText(endDate);
				}
				builder.dismiss();
			}
		});

		builder.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

		// 刷新天数
		refreshDayPicker();
	}

	/**
	 * Rebuilds the day list for the year and month now selected and clamps day_value to fit. It
	 * requires year_value, month_value and day_value to hold suffixed numeric strings and pv_day
	 * and days to be set, which showDatePopupWindow ensures before any call.
	 */
	public void refreshDayPicker() {
		int year = Integer.parseInt(year_value.replace("年", ""));
		int month = Integer.parseInt(month_value.replace("月", ""));

		days.clear();
		if (month == 2) {
			// Gregorian leap rule: years divisible by 400, or by 4 but not by 100, are leap years;
			// a year such as 2000 gives 29 February days and 2100 would give 28.
			if ((year % 100 == 0 && year % 400 == 0) || year % 100 != 0
					&& year % 4 == 0) {
				for (int i = 1; i < 30; i++) {
					days.add(myformat1.format(i) + "日");
				}
			} else {
				for (int i = 1; i < 29; i++) {
					days.add(myformat1.format(i) + "日");
				}
			}
		} else if (month == 1 || month == 3 || month == 5 || month == 7
				|| month == 8 || month == 10 || month == 12) {
			// Months with 31 days get entries "01日" through "31日".
			for (int i = 1; i < 32; i++) {
				days.add(myformat1.format(i) + "日");
			}
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			// The four 30-day months stop at "30日".
			for (int i = 1; i < 31; i++) {
				days.add(myformat1.format(i) + "日");
			}
		}
		pv_day.setData(days);
		// Clamps the kept day to the new month length, e.g. "31日" followed by a switch to month 04
		// becomes "30日", so the selection is always a real date.
		int o_day = Integer.parseInt(day_value.replace("日", ""));
		if (o_day > days.size()) {
			day_value = myformat1.format(days.size()) + "日";
		}
		pv_day.setSelected(day_value);
	}

	/**
	 * 通告人员头像列表
	 */
	class MyGridViewAdapter extends BaseAdapter {
		/**
		 * Read-only grid: each cell shows a member's avatar and name, and the selection widgets in
		 * the shared layout are hidden.
		 */
		private Context context;
		ArrayList<NoticeManageBaseModel> list;

		public MyGridViewAdapter(Context context,
				ArrayList<NoticeManageBaseModel> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list shows an empty grid instead of throwing.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id; the click handler in init indexes
			// noticeManageModels by position as well.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Standard view recycling: a new cell is inflated and its child views cached in a
			// ViewHolder tag, and recycled cells reuse that holder.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.dicm_list_item1, null);
				viewHolder = new ViewHolder();

				viewHolder.ck_select = (CheckBox) convertView
						.findViewById(R.id.ck_select);
				viewHolder.img_photo = (RoundImageView) convertView
						.findViewById(R.id.img_photo);
				viewHolder.iv_select = (ImageView) convertView
						.findViewById(R.id.iv_select);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Hidden on every bind, since a recycled cell could come from code that showed them.
			viewHolder.ck_select.setVisibility(View.GONE);
			viewHolder.iv_select.setVisibility(View.GONE);
			if (position < list.size()) {
				NoticeManageBaseModel model = list.get(position);
				if (model != null) {
					viewHolder.tv_name.setVisibility(View.VISIBLE);
					viewHolder.tv_name.setText(model.getAnnMember().getName());
					// The avatar address is a fixed server prefix plus the member's relative head
					// image path; it is set as the image view's tag before UiUtil.async is called
					// with that view.
					String photoUrl = "http://www.notice-app.example/app"
							+ model.getAnnMember().getHeadimgurl();
					viewHolder.img_photo.setTag(photoUrl);
					UiUtil.async(context, viewHolder.img_photo, true, 30,
							false, 0, false, 0);
				} else {
					// Clears the image so a recycled cell does not keep a previous member's avatar
					// when the model is null.
					viewHolder.img_photo.setImageResource(0);
				}
			} else {
				viewHolder.img_photo.setImageResource(0);
			}
			return convertView;
		}

		class ViewHolder {
			CheckBox ck_select;
			RoundImageView img_photo;
			ImageView iv_select;
			TextView tv_name;
		}
	}

	/**
	 * 发送通告确认
	 */
	public class LoadNoticeInviteConfirmThread implements
			ThreadWithDialogListener {
		/**
		 * Result of the last request, reset at the start of each run so a retry never reports an
		 * old response.
		 */
		BaseDataObject dataObject = null;

		@Override
		public boolean TaskMain() {
			dataObject = null;
			HttpInterfaces interfaces = new HttpInterfaces(
					InviteConfirmActivity.this);
			// Only fromType 1 or 2 issues a request. Any other value leaves dataObject null, so
			// OnTaskDone shows the generic failure toast.
			// The server receives times with seconds ("09:30" is sent as "09:30:00") and the ids
			// without the trailing comma of init ("3,7," as "3,7"); the fields stay as they are
			// for a retry.
			String ids = ann_memb_ids.substring(0, ann_memb_ids.length() - 1);
			if (fromType == 1) {
				dataObject = interfaces.getNoticeInviteConfirm(ids,
						startDate, startTime + ":00", endDate, endTime + ":00", effectiveTime,
						interviewPlace, interviewRemark);
			} else if (fromType == 2) {
				dataObject = interfaces.getNoticeInviteConfirm2(ids,
						startDate, startTime + ":00", endDate, endTime + ":00", effectiveTime,
						interviewPlace, interviewRemark);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// Only a status of exactly "success" closes the screen; any other returned status
			// shows the server's message and keeps the form for editing.
			if (dataObject != null && dataObject.getStatus().equals("success")) {
				Toast.makeText(InviteConfirmActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
				finish();
			} else if (dataObject != null) {
				Toast.makeText(InviteConfirmActivity.this,
						dataObject.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				// A null result means no request was made or none came back.
				Toast.makeText(InviteConfirmActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
}
