/*
 * Lists evaluations in two tabs, those the user received and those the user gave to others, with a
 * rating filter, pull-down reload and pull-up paging. Each tab has a task run through
 * ThreadWithDialogTask. Its TaskMain fetches one page from HttpInterfaces using that tab's page
 * counter and size plus the evaluated filter. Its OnTaskDone merges the page into the tab's list,
 * advances the counter or sets IsEnd, updates the "all" button count and gives the list to the one
 * shared adapter. getType records the active tab, so refresh, paging and filter changes all rerun
 * the matching task.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.PublishBaseModel;
import com.belnevo.appnotice.model.PublishModel;
import com.belnevo.appnotice.notice.adapter.MyAppraiseAdapter;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAppraiseActivity extends BaseActivity {
	private String TAG = "==MyAppraiseActivity==";
	private Context context;
	private ThreadWithDialogTask tdt;

	HttpInterfaces interfaces = null;
	private String serverTime = "";

	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private View view_title;

	private PullToRefreshView pullToRefreshView;
	/** 刷新标志 */
	public static boolean IsRefresh = false;

	private ListView lv_notice;
	private ArrayList<PublishBaseModel> publishList;
	private ArrayList<PublishBaseModel> publishListGetAll;
	private MyAppraiseAdapter adapter;

	/**
	 * The "Others" page fields belong to the given-to-others list and the plain ones to the received
	 * list. This lets each tab keep its own paging.
	 */
	private int pageIndexOthers = 1;// 当前页号
	private int pageSizeOthers = 10;// 每页总数
	private int pageIndex = 1;// 当前页号
	private int pageSize = 10;// 每页总数
	/**
	 * IsEnd is shared by both lists; a tab or filter change resets it with both page counters.
	 */
	private boolean IsEnd = false;

	// 评价变量
	private String evaluated = "";
	/**
	 * 0 selects the received tab and 1 the given-to-others tab. It starts at 0 to match the task
	 * launched in onCreate.
	 */
	private int getType = 0;
	
	private RadioGroup rg_title_bar;
	
	private RadioGroup rg_appraise_bar;
	private RadioButton rb_all;
	private RadioButton rb_good;
	private RadioButton rb_mid;
	private RadioButton rb_worst;
	
	private int allNum = 0;
	
	/**
	 * Latest "quanbu" totals from each request. Both write the same rb_all label, so the label
	 * shows the count from whichever tab loaded last.
	 */
	int getEvaluationNum = 0;
	int getMyEvaluationNum =0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_appraise);
		context = this;
		init();
		// The first load is the received tab, with the empty filter and page 1.
		tdt.RunWithMsg(MyAppraiseActivity.this, new getEvaluationListTask(),
				"正在获取…");
	}

	public void init() {
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces = new HttpInterfaces(MyAppraiseActivity.this);
		}
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		lv_notice = (ListView) findViewById(R.id.lv_notice);
		// publishList is used only by the header refresh, to empty the adapter before the reload.
		publishList = new ArrayList<PublishBaseModel>();
		if (null == adapter) {
			adapter = new MyAppraiseAdapter(this, publishListGetAll);
		}
		lv_notice.setAdapter(adapter);

		setTitle(View.GONE, View.VISIBLE, "评价",  View.GONE);
		
		rb_all = (RadioButton) findViewById(R.id.rb_all);
		rb_good = (RadioButton) findViewById(R.id.rb_good);
		rb_mid = (RadioButton) findViewById(R.id.rb_mid);
		rb_worst = (RadioButton) findViewById(R.id.rb_worst);

		rg_title_bar = (RadioGroup) findViewById(R.id.rg_title_bar);
		rg_title_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				// The reset runs before the switch, so even an unknown id clears the paging state.
				IsEnd = false;
				pageIndex = pageIndexOthers = 1;
				switch (checkedId) {
				case R.id.rb_recive:
					getType = 0;
					tdt.RunWithMsg(MyAppraiseActivity.this,
							new getEvaluationListTask(), "正在获取…");
					break;
				case R.id.rb_appraise_others:
					getType = 1;
					tdt.RunWithMsg(MyAppraiseActivity.this,
							new getMyEvaluationListTask(), "正在获取…");
					break;
				default:
					break;
				}

			}
		});
		rg_appraise_bar = (RadioGroup) findViewById(R.id.rg_appraise_bar);
		rg_appraise_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				// An unknown id leaves the previous filter value in place; the reload below still
				// runs.
				switch (checkedId) {
				case R.id.rb_all:
					evaluated = "";
					break;
				case R.id.rb_good:
					evaluated = "5";

					break;
				case R.id.rb_mid:
					evaluated = "3";

					break;

				case R.id.rb_worst:
					evaluated = "1";

					break;
				default:
					break;
				}
				// After the filter changes, the task for the active tab is run again from page 1.
				IsEnd = false;
				pageIndex = pageIndexOthers = 1;
				if (getType == 0) {
					tdt.RunWithMsg(MyAppraiseActivity.this,
							new getEvaluationListTask(), "正在获取…");
				} else {
					tdt.RunWithMsg(MyAppraiseActivity.this,
							new getMyEvaluationListTask(), "正在获取…");
				}
			}
		});

		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The header reset clears IsEnd and both page counters, then reloads the active tab.
				view.onHeaderRefreshComplete();
				IsEnd = false;
				pageIndex = pageIndexOthers = 1;
				// Emptying the adapter's list blanks the screen at once. The task's OnTaskDone
				// then swaps in the fetched list through setDatas.
				publishList.clear();
				adapter.publishList = publishList;
				adapter.notifyDataSetChanged();
				if (getType == 0) {
					tdt.RunWithMsg(MyAppraiseActivity.this, new getEvaluationListTask(), "正在获取…");
				} else {
					tdt.RunWithMsg(MyAppraiseActivity.this, new getMyEvaluationListTask(), "正在获取…");
				}
			}
		});
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.onFooterRefreshComplete();
				// IsEnd is shared, so after one tab hits a short page, pull-up on either tab only
				// shows a toast. This lasts until a tab change, filter change or header refresh.
				if (IsEnd) {
					Toast.makeText(MyAppraiseActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
				} else if (getType == 0) {
					tdt.RunWithMsg(MyAppraiseActivity.this, new getEvaluationListTask(), "正在获取…");
				} else {
					tdt.RunWithMsg(MyAppraiseActivity.this, new getMyEvaluationListTask(), "正在获取…");
				}
			}

		});

		pullToRefreshView.setOnRefreshTouchListener(new PullToRefreshView.OnRefreshTouchListener() {

			@Override
			public void onTouchListener(PullToRefreshView view) {
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The int arguments are View visibility constants.
	 */
	public void setTitle(int tv_title_left, int iv_title_left, String title,
			int tv_title_right) {
		view_title = findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);
		this.tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		this.tv_title_left.setVisibility(tv_title_left);
		this.iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		this.iv_title_left.setVisibility(iv_title_left);
		this.iv_title_left.setOnClickListener(onClickListener);// 设置监听事件
		this.iv_title_left.setImageResource(R.drawable.img_back);
		this.iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		this.tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		this.tv_title_right.setVisibility(tv_title_right);
		this.iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.iv_title_left:
				finish();
				break;

			}
		}
	};

	// 我收到的评价
	private PublishModel publishModelGet;
	/**
	 * Rows gathered for the received tab. It survives tab switches; switching back restarts at
	 * page 1 and rebuilds it.
	 */
	ArrayList<PublishBaseModel> publishListGet = new ArrayList<PublishBaseModel>();

	// 对他人的评价
	private PublishModel publishModelOthers;
	ArrayList<PublishBaseModel> publishListOthers = new ArrayList<PublishBaseModel>();

	private class getEvaluationListTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// These branches only write to the log. The request below passes evaluated unchanged.
			if ("".equals(evaluated)) {
				Log.d("获取 收到的评价", "全部数据");
			} else if ("5".equals(evaluated)) {
				Log.d("获取 收到的评价", "好评数据");
			} else if ("3".equals(evaluated)) {
				Log.d("获取 收到的评价", "中评数据");
			} else if ("1".equals(evaluated)) {
				Log.d("获取 收到的评价", "差评数据");
			}
			// The task uses the counter as it stood when it started. pageIndex moves only in
			// OnTaskDone, after a full page arrives.
			publishModelGet = interfaces.getEvaluationList(pageIndex, pageSize,
					evaluated);
			return true;	
		}

		@Override
		public boolean OnTaskDone() {
			// A null result shows a toast and returns false, and leaves the list and the adapter
			// as they were.
			if (publishModelGet == null) {
				UiUtil.showToast(context, "获取失败");
				return false;
			} else {
				MyAppraiseActivity.IsRefresh = false;
				if (publishModelGet != null) {
					if(publishModelGet.getStatus().equals("success")){
						// The first page starts a new list; later pages are appended to it.
						if (pageIndex == 1) {
							publishListGet = new ArrayList<PublishBaseModel>();
						}
						if (publishModelGet.getData() != null) {
							publishListGet.addAll(publishModelGet.getData());
							// With pageSize 10, a page of 10 rows moves pageIndex from 1 to 2. A
							// page of 7 sets IsEnd and leaves pageIndex unchanged.
							if (publishModelGet.getData().size() < pageSize) {
								IsEnd = true;
							} else {
								pageIndex = pageIndex + 1;
							}
						}
						HashMap<String, Integer> map_android = publishModelGet.getMap_android();
						if (null != map_android){
							if (map_android.containsKey("quanbu")) {
								// The "quanbu" entry of getMap_android is the total. A total of 0
								// shows the bare label; 12 shows "全部(12)".
								getEvaluationNum = map_android.get("quanbu").intValue();
								//更新控件
								if(getEvaluationNum==0){
									rb_all.setText("全部");
								}else{
									rb_all.setText("全部(" + getEvaluationNum + ")");
								}
							}
						}
						}else{
							Toast.makeText(context, publishModelGet.getMessage(), Toast.LENGTH_SHORT).show();
						}
					// This runs for any non-null result, so a non-success reply shows the list
					// already held again.
					adapter.setDatas(publishListGet);
					adapter.notifyDataSetChanged();
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			// Shows a failure toast when the dialog is dismissed, while the given-to-others task
			// returns without one.
			UiUtil.showToast(context, "获取失败");
			return true;
		}

	}

	private class getMyEvaluationListTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			if ("".equals(evaluated)) {
				Log.d("获取 对别人的评价", "全部数据");
			} else if ("5".equals(evaluated)) {
				Log.d("获取  对别人的评价", "好评数据");
			} else if ("3".equals(evaluated)) {
				Log.d("获取 对别人的评价", "中评数据");
			} else if ("1".equals(evaluated)) {
				Log.d("获取 对别人的评价", "差评数据");
			}
			
			publishModelOthers = interfaces.getMyEvaluationList(pageIndexOthers, pageSizeOthers,
					evaluated);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (publishModelOthers == null) {
				UiUtil.showToast(context, "获取失败");
				return false;
			} else {
				MyAppraiseActivity.IsRefresh = false;
				if (publishModelOthers != null) {
					if(publishModelOthers.getStatus().equals("success")){
						if (publishModelOthers.getData() != null) {
							// Here the page-1 reset sits inside the data check. A success with
							// null data therefore keeps the previous list, unlike the received
							// task.
							if (pageIndexOthers == 1) {
								publishListOthers = new ArrayList<PublishBaseModel>();
							}
							publishListOthers.addAll(publishModelOthers.getData());
							// Same paging rule as the received tab, but it uses pageSizeOthers and
							// advances pageIndexOthers.
							if (publishModelOthers.getData().size() < pageSizeOthers) {
								IsEnd = true;
							} else {
								pageIndexOthers = pageIndexOthers + 1;
							}
							HashMap<String, Integer> map_android = publishModelOthers.getMap_android();
							if (null != map_android){
								if(map_android.containsKey("quanbu")){
									// Writes the same rb_all label as the received task, so the
									// label shows this tab's total until the next load.
									getMyEvaluationNum = map_android.get("quanbu").intValue();
									if(getMyEvaluationNum==0){
										rb_all.setText("全部");
									}else{
										rb_all.setText("全部(" + getMyEvaluationNum + ")");
									}
								}
							}
						}
						}else{
							Toast.makeText(context, publishModelOthers.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
					// This is outside the status check, so the adapter takes publishListOthers on
					// any non-null result, including a non-success status.
					adapter.setDatas(publishListOthers);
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
