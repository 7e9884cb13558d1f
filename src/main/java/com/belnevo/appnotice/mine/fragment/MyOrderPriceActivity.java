/*
 * Screen where a member sets a low and a high order price for each of their occupations. On
 * creation it fetches the current prices on a background task with a progress dialog, stores the
 * returned occupation list on the application-wide login model, and builds one input row per
 * priced occupation. The title's save button appears only after the rows exist. Pressing it checks
 * every row, joins occupation ids and prices into comma-separated strings and posts them. On
 * success the posted prices are written back into the fetched list, which replaces the shared
 * list, and the screen closes.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.MemberOccPriceBaseModel;
import com.belnevo.appnotice.model.MemberOccPriceModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.ArrayList;

public class MyOrderPriceActivity extends BaseActivity {

	private String TAG = "==MyOrderPriceActivity==";

	private Context context;
	private View contextView;

	HttpInterfaces interfaces = null;

	private LoginBaseModel loginBaseModel = null;
	private MemberInfoModel memberInfo = null;
	/**
	 * Result of the fetch. Its data list is reused after a successful save, so it must stay set
	 * for as long as the screen can post.
	 */
	private MemberOccPriceModel memberOccPriceModelGet;
	private MemberOccPriceModel memberOccPriceModelPost;

	/**
	 * Cached in setMiddleViews. The save task reads the list through loginBaseModel rather than
	 * this field.
	 */
	private ArrayList<MemberOccBaseModel> annMemberOcc;

	/**
	 * Filled by PostPriceTask in the same order the rows pass the filter, then read in that order
	 * when the save succeeds.
	 */
	private ArrayList<String> priceLowList = new ArrayList<String>();
	private ArrayList<String> priceHighList = new ArrayList<String>();

	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private TextView tv_title_right;
	private TextView tv_title_left;
	private TextView tv_title;
	private View view_title;

	private LinearLayout lin_price;
	private ThreadWithDialogTask tdt;
	/**
	 * Rebuilt on each save; they hold the comma-joined values before the trailing comma is
	 * trimmed.
	 */
	private StringBuffer priceLowBuffer;
	private StringBuffer priceHighBuffer;
	private StringBuffer professionId;
	private String startPrices;
	private String endPrices;

	private String occIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		contextView = LayoutInflater.from(context).inflate(
				R.layout.activity_my_price, null);
		setContentView(contextView);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		init();
	}

	/**
	 * The task and HTTP helper are created only once, so calling init again clears the rows and
	 * fetches again with the same helpers.
	 */
	public void init() {
		if (tdt == null)
			tdt = new ThreadWithDialogTask();
		if (interfaces == null)
			interfaces = new HttpInterfaces(this);
		lin_price = (LinearLayout) findViewById(R.id.lin_price);
		lin_price.removeAllViews();
		// setTitle sets up the title controls; tv_title_right stays hidden until setMiddleViews
		// has built the rows.
		setTitle(View.GONE, View.VISIBLE, "接单价格", View.GONE);
		tdt.RunWithMsg(this, new GetPriceTask(), "正在请求数据...");

	}

	private class GetPriceTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// Runs off the dialog's flow; a null result means the request gave nothing, which
			// OnTaskDone reports as a failure.
			memberOccPriceModelGet = interfaces.getPrice();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberOccPriceModelGet == null) {
				Log.e(TAG + "GetPriceTask", "获取接单价格失败");
				UiUtil.showToast(context, "获取接单价格失败");
				return false;
			}
			// Rows are built only on "success" and only when a logged-in model exists to hold the
			// list; otherwise the screen stays empty and the button stays hidden.
			if (memberOccPriceModelGet.getStatus().equals("success")) {
				Log.e(TAG + "GetPriceTask", "获取接单价格成功");
				ArrayList<MemberOccBaseModel> memberOccModels = memberOccPriceModelGet
						.getData();
				if (CustomApplication.app.loginBaseModel != null) {
					CustomApplication.app.loginBaseModel
							.setAnnMemberOcc(memberOccModels);
					setMiddleViews();
				} else {
					Log.e(TAG, "CustomApplication.app.loginBaseModel == null");
				}
			} else {
				UiUtil.showToast(context,
						"" + memberOccPriceModelGet.getMessage());
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			Log.e(TAG + "GetPriceTask", "获取接单价格失败");
			return true;
		}
	}

	/**
	 * Builds rows from the shared model's occupation list. Entries that are null, marked "否" or
	 * lacking a price model get no row, so row ids can skip values. For example, with entries [A,
	 * B marked "否", C], the rows get ids 0 and 2.
	 */
	public void setMiddleViews() {
		loginBaseModel = CustomApplication.app.loginBaseModel;
		annMemberOcc = loginBaseModel.getAnnMemberOcc();
		if (annMemberOcc == null || annMemberOcc.size() == 0) {
			Log.e(TAG, "职业集合为空");
			UiUtil.showToast(context, "请先完善您的职业");
		} else {
			// Cleared so that building again does not add duplicate rows.
			lin_price.removeAllViews();
			for (int i = 0; i < annMemberOcc.size(); i++) {
				MemberOccBaseModel model = annMemberOcc.get(i);
				if (model == null) {
					Log.e(TAG, "职业对象model == null");
					continue;
				}
				String value = model.getValue();
				final String proName = model.getName();
				if ("否".equals(value)) {
					Log.d(TAG, "选填：" + proName);
				} else {
					MemberOccPriceBaseModel memberOccPriceBaseModel = model
							.getMemberOccPriceBaseModel();
					if (memberOccPriceBaseModel == null) {
						Log.e(TAG, "职业价格对象memberOccPriceBaseModel == null");
					} else {
						final String startPrice = memberOccPriceBaseModel
								.getStartPrice();
						final String endPrice = memberOccPriceBaseModel
								.getEndPrice();
						LayoutParams ll = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						ll.setMargins(0, 15, 0, 15);
						// Row id is its index, used later to find the row's inputs
						View view = LayoutInflater.from(context).inflate(
								R.layout.layout_price_input2, null);
						view.setId(i);
						view.setLayoutParams(ll);
						final TextView professionName = (TextView) view
								.findViewById(R.id.tv_profession_name);
						professionName.setText(proName + "");
						final EditText ed_price_low = (EditText) view
								.findViewById(R.id.et_price_low);
						final EditText et_price_high = (EditText) view
								.findViewById(R.id.et_price_high);

						if (proName.equals(professionName.getText().toString())) {
							// A null price leaves its field empty, so the user must fill it before
							// a save can pass the empty check.
							if (startPrice != null)
								ed_price_low.setText(startPrice + "");
							if (endPrice != null)
								et_price_high.setText(endPrice + "");
						}

						lin_price.addView(view);

					}

				}
			}
			// Shown only when at least one entry was seen. If every entry was skipped, the button
			// still appears with no rows.
			tv_title_right.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Whatever textRight is passed, the right-hand text is set to "保存" and then hidden.
	 */
	public void setTitle(int textLeft, int imgLeft, String title, int textRight) {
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
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("保存");
		tv_title_right.setVisibility(View.GONE);

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both title controls share this listener, so the branch is picked by the clicked
			// view's id.
			switch (v.getId()) {
			case R.id.iv_title_left:
				closeWindowSoftInput();
				finish();
				break;
			case R.id.tv_title_right:
				tdt.RunWithMsg(MyOrderPriceActivity.this, new PostPriceTask(),
						"正在为您保存…");
				break;
			}
		}
	};

	private class PostPriceTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// Goes through loginBaseModel, which is set only in setMiddleViews; the save button is
			// visible only after that has run.
			ArrayList<MemberOccBaseModel> annMemberOcc = loginBaseModel.getAnnMemberOcc();
			priceLowList.clear();
			priceHighList.clear();
			if (annMemberOcc == null || annMemberOcc.size() == 0) {
				UiUtil.showToast(context, "请完善您的职业");
				return false;
			} else {
				professionId = new StringBuffer();
				priceLowBuffer = new StringBuffer();
				priceHighBuffer = new StringBuffer();
				boolean isAll = true;
				// Uses the same skip rules as setMiddleViews, so findViewById(i) below finds the
				// row built for index i.
				for (int i = 0; i < annMemberOcc.size(); i++) {
					MemberOccBaseModel model = annMemberOcc.get(i);
					if (model == null) {
						Log.e(TAG, "职业对象model == null");
						continue;
					}
					String value = model.getValue();
					String proName = model.getName();
					if ("否".equals(value)) {
						Log.d(TAG, "选填：" + proName);
					} else {
						MemberOccPriceBaseModel memberOccPriceBaseModel = model
								.getMemberOccPriceBaseModel();
						if (memberOccPriceBaseModel == null) {
							Log.e(TAG, "职业价格对象memberOccPriceBaseModel == null");
						} else {
							String occId = memberOccPriceBaseModel.getOccId();
							// The id is added before its prices are checked, but a failed check
							// stops the save, so a partial id string is never posted.
							professionId.append(occId + ",");
							View view = contextView.findViewById(i);
							EditText ed_price_low = (EditText) view
									.findViewById(R.id.et_price_low);
							String priceLow = ed_price_low.getText().toString();
							EditText et_price_high = (EditText) view
									.findViewById(R.id.et_price_high);
							String priceHigh = et_price_high.getText()
									.toString();
							// Any check that fails breaks the loop and clears isAll, which stops
							// the post below.
							if ("".equals(priceLow) || "".equals(priceHigh)) {
								isAll = false;
								UiUtil.showToast(context, "请完善金额");
								break;
							}
							// Fields that are not empty are parsed as decimal ints; both must be
							// at least 1 and low must not exceed high, e.g. 50 and 80 pass but 80
							// and 50 stop the save.
							int priceL = Integer.parseInt(priceLow);
							int priceH = Integer.parseInt(priceHigh);
							if (priceL < 1 || priceH < 1) {
								UiUtil.showToast(context, "金额不能为0");
								isAll = false;
								break;
							}
							if (priceL > priceH) {
								UiUtil.showToast(context, "开始价格不能大于结束价格");
								isAll = false;
								break;
							}
							priceLowBuffer.append(priceLow + ",");
							priceHighBuffer.append(priceHigh + ",");
							priceLowList.add(priceLow);
							priceHighList.add(priceHigh);
						}
					}
				}

				// Drops the trailing comma, e.g. "3,7," becomes "3,7". An empty string is left as
				// it is and only logged.
				occIds = professionId.toString();
				if (occIds.length() != 0) {
					occIds = occIds.substring(0, occIds.length() - 1);
				} else {
					Log.e(TAG, "occIds.length()==0");
				}
				startPrices = priceLowBuffer.toString();
				// Same trim for prices, e.g. "50,80," becomes "50,80".
				if (startPrices.length() > 1) {
					startPrices = startPrices.substring(0,
							startPrices.length() - 1);
				}
				endPrices = priceHighBuffer.toString();
				if (endPrices.length() > 1) {
					endPrices = endPrices.substring(0, endPrices.length() - 1);
				}
				Log.d(TAG, "职业ID集合occIds：" + occIds);
				Log.d(TAG, "至低金额集合startPrices:" + startPrices);
				Log.d(TAG, "至高金额集合endPrices:" + endPrices);

				if (isAll == false) {
					return false;
				} else {
					// Posted only when every priced row passed its checks; the three strings list
					// their values in the same row order.
					memberOccPriceModelPost = interfaces.postPrice(occIds,
							startPrices, endPrices);
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// Null covers a request that gave nothing.
			if (memberOccPriceModelPost == null) {
				UiUtil.showToast(context, "保存失败！");
				return false;
			} else {
				if (memberOccPriceModelPost.getStatus().equals("success")) {
					UiUtil.showToast(context, "保存成功！");
					// Stores the data from the earlier GET, with the prices just posted, onto the
					// shared login model before closing.
					ArrayList<MemberOccBaseModel> memberOccModels = memberOccPriceModelGet
							.getData();
					// k moves forward only on entries that pass the same filter used while
					// collecting, so the k-th collected pair lands on the k-th priced entry. For
					// example, with [A, B marked "否", C], A gets pair 0 and C gets pair 1.
					for (int i = 0, k = 0; i < memberOccModels.size(); i++) {
						MemberOccBaseModel model = memberOccModels.get(i);
						if (model != null && !"否".equals(model.getValue()) && model.getMemberOccPriceBaseModel() != null) {
							model.getMemberOccPriceBaseModel().setStartPrice(priceLowList.get(k));
							model.getMemberOccPriceBaseModel().setEndPrice(priceHighList.get(k++));
						}
					}
					CustomApplication.app.loginBaseModel
							.setAnnMemberOcc(memberOccModels);
					finish();
				} else {
					// On a server-side refusal the screen stays open with its inputs, so the user
					// can correct them and save again.
					Toast.makeText(context,
							memberOccPriceModelPost.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Used on back. It hides the keyboard through the price container's window token only when the
	 * input method reports itself active, then sets the window's soft input state to hidden.
	 */
	private void closeWindowSoftInput() {
		InputMethodManager m = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isSoftActive = m.isActive();
		Log.d("-MyOrderPeiceActivity-", "isSoftActive：" + isSoftActive);

		if (isSoftActive) {
			m.hideSoftInputFromWindow(
					lin_price.getApplicationWindowToken(), 0);
			Log.d(TAG, "强制隐藏键盘");
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

}
