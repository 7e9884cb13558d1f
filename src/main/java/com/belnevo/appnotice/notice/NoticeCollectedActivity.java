/*
 * Shows the signed-in user's collected notices as a paged list that grows on pull-up, reloads on
 * pull-down and drops an entry after a confirmed long-press. Every request goes through the shared
 * ThreadWithDialogTask. LoadNoticesThread fetches page pageIndex of pageSize rows in TaskMain. Its
 * OnTaskDone then appends them to noticeList, moves pageIndex on or sets IsEnd, and refreshes the
 * adapter. A full reload always clears IsEnd, resets pageIndex to 1, empties noticeList, notifies
 * the adapter and then starts a load. Header refresh, onResume with the static IsRefresh flag set,
 * and a successful LoadNoticeCollectedRemovedThread all use that sequence.
 */
package com.belnevo.appnotice.notice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.AdvModel;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.notice.adapter.NoticesListAdapter;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.MyDialog;
import com.util.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NoticeCollectedActivity extends BaseActivity implements
		View.OnClickListener {

	private View view_title;
	private TextView tv_title, tv_title_left, tv_title_right;
	private ImageView iv_title_left, iv_title_right;
	private ListView lv_notice;

	/**
	 * Rows from every page loaded so far; the same list object is handed back to the adapter after
	 * each change, so activity and adapter always hold one instance.
	 */
	private ArrayList<NoticeBaseModel> noticeList;
	private NoticesListAdapter adapter;

	private String serverTime = "";

	/**
	 * pageIndex is the next 1-based page to ask for; it only advances after a full page, so a
	 * short page leaves it unchanged and ends paging instead.
	 */
	private int pageIndex = 1, pageSize = 10;
	/**
	 * Written by LoadNoticesThread.TaskMain and read by its OnTaskDone; null there means the
	 * request brought no response.
	 */
	private NoticeModel noticeModel;

	// 是否已到最后一页
	boolean IsEnd = false;
	PullToRefreshView pullToRefreshView;
	private AdvModel advModel = null;
	/**
	 * One runner reused for every load and removal, each shown with its own progress message.
	 */
	private ThreadWithDialogTask task;
	private ScheduledExecutorService scheduledExecutorService;
	private TextView tv_show_msg;
	/**
	 * Id of the last long-pressed row, captured before the confirm dialog opens so the confirm
	 * button can pass it to the removal task.
	 */
	private String noticeId = "";
	/**
	 * Static so other screens can set it to make this screen reload on its next onResume; it is
	 * cleared in onCreate and after every completed load.
	 */
	public static boolean IsRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		// 初始化加载
		task = new ThreadWithDialogTask();
		// init must run before the first load, because OnTaskDone writes into noticeList, the
		// adapter and tv_show_msg, all of which init creates.
		init();
		// The first load already brings the current list, so a reload asked for earlier is dropped.
		IsRefresh = false;
		task.RunWithMsg(NoticeCollectedActivity.this, new LoadNoticesThread(),
				"正在加载…");
	}

	/**
	 * Binds the title bar, list and pull-to-refresh view and wires all their listeners; listeners
	 * here use task, so task must be created first.
	 */
	public void init() {
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title); // 标题内容
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left); // 左标题
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right); // 右标题
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left); // 返回按钮
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right); // 菜单按钮

		tv_title_left.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.GONE);
		// 设置标题
		tv_title.setText("我的收藏");
		tv_title.setTextColor(getResources().getColor(R.color.color_orange_red));

		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});

		// 上拉、下拉
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);

		lv_notice = (ListView) findViewById(R.id.lv_notice);
		noticeList = new ArrayList<NoticeBaseModel>();
		adapter = new NoticesListAdapter(NoticeCollectedActivity.this,
				noticeList, "my");
		lv_notice.setAdapter(adapter);
		// A divider height of 0 removes the separator lines between rows.
		lv_notice.setDividerHeight(0);

		lv_notice.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (CustomApplication.app.isLogin) {
					// position indexes adapter.noticeList, which is the same object as noticeList,
					// so it matches the row the user pressed.
					noticeId = NoticeCollectedActivity.this.adapter.noticeList
							.get(position).getId();
					MyDialog dialog = new MyDialog(NoticeCollectedActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage("确定删除？");
					dialog.setOnButtonGroupClick("取消", new MyDialog.MyDialogListener() {

						@Override
						public void onClick() {
							dialog.dismiss();
						}
					}, "确定", new MyDialog.MyDialogListener() {

						@Override
						public void onClick() {
							dialog.dismiss();
							// The dialog closes first, then the removal runs with the id captured
							// when the row was pressed.
							task.RunWithMsg(NoticeCollectedActivity.this,
									new LoadNoticeCollectedRemovedThread(
											noticeId), "正在删除…");
						}
					});
					dialog.show();
				} else {
					Intent intent = new Intent();
					intent.setClass(NoticeCollectedActivity.this,
							WXEntryActivity.class);
					startActivity(intent);
				}
				// Returning true consumes the long-press, so the item click handler below does not
				// also fire for the same gesture.
				return true;
			}
		});

		lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (CustomApplication.app.isLogin) {
					Intent intent = new Intent();
					intent.setClass(NoticeCollectedActivity.this,
							NoticeDetailActivity.class);
					// The whole row object travels as the "Notice" extra, so the detail screen
					// gets it without another request.
					intent.putExtra("Notice",
							NoticeCollectedActivity.this.adapter.noticeList
									.get(position));
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(NoticeCollectedActivity.this,
							WXEntryActivity.class);
					startActivity(intent);
				}
			}
		});

		// 设置上拉下拉监听
		pullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// The pull header is closed at once; the load's own progress dialog shows
						// the wait instead.
						view.onHeaderRefreshComplete();
						// 重新加载
						IsEnd = false;
						pageIndex = 1;
						// Emptying the list before the request keeps page 1 from being appended
						// after stale rows.
						noticeList.clear();
						NoticeCollectedActivity.this.adapter.noticeList = noticeList;
						NoticeCollectedActivity.this.adapter
								.notifyDataSetChanged();
						task.RunWithMsg(NoticeCollectedActivity.this,
								new LoadNoticesThread(), "正在加载…");
					}
				});

		// 上拉加载更多
		pullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						view.onFooterRefreshComplete();
						// Once a short page has arrived no further request is sent; only a full
						// reload clears IsEnd again.
						if (IsEnd == true) {
							Toast.makeText(NoticeCollectedActivity.this,
									"暂无更多数据", Toast.LENGTH_SHORT).show();
							return;
						}
						task.RunWithMsg(NoticeCollectedActivity.this,
								new LoadNoticesThread(), "正在加载…");
					}
				});

		// 触摸监听
		pullToRefreshView
				.setOnRefreshTouchListener(new PullToRefreshView.OnRefreshTouchListener() {

					@Override
					public void onTouchListener(PullToRefreshView view) {
					}
				});

		tv_show_msg = (TextView) findViewById(R.id.tv_show_msg);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_left:

			break;
		case R.id.tv_title_right:

			break;

		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new executor is made on each start, because onStop shuts the previous one down and a
		// shut-down executor rejects new tasks.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
			}
		}, 2, 2, TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		scheduledExecutorService.shutdown();
	}

	@Override
	public void onResume() {
		super.onResume();

		// onResume also runs right after onCreate; IsRefresh was just cleared there, so the first
		// page is not requested twice.
		if (IsRefresh) {
			// 重新加载
			IsEnd = false;
			pageIndex = 1;
			noticeList.clear();
			NoticeCollectedActivity.this.adapter.noticeList = noticeList;
			NoticeCollectedActivity.this.adapter.notifyDataSetChanged();
			task.RunWithMsg(NoticeCollectedActivity.this,
					new LoadNoticesThread(), "正在加载…");
		}
	}

	/**
	 * 加载 收藏列表
	 * 
	 */
	public class LoadNoticesThread implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// Reset first so a failed request leaves null here rather than the previous page's
			// result.
			noticeModel = null;
			HttpInterfaces http = new HttpInterfaces(NoticeCollectedActivity.this);
			noticeModel = http.getNoticesCollected(pageIndex + "", pageSize
					+ "");
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// The empty-state message is hidden on every completion and shown again only below,
			// after a successful load that leaves no rows.
			tv_show_msg.setVisibility(View.GONE);
			IsRefresh = false;
			// Three outcomes: "success" appends rows, another status shows the server's message,
			// and no response shows a generic failure toast; neither failure touches the rows
			// already shown.
			if (noticeModel != null
					&& noticeModel.getStatus().equals("success")) {
				if (noticeModel.getData() != null) {
					// Worked example with pageSize 10: pages of 10, 10 and 4 rows move pageIndex
					// 1→2→3, then set IsEnd with 24 rows shown.
					if (noticeModel.getData().size() < pageSize) {
						IsEnd = true;
					} else {
						pageIndex++;
					}
					noticeList.addAll(noticeModel.getData());

					NoticeCollectedActivity.this.adapter.noticeList = noticeList;
					NoticeCollectedActivity.this.adapter.notifyDataSetChanged();
				}

				// Checked against the total list rather than this page, so an empty later page
				// does not show the message while earlier rows are listed.
				if (noticeList.size() == 0) {
					tv_show_msg.setVisibility(View.VISIBLE);
				}
			} else if (noticeModel != null) {
				Toast.makeText(NoticeCollectedActivity.this,
						noticeModel.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(NoticeCollectedActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Builds a three-entry drop-down menu below iv_title_right, 10 px lower; every entry shows the
	 * same toast and closes the window.
	 */
	public void showPopupWindow() {

		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_title_menu, null);

		LinearLayout layout_menu01 = (LinearLayout) contentView
				.findViewById(R.id.layout_menu01);
		LinearLayout layout_menu02 = (LinearLayout) contentView
				.findViewById(R.id.layout_menu02);
		LinearLayout layout_menu03 = (LinearLayout) contentView
				.findViewById(R.id.layout_menu03);

		// The fourth argument makes the window focusable, so the back key and outside touches
		// reach it.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// 设置按钮的点击事件
		layout_menu01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(NoticeCollectedActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});

		layout_menu02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(NoticeCollectedActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});

		layout_menu03.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(NoticeCollectedActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("mengdd", "onTouch : ");
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				return false;
			}

		});

		// On older Android versions a PopupWindow only closes on an outside touch when it has a
		// background, so one is set before showing.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.list_item_selector));
		popupWindow.showAsDropDown(iv_title_right, 0, 10);
	}

	/**
	 * 取消收藏指定通告
	 */
	public class LoadNoticeCollectedRemovedThread implements
			ThreadWithDialogListener {

		BaseDataObject dataModel = null;
		/**
		 * Own copy taken at construction, so a later long-press that changes the activity's
		 * noticeId does not change which notice this task removes.
		 */
		String noticeId = null;

		public LoadNoticeCollectedRemovedThread(String noticeId) {
			this.noticeId = noticeId;
		}

		@Override
		public boolean TaskMain() {
			// Reset so a failed request is seen as null, not as a leftover result.
			dataModel = null;
			HttpInterfaces http = new HttpInterfaces(NoticeCollectedActivity.this);
			dataModel = http.getNoticeCollectCancle(noticeId);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null
					&& dataModel.getStatus().equals("success")) {
				Toast.makeText(NoticeCollectedActivity.this, "取消收藏成功！", Toast.LENGTH_SHORT).show();
				// On success the list is reloaded from page 1 rather than removing one row
				// locally, so the screen matches the server's paging again.
				IsEnd = false;
				pageIndex = 1;
				noticeList.clear();
				NoticeCollectedActivity.this.adapter.noticeList = noticeList;
				NoticeCollectedActivity.this.adapter.notifyDataSetChanged();
				task.RunWithMsg(NoticeCollectedActivity.this,
						new LoadNoticesThread(), "正在加载…");
			} else if (dataModel != null) {
				Toast.makeText(NoticeCollectedActivity.this,
						dataModel.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(NoticeCollectedActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
}
