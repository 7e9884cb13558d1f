/*
 * Shows a paged list of the member's trade records and switches between payment records and
 * collection records with a radio group. A pull-down header restarts the current kind from page
 * one, and a pull-up footer fetches the next page unless IsEnd is set. Each task's TaskMain stores
 * the server reply in a field (tradeModelPay or tradeModelCollection), and its OnTaskDone reads
 * that field, appends rows to tradeList, advances the page counter and updates the total text.
 * Both kinds share tradeList, IsEnd and the adapter, so the field type decides which task a
 * refresh runs.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.TradeBaseModel;
import com.belnevo.appnotice.model.TradeModel;
import com.belnevo.appnotice.notice.adapter.TradeListAdapter;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交易记录
 */
public class MyTradeRecordActivity extends BaseActivity {

	private String TAG = "==MyTradeRecordActivity==";
	private ImageView iv_title_right, iv_title_left;
	private TextView tv_title, tv_title_right, tv_title_left;
	private ThreadWithDialogTask tdt;
	HttpInterfaces interfaces = null;
	// 登录
	private LoginBaseModel loginBaseModel = null;
	private MemberInfoModel memberInfo = null;

	// 总金额标题
	private TextView text_amount;
	// 合计总数
	private TextView text_all;

	private Context context;

	// 付款和收款的tab
	private RadioGroup rg_style;

	/**
	 * Shared by both record kinds and replaced by a new list whenever a first page arrives, so
	 * each load hands it to the adapter again through setDatas.
	 */
	private ArrayList<TradeBaseModel> tradeList = new ArrayList<TradeBaseModel>();
	private TradeModel tradeModelCollection;
	private TradeModel tradeModelPay;
	private TradeListAdapter adapter;

	private String serverTime = "";
	/**
	 * Payment paging; pageIndex and pageSize below page the collection records, and each counter
	 * moves only when a full page arrives.
	 */
	private int pageIndexPay = 1;
	private int pageSizePay = 10;
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Set once a page returns fewer rows than the page size, after which the footer shows a toast
	 * instead of loading; every tab switch or header refresh clears it.
	 */
	private boolean IsEnd = false;

	private ListView lv_notice;
	private PullToRefreshView pullToRefreshView;
	
	/**
	 * Static, so it is shared by every instance of this activity; while it is true onResume
	 * reloads payment records from page one, and a successful load of either kind sets it back to
	 * false.
	 */
	public static boolean IsRefresh = false;
	
	/**
	 * 0 selects payment records and 1 collection records; the radio group sets it and the header
	 * and footer listeners read it.
	 */
	private int type = 0;
	private View view_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_record);
		context = this;

		init();

		// The first load is always payment records, page one.
		tdt.RunWithMsg(this, new getMyPayRecordListTask(), "正在获取…");
	}

	public void init() {
		if (tdt == null)
			tdt = new ThreadWithDialogTask();

		if (interfaces == null)
			interfaces = new HttpInterfaces(this);

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		lv_notice = (ListView) findViewById(R.id.lv_notice);

		// The new list is built before the adapter, so the adapter created below starts out
		// holding this same list.
		tradeList = new ArrayList<TradeBaseModel>();

		if (adapter == null)
			adapter = new TradeListAdapter(this, tradeList);

		lv_notice.setAdapter(adapter);
		setTitle(View.GONE, View.VISIBLE, "交易记录", View.GONE);
		text_amount = (TextView) findViewById(R.id.text_amount);
		text_all = (TextView) findViewById(R.id.text_all);
		text_all.setText("0");

		rg_style = (RadioGroup) findViewById(R.id.rg_style);
		rg_style.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Restarting both counters at page one makes the task take its first-page branch,
				// so the other kind's rows are replaced rather than appended.
				IsEnd = false;
				pageIndex = pageIndexPay = 1;
				switch (checkedId) {
				case R.id.rb_payment:
					type = 0;
					tdt.RunWithMsg(MyTradeRecordActivity.this,
							new getMyPayRecordListTask(), "正在获取…");
					break;
				case R.id.rb_gathering:
					type = 1;
					tdt.RunWithMsg(MyTradeRecordActivity.this,
							new getMyCollectionRecordListTask(), "正在获取…");
					break;

				}
			}
		});

		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				view.onHeaderRefreshComplete();
				IsEnd = false;
				pageIndex = pageIndexPay = 1;
				//支付记录需要清空原由上拉列出的数据
				tradeList.clear();
				if(type==0){
					tdt.RunWithMsg(MyTradeRecordActivity.this,
							new getMyPayRecordListTask(), "正在加载…");
				}else{
					tdt.RunWithMsg(MyTradeRecordActivity.this,
							new getMyCollectionRecordListTask(), "正在加载…");
				}			
			}
		});

		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.onFooterRefreshComplete();
				// No request is made once the last page was short; otherwise the next page of the
				// current kind is fetched with the counter the previous load left.
				if (IsEnd) {
					Toast.makeText(MyTradeRecordActivity.this, "暂无更多数据",
							Toast.LENGTH_SHORT).show();
				} else {
					if(type==0){
						tdt.RunWithMsg(MyTradeRecordActivity.this,
								new getMyPayRecordListTask(), "正在加载…");
					}else{
						tdt.RunWithMsg(MyTradeRecordActivity.this,
								new getMyCollectionRecordListTask(), "正在加载…");
					}
					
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
		if (IsRefresh) {
			IsEnd = false;
			// Only the payment counter is reset and only payment records are fetched here,
			// whatever value type holds.
			pageIndexPay = 1;
			//支付记录需要清空原由上拉列出的数据，刷新的时候需要清空
		    tradeList.clear(); 
		    adapter.setDatas(tradeList);
		    adapter.notifyDataSetChanged();
		    tdt.RunWithMsg(this, new getMyPayRecordListTask(), "正在获取…");
		}
	}


	/*
	 * 设置标题栏中控件的显示 textLeft默认左边文本框是否隐藏 imgLeft默认左边图片是否隐藏
	 * title默认标题 textRight默认右边文本框是否隐藏
	 */
	public void setTitle(int textLeft, int imgLeft, String title, int textRight) {
		// Finds the title bar children inside title_view and applies the given visibility values,
		// such as View.GONE or View.VISIBLE; the back image is wired to onClickListener.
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
		tv_title_right.setVisibility(textRight);
		iv_title_right = (ImageView) view_title
				.findViewById(R.id.iv_title_right);
	}

	/**
	 * The back image finishes the activity; a click on the right title text loads payment records
	 * with the current payment counter.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_title_right:
				tdt.RunWithMsg(MyTradeRecordActivity.this, new getMyPayRecordListTask(), "正在获取…");
				break;
			case R.id.iv_title_left:
				finish();
				break;
			}
		}
	};

	/*************************************************************************************************
	 * 线程
	 **********************************************************************************************/

	/**
	 * 我的收款记录
	 * 
	 */
	private class getMyCollectionRecordListTask implements
			ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			// The reply is kept in the field for OnTaskDone to read; pageIndex is advanced only
			// there.
			tradeModelCollection = interfaces.getMyCollectionRecordList(pageIndex, pageSize);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// A null reply shows a failure toast and leaves the list and counters unchanged.
			if (tradeModelCollection == null) {
				UiUtil.showToast(context, "获取失败");
				return false;
			}

			// Any status other than success shows the server's message and keeps the rows already
			// shown.
			if (tradeModelCollection.getStatus().equals("success")) {
				IsRefresh = false; // 获取完数据，重置IsRefresh为false
				// The first page starts a new list; later pages are added to the shown rows.
				if (pageIndex == 1) {
					tradeList = new ArrayList<TradeBaseModel>();
				}
				if (tradeModelCollection.getData() != null) {
					tradeList.addAll(tradeModelCollection.getData());
					// With pageSize 10: a first page of 10 rows moves pageIndex from 1 to 2; if
					// page 2 then returns 7 rows, IsEnd is set and pageIndex stays at 2.
					if (tradeModelCollection.getData().size() < pageSize) {
						IsEnd = true;
					} else {
						pageIndex++;
					}
				}
				// When the map or its totalPrice key is missing, the previous total text stays,
				// which init sets to 0.
				HashMap<String, Integer> numMap = tradeModelCollection.getMap_android();
				if (numMap != null && numMap.containsKey("totalPrice")) {
					text_amount.setText("收款总金额：");
					text_all.setText("" + String.valueOf(numMap.get("totalPrice")));
				}
							
			} else {
				Toast.makeText(context, tradeModelCollection.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			// Runs after both success and a server error, so the adapter always holds the current
			// list object, which may have been replaced above.
			adapter.setDatas(tradeList);
			adapter.notifyDataSetChanged();
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			// Shows the same failure toast as a null reply.
			UiUtil.showToast(context, "获取失败");
			return true;
		}
	}

	
	/**
	 * 我的付款记录
	 * 
	 */
	private class getMyPayRecordListTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			// Uses the payment counters, which are separate from the collection counters.
			tradeModelPay = interfaces.getMyPayRecordList(pageIndexPay,
					pageSizePay);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (tradeModelPay == null) {
				UiUtil.showToast(context, "获取失败");
				return false;
			}

			if (tradeModelPay.getStatus().equals("success")) {
				IsRefresh = false; // 获取完数据，重置IsRefresh为false
				if (tradeModelPay != null) {
					if (pageIndexPay == 1) {
						tradeList = new ArrayList<TradeBaseModel>();
					}
					if (tradeModelPay.getData() != null) {
						tradeList.addAll(tradeModelPay.getData());
						if (tradeModelPay.getData().size() < pageSizePay) {
							IsEnd = true;
						} else {
							pageIndexPay++;
						}
					}
					// As with collection records, this page is added to the shown rows.
					HashMap<String, Integer> numMap = tradeModelPay
							.getMap_android();
					if (numMap != null && numMap.containsKey("totalPrice")) {
						// The collection task writes its own label into these same views, so the
						// label and total shown follow the last successful load.
						text_amount.setText("付款总金额：");
						text_all.setText(""
								+ String.valueOf(numMap.get("totalPrice")));
					}
				}
			} else {
				Toast.makeText(context, tradeModelPay.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			adapter.setDatas(tradeList);
			adapter.notifyDataSetChanged();
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			UiUtil.showToast(context, "获取失败");
			return true;
		}
	}
	


}
