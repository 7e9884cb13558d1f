/*
 * Lets a logged-in member pick occupations from a server-supplied list, capped at a maximum also
 * fetched from the server, and then submits the chosen names. init reads the shared login model,
 * wires the title bar, and starts two tasks: one parses the cap into positionNo, the other loads
 * the list and builds the grid adapter. The adapter keeps one row view per position in mapView and
 * records ticked rows in checked, which findCheckBox uses to disable unticked boxes once the cap
 * is reached. The right title button runs PostProfessionTask, which posts the comma-joined names
 * and, on success, stores the returned list in the login model and closes the page.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.PositionCountModel;
import com.belnevo.appnotice.model.PostMemberOccModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.SelfGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:职业页面
 */
public class MyProfessionActivity extends BaseActivity{
	private String TAG = "==MyProfessionActivity==";

	public Context context;
	/**
	 * Rebuilt from checked on every submit; it is stored in the login model only when the server's
	 * success reply carries no list.
	 */
	ArrayList<MemberOccBaseModel> annMemberOcc = new ArrayList<MemberOccBaseModel>();
	private String nickName = "";
	private String gender = "男";
	HttpInterfaces interfaces = null;
	/**
	 * Selection cap. It stays 0 until the count task succeeds and parses, and findCheckBox treats
	 * 0 as no limit.
	 */
	public int positionNo = 0;
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_title_right:
					// The title's right button submits the current selection through
					// PostProfessionTask, with a progress message shown.
					tdt.RunWithMsg(MyProfessionActivity.this, new PostProfessionTask(),
							"正在卖力提交...");
					break;
				case R.id.iv_title_left:
					MyProfessionActivity.this.finish();
					break;
				default:
					break;
			}

		}
	};
	private ThreadWithDialogTask tdt;
	private LoginBaseModel loginBaseModel;
	private MemberInfoModel memberInfo;
	MyGridViewAdapter myGridViewAdapter;
	private TextView tv_title_left;
	private TextView tv_title;
	private TextView btn_finish_register;
	private ImageView iv_title_left;
	private View title_view;
	private TextView tv_title_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_profession);
		init();
	}


	private SelfGridView gridview_position;
	private TextView text_profession;
	private TextView text_choosed_profession_count;
	private PostMemberOccModel postMemberOccModel;
	private PostMemberOccModel positionModelGet;
	private PositionCountModel positionCountModel;


	/**
	 * Called once from onCreate after setContentView, because every findViewById here needs the
	 * inflated layout.
	 */
	public void init() {
		if(tdt == null){
			//其它线程(子线程)
			tdt = new ThreadWithDialogTask();
		}
		if(interfaces == null){
			interfaces = new HttpInterfaces(this);
		}

		loginBaseModel =  CustomApplication.app.loginBaseModel;
		if(loginBaseModel == null){
			Log.e(TAG, "loginBaseModel == null" + "登录信息为空");
		}else{
			memberInfo = loginBaseModel.getAnnMember();
			nickName = memberInfo == null ? "" : memberInfo.getName();
			gender = memberInfo == null ? "" : memberInfo.getSex();
		}
		
		title_view 	 	= findViewById(R.id.title_view);
		tv_title	 	= (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText("职业");
		tv_title_left 	= (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);

		iv_title_left 	= (ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

		tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
		tv_title_right.setOnClickListener(onClickListener);


		//初始化控件对象
		text_profession = (TextView) findViewById(R.id.text_profession);
		gridview_position = (SelfGridView) findViewById(R.id.gridview_position);
		text_choosed_profession_count = (TextView) findViewById(R.id.text_choosed_profession_count);


		//获取最多可选择的职业数
		tdt.RunWithoutDialog(this, new GetPositionCountTask(), true);

		//拉去职业列表
		tdt.RunWithMsg(this, new GetPositionTask(), "正在拉取职业列表...");

	}


	private class GetPositionCountTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			// TaskMain only stores the response in a field; OnTaskDone reads it and updates views.
			positionCountModel = interfaces.getPositionCount();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (positionCountModel == null) {
				Log.e("GetPositionTask()", "个人完善资料最多选择的职业数 获取失败");
				return false;
			}
			if (positionCountModel.getStatus().equals("success")) {
				String positionCount = positionCountModel.getData().getValue();
				try {
					// For example, "5" gives 5. A non-numeric value leaves positionNo unchanged,
					// so with the initial 0 no cap applies.
					positionNo = Integer.parseInt(positionCount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				text_profession.setText("每个人最多可以选择" + UiUtil.numToString(positionNo) + "个职业"); //  "每个人最多可以选择五个职业..."
				Log.d("GetPositionTask()", "个人完善资料最多选择的职业数 获取成功");
			} else {
				UiUtil.showToast(getApplicationContext(), positionCountModel.getMessage());

			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	private class GetPositionTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			positionModelGet = interfaces.getPosition();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (positionModelGet == null) {
				Log.e("GetPositionTask()", "职业列表获取失败");
				UiUtil.showToast(getApplicationContext(), "职业列表获取失败,请返回重试");
				return false;
			}
			if (positionModelGet.getStatus().equals("success")) {
				// The adapter is created only on the first successful fetch and keeps the model it
				// was built with.
				if(myGridViewAdapter == null) {
					myGridViewAdapter = new MyGridViewAdapter(positionModelGet);
				}
				gridview_position.setAdapter(myGridViewAdapter);
				myGridViewAdapter.notifyDataSetChanged();
				Log.d("GetPositionTask()", "职业列表获取成功");
			} else {
				Toast.makeText(MyProfessionActivity.this, positionModelGet.getMessage(), Toast.LENGTH_SHORT).show();

			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Adapter over the fetched occupation list, with one checkbox per occupation.
	 */
	class MyGridViewAdapter extends BaseAdapter {
		PostMemberOccModel positionModel;
		/**
		 * One flag per row, all false at first, updated on each click.
		 */
		List<Boolean> mChecked;

		public MyGridViewAdapter(PostMemberOccModel list) {
			this.positionModel = list;
			mChecked = new ArrayList<Boolean>();
			for (int i = 0; i < list.getData().size(); i++) {
				mChecked.add(false);
			}
		}

		@Override
		public int getCount() {
			return positionModel.getData().size();
		}

		@Override
		public Object getItem(int position) {
			return positionModel.getData().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = null;
			// Rows are cached by position instead of reusing convertView, so each position keeps
			// its own view and findCheckBox can reach every row built so far. isNew is true only
			// the first time a position is built.
			boolean isNew = mapView.get(position) == null;
			ViewHolder holder = null;
			if (isNew) {
				LayoutInflater vi = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.fee_list_item, null);

				holder = new ViewHolder();
				holder.selected = (CheckBox) v.findViewById(R.id.selecter);
				mapView.put(position, v);
				v.setTag(holder);
			} else {
				v = mapView.get(position);
				holder = (ViewHolder) v.getTag();
			}
			final MemberOccBaseModel positionBaseModel = positionModel.getData().get(position);
			holder.selected.setText(positionBaseModel.getName() + "");
			//如果是服务器返回的已有职业，则默认选定
			if (isNew && positionBaseModel.getIdentify() == 1) {
				holder.selected.setChecked(true);
				checked.put(position, positionBaseModel);
			}
			//选中数量大于等于目标数量，未选中的不让选
			findCheckBox();
			text_choosed_profession_count.setText("已经选择" + checked.size() + "个职业");

			holder.selected.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					// A CheckBox toggles itself before onClick runs, so isChecked already holds
					// the new state.
					mChecked.set(position, cb.isChecked());
					if (cb.isChecked()) {
						// Keyed by position, so re-ticking the same row replaces its entry instead
						// of adding a second one.
						checked.put(position, positionBaseModel);
					} else if (checked.containsKey(position)) {
						checked.remove(position);
					}
					int choosedCount = checked.size();
					text_choosed_profession_count.setText("已经选择" + choosedCount + "个职业");

					findCheckBox();
				}
			});
			return v;
		}

		/**
		 * 选中数量大于等于目标数量，未选中的不让选
		 */
		private void findCheckBox() {
			// Example with positionNo 5: at 5 ticked, unticked boxes are disabled and ticked ones
			// stay enabled so they can be cleared; at 4 ticked, every cached box is enabled again.
			int choosedCount = checked.size();
			Log.d(TAG, "choosedCount:" + choosedCount);
			Log.d(TAG, "positionNo:" + positionNo);
			//选中数量大于等于目标数量，未选中的不让选
			for (Map.Entry<Integer, View> entry : mapView.entrySet()) {
				View itemView = entry.getValue();
				int itemPosition = entry.getKey();
				CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.selecter);
				String checkBoxName = (String) checkBox.getText();
				// Only an exact match locks the unticked boxes; continue skips the re-enable below
				// for this row.
				if (positionNo > 0 && choosedCount == positionNo ) {
					if (!checkBox.isChecked()){
						checkBox.setEnabled(false);
					}else{
						checkBox.setEnabled(true);
						Log.d(TAG, "选中["+itemPosition+"]checkBoxName:" + checkBoxName);
					}
					continue;
				}
				// When the count is already above positionNo, the loop stops and leaves the
				// remaining rows as they are. While positionNo is still 0 before the count task
				// finishes, no limit applies and every box stays enabled.
				if(positionNo > 0 && choosedCount >= positionNo){
					break;
				}
				checkBox.setEnabled(true);
				continue;
			}
		}

	}

	/**
	 * Maps grid position to the chosen occupation. It is filled by server pre-selection and
	 * clicks, and read by PostProfessionTask.
	 */
	Map<Integer, MemberOccBaseModel> checked = new HashMap<Integer, MemberOccBaseModel>();
	/**
	 * Row view per grid position, kept for the life of the activity.
	 */
	HashMap<Integer, View> mapView = new HashMap<Integer, View>();

	/**
	 * Holds the row's checkbox; it is set as the view's tag so cached rows can find it again.
	 */
	static class ViewHolder {
		CheckBox selected;
	}

	private class PostProfessionTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			StringBuffer occName = new StringBuffer();
			// An empty selection is rejected before any network call, and TaskMain returns false.
			if (checked == null || checked.size() == 0) {
				UiUtil.showToast(getApplicationContext(), "请选择至少一个职业");
				return false;
			}
			if(annMemberOcc != null){
				// Cleared first, so repeated submits do not pile up entries from earlier attempts.
				annMemberOcc.clear();
			}
			//遍历职业
			for (Map.Entry<Integer, MemberOccBaseModel> entry : checked.entrySet()) {
				MemberOccBaseModel positionBaseModel = entry.getValue();
				if (positionBaseModel != null) {
					String thisOccName = positionBaseModel.getName();
					occName.append(thisOccName + ",");

					// Only the name is copied into the new model.
					MemberOccBaseModel memberOccModel = new MemberOccBaseModel();
					memberOccModel.setName(thisOccName);
					annMemberOcc.add(memberOccModel);
				}
			}
			String occNames = occName.toString();
			if(occNames != null){
				// Drops the trailing comma left by the loop: "Doctor,Teacher," becomes
				// "Doctor,Teacher".
				occNames = occNames.substring(0, occNames.length() - 1);
				Log.d("PostProfessionTask()", "职业:" + occNames);
				postMemberOccModel = interfaces.postProfessionInfo(occNames);
			}else{
				Log.e("PostPersonalInfoTask--TaskMain()", "occNames==null");
			}

			return true;

		}

		@Override
		public boolean OnTaskDone() {
			if (postMemberOccModel == null) {
				UiUtil.showToast(getApplicationContext(), "提交职业失败");
				return false;
			}
			// On success the shared login model gets the new occupation list, so other screens
			// reading it see the change.
			if (postMemberOccModel.getStatus().equals("success")) {
				UiUtil.showToast(getApplicationContext(), "提交职业成功");
				//职业集合
				ArrayList<MemberOccBaseModel> annMemberOccList = postMemberOccModel.getData();
				if(annMemberOccList != null){
					//设置服务器返回的新职业集合
					CustomApplication.app.loginBaseModel.setAnnMemberOcc(annMemberOccList);
				}else{
					Log.e(TAG, " 提交职业信息成功后，返回的职业集合==null");
					// The fallback list built in TaskMain holds names only.
					CustomApplication.app.loginBaseModel.setAnnMemberOcc(annMemberOcc);
				}
				// After logging the new count, the page closes and returns to the previous screen.
				Log.d(TAG, "现在有"+CustomApplication.app.loginBaseModel.getAnnMemberOcc().size()+"个职业");

				//返回上一页
				finish();
			} else {
				// On failure the page stays open with the selection intact, so the user can submit
				// again.
				UiUtil.showToast(MyProfessionActivity.this, postMemberOccModel.getMessage());
			}

			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

}
