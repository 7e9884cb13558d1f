/*
 * Shows one editable row per selected member, taken from the map held by ManageNoticeActivity, and
 * sends their ids with the typed prices and remarks in one pay request. onCreate inflates the
 * layout and reads the position name from the intent. init wires the title bar, and initDatas
 * builds the rows, giving each row its index in selectedMembers as its view id. Tapping the right
 * title text runs NoticePayTask through ThreadWithDialogTask with a progress message. TaskMain
 * gathers the fields with getDatas and calls noticePay, and OnTaskDone reads the stored
 * simpleModel to toast the result and close on success.
 */
package com.belnevo.appnotice.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.activity.ChatPersonDetailActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.NoticeManageBaseModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class NoticePayActivity extends BaseActivity{

	private String TAG = "==NoticePayActivity==";

	private EditText et_content;
	
	private View view_title;
	
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	
	String positionName = "";// 职位名称
	String signedUpName = "";// 报名人名称
	
	/**
	 * Always replaced in initDatas by ManageNoticeActivity's own map, so both screens read the
	 * same entries.
	 */
	private Map<Integer,NoticeManageBaseModel> checked = new HashMap<Integer,NoticeManageBaseModel>();
	
	private ThreadWithDialogTask tdt;
	
	private TextView text_choosed_num;
	
	private LinearLayout layout_content;
	
	HttpInterfaces interfaces;
	
	BaseDataObject object;
	
	private Context context;
	
	SimpleModel simpleModel;
	
	/**
	 * Comma-joined ids of the entries that have a member, with the trailing comma cut, e.g.
	 * "12,34"; it stays "" when there are none.
	 */
	String ann_memb_ids = "";
	
	String payRemarks = "";// 支付备注
	String prices = "";// 价钱
	
	/**
	 * Root of the inflated layout, kept so getDatas can look rows up by their index id.
	 */
	View contextView;
	// 被选中的人员的数据
	ArrayList<NoticeManageBaseModel> selectedMembers = new ArrayList<NoticeManageBaseModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflated into a kept reference rather than passed as a layout id, because getDatas
		// searches contextView later.
		contextView = LayoutInflater.from(NoticePayActivity.this).inflate(R.layout.activity_noticepay, null);// 布  局
		
		setContentView(contextView);
		
		context = this;
		
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(NoticePayActivity.this);
		
		// Null if the intent lacks this extra; the same text fills the position field of every
		// row.
		positionName = getIntent().getStringExtra("PositionName");
		
		init();
	}
	
	public void init() {
		
		view_title = findViewById(R.id.view_title);
		
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tap starts a new NoticePayTask, which reads the fields as they are at that
				// moment.
				tdt.RunWithMsg(NoticePayActivity.this, new NoticePayTask(), "正在付款...");
			}
		});
		
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		
		// 右键，返回键
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("付款");
		tv_title_left.setVisibility(tv_title_left.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		
		iv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 设置title文字
		tv_title.setText("付款");
		
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		// 初始化数据
		initDatas();
	}
	
	private void initDatas() {
		// ManageNoticeActivity.manageNoticeActivity must already be set when this runs, since its
		// map is read directly.
		checked = ManageNoticeActivity.manageNoticeActivity.checked;
		// With an empty map no rows are added, ann_memb_ids stays "" and the member count text is
		// left unset, because the return comes first.
		if(checked.size()==0){
			Log.e(TAG, "checked.size() == 0");
			return;
		}
		
		StringBuffer idsBuffer = new StringBuffer();
		Iterator<Entry<Integer, NoticeManageBaseModel>> iterator = checked.entrySet().iterator();
		
		// HashMap iteration order decides the order of selectedMembers, and that order is reused in getDatas,
		// so ids, prices and remarks line up only because both loops walk the same list.
		while (iterator.hasNext()) {
			Entry<Integer, NoticeManageBaseModel> entry = iterator.next();
			NoticeManageBaseModel model = entry.getValue();
			selectedMembers.add(model);
		}
		
		for (int i = 0; i < selectedMembers.size(); i++) {
			NoticeManageBaseModel model = selectedMembers.get(i);
			// A null model adds no id and no row; getDatas skips this index.
			if(model == null){
				continue;
			}
			
			MemberInfoModel annMembermodel = model.getAnnMember();
			// Without a member, no row and no id are added, but the index still counts in
			// selectedMembers.size(); getDatas skips the view id that was never set.
			if (annMembermodel != null) {
				// 用户id拼接
				String ann_memb_id = model.getId();
				idsBuffer.append(ann_memb_id+",");
				
				// 名称
				String name = annMembermodel.getName();
				Log.d(TAG, "选中的人名："+name);
				String imgUrl = annMembermodel.getHeadimgurl();
				final String userId = annMembermodel.getUserId();
				
				View view = LayoutInflater.from(NoticePayActivity.this).inflate(R.layout.layout_content_item, null);
				// The index becomes the row's view id; getDatas finds each row again with
				// findViewById(i) over the same range.
				view.setId(i);// 设置id
				
				// 头像
				ImageView img_photo = (ImageView) view.findViewById(R.id.img_photo);
				img_photo.setTag("http://www.notice-server.example/app" + imgUrl);
				// The image address is placed in the view tag before the view is handed to
				// UiUtil.async.
				UiUtil.async(context, img_photo, true, 40, false, 0, false, 0);
				img_photo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,ChatPersonDetailActivity.class);
						// String concatenation sends the text "null" when userId is null.
						intent.putExtra("userId", ""+userId);
						startActivity(intent);
					}
				});
				
				// 名字
				TextView text_name = (TextView) view.findViewById(R.id.text_name);
				text_name.setText(name);
				
				// 职位
				TextView text_position_name = (TextView) view.findViewById(R.id.text_position_name);
				text_position_name.setText(positionName);
				
				// 金额
				EditText text = (EditText) view.findViewById(R.id.et_price);
				// 备注信息
				EditText text1 = (EditText) view.findViewById(R.id.et_price_desc);
				
				layout_content.addView(view);
			}
		}
		
		ann_memb_ids = idsBuffer.toString();// 拼接id好的字符串
		if(ann_memb_ids!=null && !"".equals(ann_memb_ids)){
			// Cuts the trailing comma, so "12,34," becomes "12,34".
			ann_memb_ids = ann_memb_ids.substring(0,ann_memb_ids.length()-1);
		}
		
		// 已选人数
		text_choosed_num = (TextView) findViewById(R.id.text_choosed_num);
		// Counts every map entry, including ones skipped for a null model or member, so it can
		// exceed the number of rows shown.
		text_choosed_num.setText("人数：" + checked.size());
	}

	/**
	 * Builds the payment fields in selectedMembers order: prices joined by "," and remarks joined by "_", each
	 * with the last separator removed, e.g. "10,20" and "a_b". A "_" typed into a remark is sent as
	 * the full-width "＿", so it cannot shift the split on the receiving side.
	 */
	private void getDatas(){
		StringBuffer priceBuffer = new StringBuffer();
		StringBuffer contentBuffer = new StringBuffer();
		for (int i = 0; i < selectedMembers.size(); i++) {
			
			// Null for indexes whose row was never added, so those members add nothing to either
			// string.
			View view = contextView.findViewById(i);
			if(view == null){
				continue;
			}
			
			EditText et_price = (EditText) view.findViewById(R.id.et_price);
			String priceStr = et_price.getText().toString();
			priceBuffer.append(priceStr+",");// 支付金额
			
			EditText et_price_desc = (EditText) view.findViewById(R.id.et_price_desc);
			String contentStr = et_price_desc.getText().toString();
			contentBuffer.append(contentStr.replace("_", "＿")+"_");// 支付备注
		}
		prices = priceBuffer.toString();
		if(prices!=null && prices.length()>0){
			prices = prices.substring(0,prices.length()-1);
		}
		
		payRemarks = contentBuffer.toString();
		// With no rows both buffers are empty and prices and payRemarks stay "".
		if(payRemarks!=null && payRemarks.length()>0){
			payRemarks = payRemarks.substring(0,payRemarks.length()-1);
		}
	}
	
	private class NoticePayTask implements ThreadWithDialogListener{

		@Override
		public boolean TaskMain() {
			
			getDatas();// 获取数据
			// 付款接口
			simpleModel = interfaces.noticePay(ann_memb_ids, payRemarks, prices);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// A null result counts as failure; false is returned and the screen stays open.
			if(simpleModel == null){
				Log.e(TAG, "付款失败");
				UiUtil.showToast(getApplicationContext(),"付款失败");
				return false;
			}
			
			// Only the status "success" closes the screen; any other status shows the server's
			// message and keeps the typed values.
			if(simpleModel.getStatus().equals("success")){
				Log.e(TAG, "付款成功");
				UiUtil.showToast(getApplicationContext(),"付款成功");
				finish();
			}else{
				UiUtil.showToast(getApplicationContext(),""+simpleModel.getMessage());
			}
			
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			Log.e(TAG, "付款失败");
			return true;
		}
	}
	
}
