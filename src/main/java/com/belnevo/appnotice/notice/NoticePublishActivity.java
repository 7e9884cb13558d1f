/*
 * Lists the notices the user has published, ten per page, in a pull-to-refresh list.
 * LoadNoticesThread fetches page pageIndex through HttpInterfaces.getNoticesPublished, and
 * OnTaskDone appends the result to noticeList, which the adapter shares. A short page sets IsEnd
 * and a full page advances pageIndex. Pulling down, or resuming with the static IsRefresh set,
 * clears the list and restarts from page 1, while pulling up loads the next page unless IsEnd is
 * set. Tapping a row opens the notice detail when logged in and the login screen otherwise.
 */
package com.belnevo.appnotice.notice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.notice.adapter.NoticesListAdapter;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.PullToRefreshView;
import com.util.weight.PullToRefreshView.OnFooterRefreshListener;
import com.util.weight.PullToRefreshView.OnHeaderRefreshListener;
import com.util.weight.PullToRefreshView.OnRefreshTouchListener;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NoticePublishActivity extends BaseActivity implements OnClickListener {

    //更新标志
	public static boolean IsRefresh = false; //标记是否刷新通知

	private View view_title;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	
	private PullToRefreshView pullToRefreshView;
	private NoticesListAdapter adapter;
	private ListView lv_notice;
	
	private ArrayList<NoticeBaseModel> noticeList;
	
	private ScheduledExecutorService scheduledExecutorService;
	
	private TextView tv_show_msg;
	private ThreadWithDialogTask task;
	
	private NoticeModel noticeModel;
	private String serverTime = "";
	
	/**
	 * One-based page number, advanced only after a full page arrives.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	
	/**
	 * Set when a page returns fewer than pageSize items; pulling up then shows a toast instead of
	 * requesting more.
	 */
	private boolean IsEnd = false;
	
	private AdvModel advModel = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		task = new ThreadWithDialogTask();
		init();
		//第一次加载
		IsRefresh = false;
		task.RunWithMsg(NoticePublishActivity.this, new LoadNoticesThread(), "正在加载…");
	}
	
	
	public void init(){
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);

		tv_title_left.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		tv_title_left.setVisibility(tv_title_left.GONE);
		tv_title_right.setVisibility(tv_title_right.GONE);
		iv_title_left.setVisibility(View.VISIBLE);

		iv_title_right.setVisibility(tv_title_right.GONE);
		// Each setOnClickListener call replaces the previous listener, so for tv_title_left the
		// one set last takes effect.
		tv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_title.setText("我的发布");
		tv_title.setTextColor(getResources().getColor(R.color.color_orange_red));
		
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		iv_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards the click to tv_title_right, whose listener opens the menu popup.
				tv_title_right.performClick();
			}
		});
		
		tv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
			
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		lv_notice = (ListView) findViewById(R.id.lv_notice);
		
		noticeList = new ArrayList<NoticeBaseModel>();
		// The adapter holds the same list instance, so changes to noticeList show after
		// notifyDataSetChanged.
		adapter = new NoticesListAdapter(this, noticeList,"my");
		
		lv_notice.setAdapter(adapter);
		lv_notice.setDividerHeight(0);
		
		lv_notice.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
				if(CustomApplication.app.isLogin){
					Intent intent = new Intent();
					intent.setClass(NoticePublishActivity.this, NoticeDetailActivity.class);//跳转到通告详情页面
					// The position indexes adapter.noticeList, which is the same list the loader
					// appends to.
					intent.putExtra("Notice", adapter.noticeList.get(position));
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(NoticePublishActivity.this, WXEntryActivity.class);//跳转到登录页面
					startActivity(intent);
				}
			}
		});
		
		/**
		 * 下拉刷新
		 */
		pullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				
				// Ends the pull animation at once; progress is shown by the task's dialog instead.
				view.onHeaderRefreshComplete();
				IsEnd = false;
				pageIndex	 = 1;
				
				// 清除数据
				noticeList.clear();
				adapter.noticeList	= noticeList;
				adapter.notifyDataSetChanged();
				task.RunWithMsg(NoticePublishActivity.this, new LoadNoticesThread(), "正在加载…");
				
			}
		});
		
		/**
		 * 上拉刷新
		 */
		pullToRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Also ends the animation at once; IsEnd keeps it from requesting a page past the
				// last one.
				view.onFooterRefreshComplete();
				
				if(IsEnd){
					Toast.makeText(NoticePublishActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
				}else{
					task.RunWithMsg(NoticePublishActivity.this, new LoadNoticesThread(), "正在加载…");
				}
			}
		});
		
		pullToRefreshView.setOnRefreshTouchListener(new OnRefreshTouchListener() {
			@Override
			public void onTouchListener(PullToRefreshView view) {
			}	
		});
		
		tv_show_msg = (TextView) findViewById(R.id.tv_show_msg);
	}
	
	public void onClick(View v){
		
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// A new executor is made on each start, because onStop shuts down the previous one and a
		// shut-down executor accepts no more tasks.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		
		/*每隔一段时间就进行一次RUN方法。若上次任务尚未结束，后续任务不会执行！单线程有序*/
		scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
			}
		}, 2, 2, TimeUnit.SECONDS);//每隔两秒，隔了两秒。
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stops further scheduled runs while the screen is not visible; onStart makes a fresh
		// executor.
		scheduledExecutorService.shutdown();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only true when another screen has set it, since every finished load resets it.
		if(IsRefresh){
			IsEnd = false;
			pageIndex	 = 1;
			
			// 清除数据
			noticeList.clear();
			adapter.noticeList	= noticeList;
			adapter.notifyDataSetChanged();
			
			task.RunWithMsg(NoticePublishActivity.this, new LoadNoticesThread(), "正在加载…");
		}
		
	}

	public class LoadNoticesThread implements ThreadWithDialogListener{

		@Override
		public boolean TaskMain() {
			
			// Cleared first so a failed request leaves null instead of the previous model, which
			// OnTaskDone would otherwise append a second time.
			noticeModel = null;
			
			HttpInterfaces hi = new HttpInterfaces(NoticePublishActivity.this);
			noticeModel = hi.getNoticesPublished(pageIndex + "", pageSize + "");
			return true;
		}

		@Override
		public boolean OnTaskDone() {
		    IsRefresh = false;
		    
			tv_show_msg.setVisibility(View.GONE);
			
			// A null model or a status other than "success" leaves the list unchanged and the
			// empty message hidden.
			if(noticeModel != null&&noticeModel.getStatus().equals("success")){
				
				if(noticeModel.getData() != null){
					// With pageSize 10, a page of 10 moves pageIndex from 1 to 2, while a page of
					// 4 sets IsEnd and keeps pageIndex.
					if(noticeModel.getData().size()<pageSize){
						IsEnd = true;
					}else{
						pageIndex	 += 1;
					}
					noticeList.addAll(noticeModel.getData());
					adapter.noticeList	= noticeList;
					adapter.notifyDataSetChanged();
				}
				
				// The empty message shows only after a successful load leaves no notices at all.
				if(noticeList.size()==0){
					tv_show_msg.setVisibility(View.VISIBLE);
				}
			}
			
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
	public void showPopupWindow(){
		View view = LayoutInflater.from(this).inflate(R.layout.layout_title_menu, null);
		LinearLayout layout_menu01 = (LinearLayout) view.findViewById(R.id.layout_menu01);
		LinearLayout layout_menu02 = (LinearLayout) view.findViewById(R.id.layout_menu02);
		LinearLayout layout_menu03 = (LinearLayout) view.findViewById(R.id.layout_menu03);
		
		// The last argument makes the popup focusable.
		final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		layout_menu01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(NoticePublishActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		
		layout_menu02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(NoticePublishActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		
		layout_menu03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(NoticePublishActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("popup_menu", "onTouch : ");
				// Returning false lets each touch continue to the popup's normal handling.
				return false;
			}
		});
		
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_selector));
		// Shown under iv_title_right, shifted 10 pixels down.
		popupWindow.showAsDropDown(iv_title_right, 0, 10);
	}
	
}
