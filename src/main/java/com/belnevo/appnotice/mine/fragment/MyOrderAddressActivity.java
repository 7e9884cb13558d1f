/*
 * Lets the user pick a server-given number of province-and-city pairs as places to take orders,
 * and saves them. On create it loads the province/city tree and the allowed count through the
 * dialog task runner. When the count arrives, one row per slot is inflated and filled from the
 * login model's saved areas. Tapping a row opens a two-column picker dialog. Its choice is written
 * to the row and to the provinceList and cityList maps, unless another row already holds the same
 * pair. The title's confirm button posts the map values as two comma-joined strings and, on
 * success, stores the returned areas in the login model and closes.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.CityModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberOrderAddressBaseModel;
import com.belnevo.appnotice.model.MemberOrderAddressModel;
import com.belnevo.appnotice.model.OrderAddressNumModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomDialog;
import com.util.weight.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 接单地点设置
 */
public class MyOrderAddressActivity extends BaseActivity {
	
	private String TAG = "==MyOrderAddressActivity==";
	private Context context;
	private ThreadWithDialogTask tdt;
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_right;
	private View view_title;
	HttpInterfaces interfaces = null;
	/**
	 * Last province response; each LoadGetProvinceThread run resets it and fills it again.
	 */
	private CityModel cityModel = null;
	/**
	 * Province names in response order, plus each province name mapped to its city names;
	 * LoadGetProvinceThread fills both together and the picker reads them.
	 */
	ArrayList<String> provinces = null;
	HashMap<String, ArrayList<String>> citys = null;
	private MemberOrderAddressModel memberOrderAddressModel;
	private View contentView;
	private LinearLayout lin_address;
	/**
	 * Current picker choice; it outlives a single dialog, and the OK handler writes exactly these
	 * two values into the edited row.
	 */
	private String province_text = "";
	private String city_text = "";
	private String provinceCityValue = "";
	private LoginBaseModel loginBaseModel = null;
	private ArrayList<MemberOrderAddressBaseModel> annMemberArea = new ArrayList<MemberOrderAddressBaseModel>();
	/**
	 * Number of rows to inflate; stays 0 until GetOrderAddressNumTask parses the server value.
	 */
	private int orderAddressNum = 0;
	private OrderAddressNumModel orderAddressNumModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address);
		context = MyOrderAddressActivity.this;
		init();

		// Both loads start here; rows appear only when the count task finishes, and a picker
		// opened before provinces arrive re-requests them instead of showing.
		tdt.RunWithMsg(MyOrderAddressActivity.this, new LoadGetProvinceThread(),
				"正在加载…");
		tdt.RunWithMsg(MyOrderAddressActivity.this, new GetOrderAddressNumTask(),
				"正在加载…");
	}


	/**
	 * Creates the empty province/city containers, the shared task runner and the HTTP helper
	 * before any task starts, then shows only the back image and the confirm text in the title.
	 */
	public void init() {
		provinces = new ArrayList<String>();
		citys = new HashMap<String, ArrayList<String>>();
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}

		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}
		contentView = findViewById(R.id.context_view);
		
		setTitle(View.GONE, View.VISIBLE, "接单地点", View.VISIBLE);
		
		lin_address = (LinearLayout) findViewById(R.id.lin_address);
	}
	
	/**
	 * Runs only after the count is known. Inflates orderAddressNum rows, then copies saved areas
	 * into them, at most one per row; each restored pair also goes into provinceList and cityList,
	 * so saving without edits sends it again.
	 */
	private void initView() {
		for (int j = 0; j < orderAddressNum; j++) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.layout_address_input, null);
			// Rows get ids 0 to n-1 so the restore loop below can find row i by its id.
			view.setId(j);
			
			TextView text_address_no = (TextView) view
					.findViewById(R.id.text_address_no);
			text_address_no.setText("接单地点" + (j + 1)+":");

			LinearLayout layout_address = (LinearLayout) view
					.findViewById(R.id.layout_address);
			// The listener keeps this row's view, so the dialog reads and writes this row's two
			// text views.
			layout_address.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showPopupWindow(view);
				}
			});

			TextView textProvince = (TextView) view
					.findViewById(R.id.tv_address_province);
			TextView textCity = (TextView) view
					.findViewById(R.id.tv_address_city);

			lin_address.addView(view);
		}
		
		loginBaseModel = CustomApplication.app.loginBaseModel;
		if (loginBaseModel == null) {
			Log.e(TAG, "loginBaseModel == null登录信息为空");
		} else {
			// 默认的省市等信息
			annMemberArea = loginBaseModel.getAnnMemberArea();
			if (annMemberArea != null && annMemberArea.size() > 0) {
				for (int i = 0; i < annMemberArea.size(); i++) {
					// Saved areas beyond the row count are skipped; e.g. 3 saved areas with
					// orderAddressNum 2 fill rows 0 and 1 only.
					if(i<orderAddressNum){
						MemberOrderAddressBaseModel model = annMemberArea.get(i);
						
						if(model!=null){
							String province = model.getProvince();
							String city = model.getCity();
	
							View view = contentView.findViewById(i);
							TextView tv_address_province = (TextView) view
									.findViewById(R.id.tv_address_province);
							tv_address_province.setText(""+province);
							
							TextView tv_address_city = (TextView) view.findViewById(R.id.tv_address_city);
							tv_address_city.setText(""+city);
							
							// Keys are the row's TextViews, the same objects the OK handler uses,
							// so a later edit replaces this entry in place instead of adding one.
							provinceList.put(tv_address_province, province);
							cityList.put(tv_address_city, city);
						}
					}else{
						Log.e(TAG, "");
					}
				}
			}
		}
		
		for(Entry<View, String> entry:provinceList.entrySet()){
			String provice = entry.getValue();
			Log.d(TAG, "上次设置的省:"+provice);
		}
		
		for(Entry<View, String> entry:cityList.entrySet()){
			String cityName = entry.getValue();
			Log.d(TAG, "上次设置的市:"+cityName);
		}
	}

	/**
	 * Opens the picker for one row. If no provinces are loaded, it only restarts the province load
	 * and returns, so the user must tap again once it finishes.
	 */
	private void showPopupWindow(final View view) {
		if (provinces == null || provinces.isEmpty()) {
			tdt.RunWithMsg(MyOrderAddressActivity.this, new LoadGetProvinceThread(),
					"正在加载…");
			return;
		}
		View pview = LayoutInflater.from(MyOrderAddressActivity.this).inflate(
				R.layout.layout_address_select, null);
		final PickerView pv_province = (PickerView) pview
				.findViewById(R.id.pv_province);
		final PickerView pv_city = (PickerView) pview
				.findViewById(R.id.pv_city);
		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		if (provinces != null && citys != null) {
			pv_province.setData(provinces);
			Log.d(TAG, "province_text:" + province_text);
			if(!"".equals(province_text)){
				pv_city.setData(citys.get(province_text));
			}else{
				pv_city.setData(citys.get(provinces.get(0)));
			}
			
		}

		TextView tv_address_province = (TextView) view
				.findViewById(R.id.tv_address_province);
		// The row's current text drives the first selection; the literal 省份 is replaced by the
		// first province so the city lookup below has a real key.
		province_text = tv_address_province.getText().toString();// 上次显示的省
		if("省份".equals(province_text)){
			province_text = provinces.get(0);// 过滤显示
		}
		Log.d(TAG, "上次选中的省:"+province_text);
		pv_province.setSelected(province_text);

		TextView tv_address_city = (TextView) view
				.findViewById(R.id.tv_address_city);
		city_text = tv_address_city.getText().toString();// 上次显示的市
		Log.d(TAG, "上次选中的市:"+city_text);
		// Likewise 城市 becomes the first city of the chosen province.
		if("城市".equals(city_text)){
			city_text = citys.get(province_text).get(0);
		}
		
		// Sorting works in place on the list stored in citys, so that province's cities stay
		// sorted for later lookups; this data replaces whatever was set above.
		ArrayList<String> dataList = citys.get(province_text);
		Collections.sort(dataList);
		pv_city.setData(dataList);
		pv_city.setSelected(city_text);

		pv_province.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {

				if (citys == null || citys.size() == 0) {
					tdt.RunWithMsg(MyOrderAddressActivity.this, new LoadGetProvinceThread(),
							"正在加载…");
				}
				// Changing province reloads the city column with the sorted list and, when it is
				// not empty, selects and records its first city.
				province_text = text;
				
				ArrayList<String> dataList = citys.get(province_text);
				Collections.sort(dataList);
				pv_city.setData(dataList);
				if (citys.get(province_text).size() > 0) {
					
					city_text = citys.get(province_text).get(0);// 默认显示第一个
					pv_city.setSelected(city_text);// 默认选中第一个
					Log.d(TAG, "pv_province.setOnSelectListener-city_text:"+city_text);
				}
			}
		});

		pv_city.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				city_text = text;
				Log.d(TAG, "pv_city.setOnSelectListener-city_text:"+city_text);
			}
		});

		final CustomDialog builder = new CustomDialog(MyOrderAddressActivity.this,R.style.my_dialog).create(pview, true, 1.0f, 0.4f, 1.0f);
		builder.show();
		
		tv_show_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	
		tv_show_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				boolean isAddressSame = false;
				// The place is the same only when another row holds this province and this city
				// together; the row being edited is skipped.
				for(int i=0;i<lin_address.getChildCount();i++){
					View row = lin_address.getChildAt(i);
					// A row with no stored pair gets null from the maps, which never equals the
					// chosen text.
					if(row != view && province_text.equals(provinceList.get(row.findViewById(R.id.tv_address_province)))
							&& city_text.equals(cityList.get(row.findViewById(R.id.tv_address_city)))){
						isAddressSame = true;
					}
				}
				
				if(isAddressSame){
					UiUtil.showToast(getApplicationContext(), "地点不能相同");
				}else{
					
					provinceCityValue = province_text+","+city_text;
					TextView tv_address_province = (TextView) view
							.findViewById(R.id.tv_address_province);
					tv_address_province.setText(""+province_text);
					
					TextView tv_address_city = (TextView) view
							.findViewById(R.id.tv_address_city);
					tv_address_city.setText(""+city_text);
					
					// The maps are updated together with the texts, so entries in provinceList and
					// cityList stay paired row by row, which the save depends on.
					provinceList.put(tv_address_province, province_text);
					cityList.put(tv_address_city, city_text);
					
					Log.d(TAG, "设置的省："+province_text);
					Log.d(TAG, "设置的市："+city_text);
					builder.dismiss();
				}
			
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

	}
	/**
	 * 设置标题属性
	 * 
	 * @param textLeft    左边文字
	 * @param imgLeft      左边图片
	 * @param title         标题栏
	 * @param right            右边标题
	 */
	public void setTitle(int textLeft, int imgLeft, String title, int right) {
		// Each int is a View visibility constant; both clickable title parts share
		// onClickListener, which dispatches on view id.
		view_title = findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		// 中间
		tv_title.setText(title);
		// 左边
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		// 右边
		tv_title_right = (TextView) view_title
				.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("确定");
		iv_title_right = (ImageView) view_title
				.findViewById(R.id.iv_title_right);
	}

	/**
	 * 按钮点击响应监听
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 按钮监听
			switch (v.getId()) {
			// Saving posts whatever is in provinceList and cityList; rows that were never chosen
			// or restored are left out.
			case R.id.tv_title_right:// 保存接单地点
				tdt.RunWithMsg(MyOrderAddressActivity.this, new PostOrderAddressTask(), "正在保存…");
				break;
			case R.id.iv_title_left:// 返回（关闭当前页面）
				MyOrderAddressActivity.this.finish();
				break;
			}
		}
	};
	
	/***
	 * 加载获取城市
	 */
	public class LoadGetCityThread implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			// Requests cities with an empty argument; the return value is not kept, and both
			// callbacks simply report success.
			new HttpInterfaces(MyOrderAddressActivity.this).getCity("");

			return true;
		}

		@Override
		public boolean OnTaskDone() {
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
	/***
	 * 加载获取省份
	 */
	public class LoadGetProvinceThread implements ThreadWithDialogListener {
		
		
		@Override
		public boolean TaskMain() {
			
			// Clearing the field first means a failed request leaves null, not the previous
			// response.
			cityModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(MyOrderAddressActivity.this);
			cityModel = interfaces.getProvince1();
			
			if(cityModel==null){
				Log.e(TAG, "cityModel == null获取失败");
				return false;
			}else{
				
				// Only a success status with data replaces the lists; otherwise the previous
				// provinces and citys stay as they were.
				if(cityModel.getStatus().equals("success") && cityModel.getData()!=null){
					
					// Clearing first keeps a repeated load from adding the same provinces twice.
					provinces.clear();
					citys.clear();
					
					int provinceCount = cityModel.getData().size();
					for(int i=0;i<provinceCount;i++){
						provinces.add(cityModel.getData().get(i).getName());
						
						ArrayList<String> cityList = new ArrayList<String>();
						for(int j=0;j<cityModel.getData().get(i).getLeaf().size();j++){
							cityList.add(cityModel.getData().get(i).getLeaf().get(j).getName());
						}
						// Keyed by province name; e.g. a province with leaves X and Y maps to [X,
						// Y] in response order, and the picker sorts the list later.
						citys.put(provinces.get(i), cityList) ;
					}
					
				}
			}
		
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if(provinces != null){
			}
			
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
	public class GetOrderAddressNumTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {

			// Only stores the response; the checks and the row building happen in OnTaskDone.
			orderAddressNumModel = interfaces.getOrderAddressNum();

			return true;
		}

		@Override
		public boolean OnTaskDone() {

			if (orderAddressNumModel == null) {
				Log.e(TAG, "获取接单地址最大个数失败");
				return false;
			} else {
				if (orderAddressNumModel.getStatus().equals("success")) {
					Log.e(TAG, "获取接单地址最大个数成功");
					String orderAddressNumStr = orderAddressNumModel.getData().getValue();
					Log.d(TAG, "获取接单地址最大个数:" + orderAddressNumStr);

					// A value that is not an integer is ignored, leaving orderAddressNum at 0 and
					// showing no rows; e.g. "3" gives three rows.
					try {
						orderAddressNum = Integer
								.parseInt(orderAddressNumStr);
						initView();
					} catch (Exception e) {
					}

				} else {
					Toast.makeText(context, orderAddressNumModel.getMessage(),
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
	
	/**
	 * Row TextView mapped to the chosen name. LinkedHashMap keeps the order in which rows were
	 * first filled, and that order sets the order of names in the saved strings.
	 */
	Map<View, String> provinceList = new LinkedHashMap<View, String>();
	Map<View, String> cityList = new LinkedHashMap<View, String>();
	
	/**
	 * 保存接单地点
	 */
	private class PostOrderAddressTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			
			// Provinces A and B build "A,B," and the trailing comma is then dropped to send "A,B";
			// with no entries both strings stay empty.
			StringBuffer provinceBuffer = new StringBuffer();
			for(Entry<View, String> entry:provinceList.entrySet()){
				View view1 = entry.getKey();
				String provice = entry.getValue();
				provinceBuffer.append(provice+",");
			}
			String provinceStrs = provinceBuffer.toString();
			// The length check means an empty string is left as is, since it has no comma to trim.
			if(provinceStrs.length()>1)provinceStrs = provinceStrs.substring(0, provinceStrs.length()-1);
			Log.d(TAG, "截取逗号后的provinceStrs:"+provinceStrs);
			
			StringBuffer cityBuffer = new StringBuffer();
			for(Entry<View, String> entry:cityList.entrySet()){
				View view1 = entry.getKey();
				String city = entry.getValue();
				cityBuffer.append(city+",");
			}
			String cityStrs = cityBuffer.toString();
			if(cityStrs.length()>1)cityStrs = cityStrs.substring(0, cityStrs.length()-1);
			
			Log.d(TAG, "截取逗号后的provinceStrs:"+provinceStrs);
			Log.d(TAG, "截取逗号后的cityStrs:"+cityStrs);
			
			// Both strings follow the same entry order, so the n-th province pairs with the n-th
			// city.
			memberOrderAddressModel = interfaces.postOrderAddress(provinceStrs,cityStrs);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			
			if (memberOrderAddressModel == null) {
				UiUtil.showToast(context, "保存失败");
				return false;
			} else {
				if (memberOrderAddressModel.getStatus().equals("success")) {
					
					UiUtil.showToast(context, "保存成功！");
					
					//保存地址到登录信息
					if(CustomApplication.app.loginBaseModel != null){
						// Storing the returned areas in the login model lets initView restore them
						// the next time this screen opens.
						CustomApplication.app.loginBaseModel.setAnnMemberArea(memberOrderAddressModel.getData());
					}
					
					MyOrderAddressActivity.this.finish();

				} else {
					Toast.makeText(context, memberOrderAddressModel.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}

			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			// A dismissed save dialog is reported as a failed save.
			UiUtil.showToast(context, "保存失败");
			return true;
		}
	}
	
}
