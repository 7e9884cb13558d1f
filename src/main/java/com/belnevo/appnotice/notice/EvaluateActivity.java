/*
 * Shows one row for each registrant selected on the manage-notice screen, each with avatar, name,
 * position, a three-level rating and a comment box. Submitting runs AppraiseTask. It reads each
 * row's rating and comment back by the row's view id, joins them, and sends them with the joined
 * registrant ids through HttpInterfaces.appraise. A "success" status shows the server's message
 * and closes the screen.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.activity.ChatPersonDetailActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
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

/**
 * 评价
 *
 */
public class EvaluateActivity extends BaseActivity{

	private String TAG = "==EvaluateActivity==";
	/**
	 * title部分
	 */
	private View view_title;
	private TextView tv_title, tv_title_left, tv_title_right;
	private ImageView iv_title_left, iv_title_right;

	private Context context;

	/**
	 * 任务线程
	 */
	private ThreadWithDialogTask tdt;

	/**
	 * Read from the "PositionName" intent extra and shown on every row.
	 */
	String positionName = "";//职位名称
	String signedUpName ="";//报名人名称
	
	private TextView text_choosed_num;//人数
	private LinearLayout layout_content;
	
	/**
	 * Replaced in initDatas by the map held by ManageNoticeActivity.manageNoticeActivity, so this
	 * screen reads that screen's selection directly.
	 */
	private Map<Integer,NoticeManageBaseModel> checked = new HashMap<Integer,NoticeManageBaseModel>();

	/**
	 * 根布局
	 */
	View contextView;
	/**
	 * 网络接口
	 */
	HttpInterfaces interfaces;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contextView = LayoutInflater.from(this).inflate(R.layout.activity_noticeevaluate, null);
		setContentView(contextView);
		context = this;
		tdt = new ThreadWithDialogTask();
		// Created once here and used by AppraiseTask for the request.
		interfaces=new HttpInterfaces(this);
		
		//获取传入数据，主要是职位名称，用于显示
		positionName=getIntent().getStringExtra("PositionName");
		
		init();
	}

	public void init() {
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tdt.RunWithMsg(EvaluateActivity.this, new AppraiseTask(), "正在提交评价...");
			}
		});
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText("评价");

		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		initDatas();
	}
	
	/**
	 * 初始化数据
	 */
	public void initDatas(){
		//首先从报名管理界面取出已选择的人
		checked = ManageNoticeActivity.manageNoticeActivity.checked;
		// With no selection, only an error is logged: no rows are built and ann_memb_ids stays
		// empty.
		if(checked.size()!=0){
			StringBuffer idsBuffer = new StringBuffer();
			String ann_memb_id="";
			// The map's iteration order fixes the order of selectedMembers, and so the order of
			// rows and of every sent list.
			Iterator<Map.Entry<Integer, NoticeManageBaseModel>> iterator = checked.entrySet().iterator();  
			while(iterator.hasNext()){  
				Map.Entry<Integer, NoticeManageBaseModel> entry = iterator.next();  
				NoticeManageBaseModel model = entry.getValue(); 
				
				//收集选中的报名信息
				selectedMembers.add(model);
			}
			
			
			//设置各种显示
			for(int i=0;i<selectedMembers.size();i++){
				NoticeManageBaseModel model = selectedMembers.get(i);
				// An entry with no model or no AnnMember gets no row and no id. getDatas skips the
				// missing view id, so ratings and contents still line up with the ids.
				if(model!=null){
					//被邀请人的ID
					ann_memb_id = model.getId();
					// Ids, ratings and contents are built as parallel lists in selectedMembers order, so the
					// three sent strings line up by position.
					MemberInfoModel annMembermodel = model.getAnnMember();
					if(annMembermodel!=null){
						idsBuffer.append(ann_memb_id+",");//记录下被邀请人的ID
						//被邀请人姓名
						String name = annMembermodel.getName();
						Log.d(TAG,"选中的人名："+name);
						//被邀请人图像
						String imgUrl = annMembermodel.getHeadimgurl();
						//被邀请人ID
						final String userId = annMembermodel.getUserId();
						
						//每个信息单独成一个布局，并设置ID，以便事后修改
						View view = LayoutInflater.from(this).inflate(R.layout.layout_content_eva_item, null);
						// Row index used as view id so getDatas can find the row again through
						// contextView.findViewById(i).
						view.setId(i);
						
						ImageView img_photo = (ImageView) view.findViewById(R.id.img_photo);
						img_photo.setTag("http://www.noticeapp.example/web"+imgUrl);
						UiUtil.async(context, img_photo, true, 40, false, 0, false, 0);
						img_photo.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(context, ChatPersonDetailActivity.class);
								// String concatenation turns a null userId into the text "null".
								intent.putExtra("userId", ""+userId);
								startActivity(intent);
							}
						});
						
						//设置名字
						TextView text_name = (TextView) view.findViewById(R.id.text_name);
						text_name.setText(name);
						//设置职位名称
						TextView text_position_name = (TextView) view.findViewById(R.id.text_position_name);
						text_position_name.setText(positionName);
						//评价
						final RadioGroup rg_appraise_bar = (RadioGroup) view.findViewById(R.id.rg_appraise_bar);
						rg_appraise_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							public void onCheckedChanged(RadioGroup arg0, int checkId) {
								// Good, middle and worst map to "5", "3" and "1". The value passes
								// through the shared field evaluateds and is kept in the group's
								// tag, which is what getDatas reads.
								switch (checkId) {
								case R.id.rb_good:
									evaluateds="5";
									break;
								case R.id.rb_mid:
									evaluateds="3";
									break;
								case R.id.rb_worst:
									evaluateds="1";
									break;
								}
								rg_appraise_bar.setTag(evaluateds);
							};
						});
						// The tag starts at the field's initial "5", so a row the user never rates
						// is sent as 5.
						rg_appraise_bar.setTag(evaluateds);
						layout_content.addView(view);
					}
				}
			}
			//获取所有报名人的ID
			ann_memb_ids = idsBuffer.toString();
			if(ann_memb_ids!=null && !"".equals(ann_memb_ids)){
				// Removes the trailing comma, so "a,b," becomes "a,b".
				ann_memb_ids=ann_memb_ids.substring(0, ann_memb_ids.length()-1);
			}
			
			//人数
			text_choosed_num= (TextView) findViewById(R.id.text_choosed_num);
			// Counts every selected entry, including any skipped above for lacking a model or
			// AnnMember.
			text_choosed_num.setText("人数："+checked.size());
			
		}else{
			Log.e(TAG,"checked.size() == 0");
			return ;
		}
		
	}
	
	//获取所有人的评价内容
	String evaluateds="5";
	String ann_memb_ids="";
	String contents="";
	
	ArrayList<NoticeManageBaseModel> selectedMembers = new ArrayList<NoticeManageBaseModel>();
	/**
	 * Collects, in row order, each rating into a comma-joined string and each comment into an
	 * "_"-joined string. A comment left blank adds an empty field between separators.
	 */
	private void getDatas(){
		StringBuffer evaluatedBuffer = new StringBuffer();
		StringBuffer contentBuffer = new StringBuffer();
		String evaluatedStr = "";
		String contentStr = "";
		for(int i =0;i<selectedMembers.size();i++){
			View view = contextView.findViewById(i);
			if(view==null){
				continue;
			}
			RadioGroup rg_appraise_bar = (RadioGroup) view.findViewById(R.id.rg_appraise_bar);
			evaluatedStr = (String) rg_appraise_bar.getTag();
			evaluatedBuffer.append(evaluatedStr+",");
			
			EditText et_eva_content = (EditText) view.findViewById(R.id.et_eva_content);
			contentStr = et_eva_content.getText().toString();
			// Contents are separated by "_", so an underscore typed into a comment is sent as the
			// full-width "＿" and cannot be taken for a separator.
			contentBuffer.append(contentStr.replace("_", "＿")+"_");
		}
		
		//评价
		evaluateds = evaluatedBuffer.toString();
		if(evaluateds!=null && evaluateds.length()>0){
			// Drops the trailing separator, so "5,3," becomes "5,3". Contents are trimmed the same
			// way below.
			evaluateds = evaluateds.substring(0, evaluateds.length()-1);
		}
		//内容
		contents=contentBuffer.toString();
		if(contents!=null && contents.length()>0){
			contents = contents.substring(0, contents.length()-1);
		}
	}

	/**
	 * Runs getDatas and the request in TaskMain; OnTaskDone reads the result from the field
	 * simpleModel.
	 */
	private class AppraiseTask implements ThreadWithDialogListener{
		@Override
		public boolean TaskMain() {
			getDatas();

			simpleModel = interfaces.appraise(ann_memb_ids,contents,evaluateds);
			
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// No result at all is reported as failure and returns false. A non-"success" status
			// shows the same toast but returns true.
			if(simpleModel==null){
				Log.e(TAG,"评价失败");
				UiUtil.showToast(getApplicationContext(),"评价失败");
				return false;
			}else{
				if(simpleModel.getStatus().equals("success")){
					UiUtil.showToast(getApplicationContext(), "" + simpleModel.getMessage());
					finish();
				}else{
					UiUtil.showToast(getApplicationContext(),"评价失败");
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			Log.e(TAG,"评价失败");
			return true;
		}
	}
	SimpleModel simpleModel;

}
