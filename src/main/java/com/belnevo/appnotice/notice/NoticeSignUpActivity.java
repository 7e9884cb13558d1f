/*
 * Lists the notices the user has signed up for, split across four tabs. Tapping a tab, pulling
 * down, or resuming while IsRefresh is set clears the shared list, resets paging to page 1 and
 * runs LoadNoticesThread through the dialog task. Pulling up requests the next page unless IsEnd
 * is set. The request runs in TaskMain and its result reaches OnTaskDone through the noticeModel
 * field. OnTaskDone then appends the rows and advances pageIndex. noticeList is the same object
 * the adapter holds, so each load only appends to it and notifies the adapter.
 */
package com.belnevo.appnotice.notice;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.notice.adapter.NoticesListAdapter;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 我的报名
 *
 */
public class NoticeSignUpActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * title
	 */
	private View view_title;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	
	private PullToRefreshView pullToRefreshView;
	
	private ListView lv_notice;
	private ArrayList<NoticeBaseModel> noticeList;
	private NoticesListAdapter adapter;
	
	private ScheduledExecutorService scheduledExecutorService;
	
	private String serverTime = "";
	
	private ThreadWithDialogTask task;
	private NoticeModel noticeModel;
	
	/**
	 * Next page to request, 1-based; it advances only after a full page arrives.
	 */
	private int pageIndex = 1;
	/**
	 * A response with fewer rows than this is taken as the last page.
	 */
	private int pageSize = 10;
	
	/**
	 * Set once a short page arrives; footer pulls then show a toast instead of requesting, until a
	 * tab click, pull-down or resume refresh resets it.
	 */
	private boolean IsEnd = false;
	
	/**
	 * Static, so one value is shared across instances; it is cleared in onCreate and after every
	 * completed load, and checked in onResume.
	 */
	public static boolean IsRefresh = false;
	
	private TextView tv_text1, tv_text2,tv_text3,tv_text4;
	
	private ImageView image;
	private int bmpW;
	/**
	 * Selected tab, 1 to 4; sent as the third request parameter and used by transAni as the target
	 * slot.
	 */
	private int index = 1;
	/**
	 * Quarter of the screen width in pixels, set by InitImageView; it stays 0 until that runs.
	 */
	private int offset = 0;
	/**
	 * Zero-based slot the indicator last animated to.
	 */
	int currIndex = 0;
	int nowIndex;
	Matrix matrix;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_signuped);
		task = new ThreadWithDialogTask();
		init();
		IsRefresh = false;
		// Simulates a tap on the first tab, so onClick performs the initial load; it must come
		// after init, which finds the view and registers the listener.
		tv_text1.performClick();
	}
	
	public void init() {
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText("我的报名");
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.GONE);
		
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NoticeSignUpActivity.this.finish();
			}
		});
		
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		lv_notice = (ListView) findViewById(R.id.lv_notice);
		noticeList = new ArrayList<NoticeBaseModel>();
		adapter = new NoticesListAdapter(this, noticeList, "signup");
		lv_notice.setAdapter(adapter);
		lv_notice.setDividerHeight(0);
		lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				//打开新的页面，查看通知详情
				if(CustomApplication.app.isLogin){
					Intent intent = new Intent();
					intent.setClass(NoticeSignUpActivity.this, NoticeDetailActivity.class);
					// The position indexes the adapter's list, which is the same object as
					// noticeList.
					intent.putExtra("Notice", adapter.noticeList.get(position));
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(NoticeSignUpActivity.this, WXEntryActivity.class);
					startActivity(intent);
				}
			}
		});
		
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The pull header is closed at once; loading progress is shown by the task's
				// dialog instead.
				view.onHeaderRefreshComplete();
				IsEnd = false;
				pageIndex = 1;
				// Clearing before the load matters because OnTaskDone only appends; without it
				// page 1 would be added after the old rows.
				noticeList.clear();
				adapter.noticeList = noticeList;
				adapter.notifyDataSetChanged();
				task.RunWithMsg(NoticeSignUpActivity.this, new LoadNoticesThread(), "正在加载…");
			}
		});
		
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.onFooterRefreshComplete();
				if(IsEnd) {
					Toast.makeText(NoticeSignUpActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
				} else {
					task.RunWithMsg(NoticeSignUpActivity.this, new LoadNoticesThread(), "正在加载…");
				}
			}
		});
		
		pullToRefreshView.setOnRefreshTouchListener(new PullToRefreshView.OnRefreshTouchListener() {
			
			@Override
			public void onTouchListener(PullToRefreshView view) {
				
			}
		});
		
		tv_text1 = (TextView) findViewById(R.id.tv_text1);
		tv_text2 = (TextView) findViewById(R.id.tv_text2);
		tv_text3 = (TextView) findViewById(R.id.tv_text3);
		tv_text4 = (TextView) findViewById(R.id.tv_text4);
		
		image = (ImageView) findViewById(R.id.image);
		
		tv_text1.setOnClickListener(this);
		tv_text2.setOnClickListener(this);
		tv_text3.setOnClickListener(this);
		tv_text4.setOnClickListener(this);
	}
	
	private void InitImageView() {
		matrix = new Matrix();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) image.getLayoutParams();
		// Each of the four tabs gets a quarter of the width, e.g. 1080 px wide gives 270 px.
		para.width = (screenW / 4);
		image.setLayoutParams(para);
		offset = (screenW / 4);
		matrix.postTranslate(offset, image.getTop());
		image.setImageMatrix(matrix);
		image.setVisibility(View.GONE);
	}
	
	public void setButtonStyle() {
		tv_text1.setTextColor(getResources().getColor(R.color.grey));
		tv_text2.setTextColor(getResources().getColor(R.color.grey));
		tv_text3.setTextColor(getResources().getColor(R.color.grey));
		tv_text4.setTextColor(getResources().getColor(R.color.grey));
		tv_text1.setBackgroundColor(getResources().getColor(R.color.transparent));
		tv_text2.setBackgroundColor(getResources().getColor(R.color.transparent));
		tv_text3.setBackgroundColor(getResources().getColor(R.color.transparent));
		tv_text4.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	public void transAni() {
		Animation animation = null;
		// Slides from the current slot to slot index-1; with offset 270, currIndex 0 and index 3
		// it moves from x=0 to x=540, then currIndex becomes 2.
		animation = new TranslateAnimation(offset * currIndex, offset* (index - 1), 0, 0);
		currIndex = index - 1;
		
		if (animation != null) {
			// Keeps the indicator at its end position after the animation finishes.
			animation.setFillAfter(true);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setDuration(300);
			image.startAnimation(animation);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab case greys all four tabs, highlights the tapped one, stores its number in
		// index, resets paging and reloads; the cases differ only in the view and number.
		case R.id.tv_text1: {
			setButtonStyle();
			tv_text1.setTextColor(getResources().getColor(R.color.color_orange_red));
			tv_text1.setBackgroundResource(R.drawable.img_tv_bg);
			index = 1;
			IsEnd = false;
			pageIndex = 1;
			noticeList.clear();
			adapter.noticeList = noticeList;
			adapter.notifyDataSetChanged();
			task.RunWithMsg(this, new LoadNoticesThread(), "正在请求…");
		}break;
		case R.id.tv_text2: {
			setButtonStyle();
			tv_text2.setTextColor(getResources().getColor(R.color.color_orange_red));
			tv_text2.setBackgroundResource(R.drawable.img_tv_bg);
			index = 2;
			IsEnd = false;
			pageIndex = 1;
			noticeList.clear();
			adapter.noticeList = noticeList;
			adapter.notifyDataSetChanged();
			task.RunWithMsg(this, new LoadNoticesThread(), "正在请求…");
		}break;
		case R.id.tv_text3: {
			setButtonStyle();
			tv_text3.setTextColor(getResources().getColor(R.color.color_orange_red));
			tv_text3.setBackgroundResource(R.drawable.img_tv_bg);
			index = 3;
			IsEnd = false;
			pageIndex = 1;
			noticeList.clear();
			adapter.noticeList = noticeList;
			adapter.notifyDataSetChanged();
			task.RunWithMsg(this, new LoadNoticesThread(), "正在请求…");
		}break;
		case R.id.tv_text4: {
			setButtonStyle();
			tv_text4.setTextColor(getResources().getColor(R.color.color_orange_red));
			tv_text4.setBackgroundResource(R.drawable.img_tv_bg);
			index = 4;
			IsEnd = false;
			pageIndex = 1;
			noticeList.clear();
			adapter.noticeList = noticeList;
			adapter.notifyDataSetChanged();
			task.RunWithMsg(this, new LoadNoticesThread(), "正在请求…");
		}break;
		case R.id.tv_title_left: {
			this.finish();
		}break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// A new executor is made on every start because onStop shuts the previous one down, and a
		// shut-down executor accepts no further tasks.
		scheduledExecutorService=Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
			
			@Override
			public void run() {
			}
		}, 2, 2, TimeUnit.SECONDS);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the executor created in onStart.
		scheduledExecutorService.shutdown();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 only when IsRefresh was set while this screen was not in front.
		if(IsRefresh){
			IsEnd = false;
			pageIndex = 1;
			noticeList.clear();
			adapter.noticeList = noticeList;
			adapter.notifyDataSetChanged();
			task.RunWithMsg(this, new LoadNoticesThread(), "正在加载…");
		}
	}
	
	public class LoadNoticesThread implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// Reset first so a failed request leaves null and OnTaskDone skips the update instead
			// of appending the previous result again.
			noticeModel = null;
			HttpInterfaces HI = new HttpInterfaces(NoticeSignUpActivity.this);
			// Page, size and tab are sent as decimal strings.
			noticeModel = HI.getNoticesSignup(pageIndex + "", pageSize + "", index + "");
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// Cleared whatever the outcome, so a failed load does not retry on the next resume.
			IsRefresh = false;
			if (noticeModel != null && noticeModel.getStatus().equals("success") && noticeModel.getData() != null) {
				// With pageSize 10, a full page of 10 moves pageIndex to 2, while 7 rows set IsEnd
				// and leave pageIndex unchanged. A final page of exactly 10 therefore needs one
				// more request, and that shorter reply sets IsEnd.
				if(noticeModel.getData().size() < pageSize) {
					IsEnd = true;
				} else {
					pageIndex += 1;
				}
				
				noticeList.addAll(noticeModel.getData());
				adapter.noticeList = noticeList;
				adapter.notifyDataSetChanged();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
		
	}
	
}
