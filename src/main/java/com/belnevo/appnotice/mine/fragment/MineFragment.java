/*
 * Shows the logged-in user's ID and nickname, payment and receipt totals and review count, and
 * opens one of nine personal pages when a row is tapped. ROW_IDS and ROW_ACTIVITIES are parallel
 * arrays: the view id at index i opens the activity at the same index. onCreateView registers this
 * fragment as the click listener for every id. Each onResume refreshes the header from the cached
 * login model and starts LoadCountTask without a dialog. That task fetches three counts and fills
 * in only the ones whose reply reports success.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.model.TradeModel;
import com.belnevo.appnotice.notice.NoticeCollectedActivity;
import com.belnevo.appnotice.notice.NoticePublishActivity;
import com.belnevo.appnotice.notice.NoticeSignUpActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

/**
 * 我的：用户ID、昵称、付款/收款总额和评价数，以及进入个人各功能页面的入口
 */
public class MineFragment extends Fragment implements View.OnClickListener {
	/**
	 * Must keep the same length and order as ROW_ACTIVITIES; e.g. index 4, rel_trade_record, opens
	 * MyTradeRecordActivity.
	 */
	private static final int[] ROW_IDS = { R.id.rel_personal_info, R.id.rel_my_notice, R.id.rel_apply, R.id.rel_my_collection,
			R.id.rel_trade_record, R.id.rel_jifen, R.id.rel_identification, R.id.rel_appraise, R.id.rel_set };
	private static final Class<?>[] ROW_ACTIVITIES = { PersonalDataActivity.class, NoticePublishActivity.class,
			NoticeSignUpActivity.class, NoticeCollectedActivity.class, MyTradeRecordActivity.class, MyJiFenActivity.class,
			MyIdentificationActivity.class, MyAppraiseActivity.class, MySettingActivity.class };

	private TextView text_user_id;
	private TextView text_nick;
	private TextView text_my_apply;
	private TextView text_my_collection;
	private TextView text_my_publish;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_mine, null);
		for (int id : ROW_IDS) {
			// Every id must exist in fragment_mine, because the lookup result is used directly.
			contentView.findViewById(id).setOnClickListener(this);
		}
		text_user_id = (TextView) contentView.findViewById(R.id.text_user_id);
		text_nick = (TextView) contentView.findViewById(R.id.text_nick);
		text_my_apply = (TextView) contentView.findViewById(R.id.text_my_apply);
		text_my_collection = (TextView) contentView.findViewById(R.id.text_my_collection);
		text_my_publish = (TextView) contentView.findViewById(R.id.text_my_publish);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// Linear search over the nine ids; the matching index selects the activity class to start.
		for (int i = 0; i < ROW_IDS.length; i++) {
			if (ROW_IDS[i] == v.getId()) {
				startActivity(new Intent(getActivity(), ROW_ACTIVITIES[i]));
			}
		}
	}

	/**
	 * 每次回到本页时刷新用户信息和统计数字
	 */
	@Override
	public void onResume() {
		super.onResume();
		LoginBaseModel loginBaseModel = CustomApplication.app.loginBaseModel;
		// When no user is logged in, the header and counts keep their previous text and no request
		// is made.
		if (!CustomApplication.app.isLogin || loginBaseModel == null) {
			return;
		}
		text_user_id.setText("ID：" + loginBaseModel.getYtgId());
		// Prefers the member profile's name and falls back to the login name when no profile is
		// attached.
		text_nick.setText(loginBaseModel.getAnnMember() != null ? loginBaseModel.getAnnMember().getName() : loginBaseModel.getName());
		// Runs on every resume, so coming back from any of the opened pages fetches the counts
		// again.
		new ThreadWithDialogTask().RunWithoutDialog(getActivity(), new LoadCountTask(), true);
	}

	/**
	 * 付款总额、收款总额和评价数：总额在返回的data中，评价数在map_android的quanbu中
	 */
	private class LoadCountTask implements ThreadWithDialogListener {
		/**
		 * Results are stored by TaskMain and read by OnTaskDone.
		 */
		private SimpleModel payTotal;
		private SimpleModel collectionTotal;
		private TradeModel evaluationNum;

		@Override
		public boolean TaskMain() {
			HttpInterfaces interfaces = new HttpInterfaces(getActivity());
			// The three requests run one after another, and each may return null.
			payTotal = interfaces.getMyPayTotal();
			collectionTotal = interfaces.getMyCollectionTotal();
			evaluationNum = interfaces.getMyEvaluationNum();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// A null or non-success reply leaves that label unchanged, e.g. a failed total keeps
			// the text from the last successful load.
			if (payTotal != null && "success".equals(payTotal.getStatus())) {
				text_my_apply.setText("付款 " + payTotal.getData());
			}
			if (collectionTotal != null && "success".equals(collectionTotal.getStatus())) {
				text_my_collection.setText("收款 " + collectionTotal.getData());
			}
			// The review count comes from the map_android entry "quanbu"; a missing map or key
			// leaves the label unchanged.
			if (evaluationNum != null && "success".equals(evaluationNum.getStatus()) && evaluationNum.getMap_android() != null
					&& evaluationNum.getMap_android().containsKey("quanbu")) {
				text_my_publish.setText("评价 " + evaluationNum.getMap_android().get("quanbu"));
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
}
