/*
 * Lets the user send an interview invitation to a group of members chosen on the previous screen.
 * init reads those members from the intent as a Gson-serialized LinkedHashMap, along with a
 * serialized notice model and a position name. It shows the members in a grid, joins their ids
 * into one comma-separated string, and fills the date and time fields with the current moment. The
 * date and time picker dialogs write their choices back into inviewDate and inviewTime. The
 * title-bar confirm button checks those fields and the address, then runs
 * LoadNoticeInviteInviewThread through ThreadWithDialogTask; that task sends the request and
 * reports the result.
 */
package com.belnevo.appnotice.notice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.activity.ChatPersonDetailActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeManageBaseModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomDialog;
import com.util.weight.PickerView;
import com.util.weight.RoundImageView;
import com.util.weight.SelfGridView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 发出邀请
 *
 */
public class InviteInViewActivity extends BaseActivity {
	
	private View view_title;//标题
	private TextView tv_title;//主标题栏
	private TextView tv_title_left;//左侧文字按钮(返回)
	private TextView tv_title_right;//右侧文字按钮(确定)
	private ImageView iv_title_left;//左侧图片按钮
	private ImageView iv_title_right;//右侧图片按钮
	private SelfGridView gridview_users;
	private MyGridViewAdapter adapter;
	BaseDataObject object;
	HttpInterfaces interfaces;
	private ThreadWithDialogTask task;
	/**通知model**/
	private NoticeBaseModel  noticeBaseModel;
	/**面试官model**/
	private LinkedHashMap<Integer,NoticeManageBaseModel> noticeManageMap;
	/**面试官集合**/
	private ArrayList<NoticeManageBaseModel>  noticeManageModels = null;
	String positionName="";
	/**岗位名称**/
	private TextView tv_position;
	/**邀请日期**/
	private TextView tv_inviewdate;
	/**邀请时间**/
	private TextView tv_inviewtime;
	/**面试地点**/
	private EditText et_address;
	/**面试备注**/
	private EditText et_addmark;

	/**
	 * The full interview timestamp sent in the request. It is built only when the user confirms,
	 * as the date text, then the time text, then ":00", giving "<year>年<MM>月<dd>日HH:mm:00".
	 */
	private String inviewReg = "";//面试日期
	private String inviewDate = "";
	private String inviewTime = "";
	/**面试地点**/
	String interviewPlace="";
	/**面试备注**/
	String interviewRemark = "";
	/**用户id**/
	String ann_memb_ids = "";
	 
	
	//---------时间选择器
	String hour_value="";//选中的小时
	String minute_value="";//选中的分钟
	PickerView pv_year,pv_month,pv_day,pv_minute,pv_hour;//滚动控件
	ArrayList<String> years,months,days,hours,minutes;//数据集合
	String year_value="";
	String month_value="";
	String day_value="";
	/**
	 * Pads each picker number to two digits, so 5 becomes "05". This matches the entries the
	 * pickers hold, which lets setSelected find them.
	 */
	DecimalFormat myformat1 =new DecimalFormat("00");
	//-------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inviteinview);
		task = new ThreadWithDialogTask();
		init();
	}

	/**
	 * Exits through finish() when either the member map or the notice model is missing from the
	 * intent, so everything below can assume both are present.
	 */
	@SuppressWarnings("unchecked")
	public void init()
	{
		String selectionJson = getIntent().getStringExtra("NoticeManageHashMap");
		// The TypeToken keeps the generic key and value types, so the map's values come back as
		// NoticeManageBaseModel and not as raw Gson maps.
		noticeManageMap=new Gson().fromJson(selectionJson, new TypeToken<LinkedHashMap<Integer, NoticeManageBaseModel>>() {}.getType());
		noticeBaseModel=(NoticeBaseModel) getIntent().getSerializableExtra("NoticeModel");
		if(noticeManageMap==null||noticeBaseModel==null||positionName==null)
		{
			finish();
			return;
		}
		positionName = getIntent().getStringExtra("PositionName");
		noticeManageModels = new ArrayList<NoticeManageBaseModel>();
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView)view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView)view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView)view_title.findViewById(R.id.tv_title_right);
		iv_title_left =  (ImageView)view_title.findViewById(R.id.iv_title_left);
		iv_title_right =  (ImageView)view_title.findViewById(R.id.iv_title_right);
		tv_title_right.setText("发出邀请");
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// inviewDate and inviewTime already hold the current date and time after init, so
				// this check only fails if they were emptied.
				if(inviewDate.length() == 0 || inviewTime.length() == 0 ) {
					Toast.makeText(InviteInViewActivity.this, "请选择时间", Toast.LENGTH_SHORT).show();
				} else {
					inviewReg = inviewDate + inviewTime + ":00";
					if(et_address.getText().toString().length() == 0) {
						Toast.makeText(InviteInViewActivity.this, "地址不能为空", Toast.LENGTH_SHORT).show();
					} else{
						interviewPlace = et_address.getText().toString();
						interviewRemark=et_addmark.getText().toString();
						//去掉末尾的逗号
						if(ann_memb_ids.endsWith(",")) {
							ann_memb_ids = ann_memb_ids.substring(0, ann_memb_ids.length()-1);
						}
						// The request task reads ann_memb_ids, interviewPlace, inviewReg and
						// interviewRemark from the activity fields, so all four must be set before
						// this call.
						task.RunWithMsg(InviteInViewActivity.this, new LoadNoticeInviteInviewThread(), "正在加载…");
					}
				}
			}
		});
		tv_title.setText("邀请面试");
		gridview_users =(SelfGridView)findViewById(R.id.gridview_users);
		tv_position =(TextView)findViewById(R.id.tv_position);
		tv_inviewdate =(TextView)findViewById(R.id.tv_inviewdate);
		tv_inviewtime =(TextView)findViewById(R.id.tv_inviewtime);
		et_address =(EditText)findViewById(R.id.et_address);
		et_addmark =(EditText)findViewById(R.id.et_addmark);
		tv_inviewdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//选择日期
				showDatePopupWindow();
			}
		});
		tv_inviewtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//选择时间
				showTimePopupWindow();
			}
		});
		tv_position.setText(positionName);
		/**得到面试官信息**/
		noticeManageModels.clear();
		// Walks the map in its insertion order, so the grid positions and the order of ids in
		// ann_memb_ids match the order of the original selection.
		Iterator  iter = noticeManageMap.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			NoticeManageBaseModel noticeManageModel = (NoticeManageBaseModel)entry.getValue();
			noticeManageModels.add((NoticeManageBaseModel)entry.getValue());
			/**得到面试官id**/
			ann_memb_ids += noticeManageModel.getId() + ",";
		}
		adapter = new MyGridViewAdapter(this, noticeManageModels);
		gridview_users.setAdapter(adapter);
		gridview_users.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(InviteInViewActivity.this,ChatPersonDetailActivity.class);
				// Grid positions index straight into noticeManageModels, the same list the adapter
				// shows, so the clicked cell maps to the matching member.
				intent.putExtra("userId", noticeManageModels.get(position).getAnnMember().getAccount());
				intent.putExtra("userName", noticeManageModels.get(position).getAnnMember().getRemarkName());
				startActivity(intent);
			}
		});
		
		//计算当前日期、时间
		@SuppressWarnings("deprecation")
		String curDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		String curTime = new SimpleDateFormat("HH:mm").format(new Date()); 
		// The defaults use the same "yyyy年MM月dd日" and "HH:mm" shapes that the pickers produce, so
		// submitting without opening a picker still gives a well-formed inviewReg.
		inviewDate = curDate;
		inviewTime = curTime;
		tv_inviewdate.setText(inviewDate);
		tv_inviewtime.setText(inviewTime);
	}
	
	//***时间选择器****************************************************************************************************
	
			private void showTimePopupWindow() {
				// The preselected hour and minute come from Calendar in the device's default zone.
				// The Time object created here is not read afterwards.
				Time t=new Time("GMT+8");
				t.setToNow();
				hour_value=myformat1.format(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))+"";
				minute_value=myformat1.format(Calendar.getInstance().get(Calendar.MINUTE))+"";
				View pview =LayoutInflater.from(this).inflate(R.layout.layout_time_select, null);
				pv_hour = (PickerView)pview.findViewById(R.id.pv_hour);
				pv_minute = (PickerView)pview.findViewById(R.id.pv_minute);
				 TextView tv_show_cancle=(TextView)pview.findViewById(R.id.tv_show_cancle);
				 TextView tv_show_ok=(TextView)pview.findViewById(R.id.tv_show_ok);
				 hours=new ArrayList<String>();
				 // Builds the entries 00 to 23 and 00 to 59 with the same two-digit format as
				 // hour_value and minute_value, so the setSelected calls below match an existing
				 // entry.
				 for (int i = 0; i < 24; i++) {
					 hours.add(myformat1.format(i)+"");
				}
				 pv_hour.setData(hours);
				 pv_hour.setOnSelectListener(new PickerView.onSelectListener() {
						
						@Override
						public void onSelect(String text) {
							hour_value=text;
						}
				  });			 
				 minutes=new ArrayList<String>();
				 for (int i = 0; i < 60; i++) {
					 minutes.add(myformat1.format(i)+"");
				}
				 pv_minute.setData(minutes);
				 pv_minute.setOnSelectListener(new PickerView.onSelectListener() {
						
						@Override
						public void onSelect(String text) {
							minute_value=text;
						}
				  });			
				 pv_hour.setSelected(hour_value);
				 pv_minute.setSelected(minute_value);
				final CustomDialog builder = new CustomDialog(this,R.style.my_dialog).create(pview, true, 1, (float) 0.4, 1);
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
						// Confirming writes the time field, and cancelling leaves it unchanged. A
						// picker scrolled and then cancelled still leaves its value in hour_value
						// and minute_value, but the next dialog overwrites those values from the
						// clock.
						inviewTime = hour_value + ":" + minute_value;
						tv_inviewtime.setText(inviewTime);
						builder.dismiss();
					}
				});
				builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						
					}
				});
			}
			
			private void showDatePopupWindow() {
				Time t=new Time("GMT+8");
				t.setToNow();
				year_value=t.year+"年";
				// Time.month counts from 0, so 1 is added before padding: month index 4 becomes
				// "05月".
				month_value=myformat1.format(t.month+1)+"月";
				day_value=myformat1.format(t.monthDay)+"日";
				View pview =LayoutInflater.from(this).inflate(R.layout.layout_date_select, null);
				 pv_year = (PickerView)pview.findViewById(R.id.pv_year);
				 pv_month = (PickerView)pview.findViewById(R.id.pv_month);
				 pv_day = (PickerView)pview.findViewById(R.id.pv_day);
				 TextView tv_show_cancle=(TextView)pview.findViewById(R.id.tv_show_cancle);
				 TextView tv_show_ok=(TextView)pview.findViewById(R.id.tv_show_ok);
				 
				 
				
				 years=new ArrayList<String>();
				 // The years offered run from 2000 to 2099. Each entry carries the 年 suffix, and
				 // refreshDayPicker strips that suffix before parsing.
				 for (int i = 2000; i <2100; i++) {
					 years.add(i+"年");
				}
				 pv_year.setData(years);
				 pv_year.setOnSelectListener(new PickerView.onSelectListener() {
					
					@Override
					public void onSelect(String text) {
						year_value=text;
						// Changing the year or the month rebuilds the day list, so February and
						// the 30-day months offer the right number of days.
						refreshDayPicker();
					}
				  });			 
				 months=new ArrayList<String>();
				 for (int i = 1; i <=12; i++) {
					 months.add(myformat1.format(i)+"月");
				}
				 pv_month.setData(months);
				 pv_month.setOnSelectListener(new PickerView.onSelectListener() {
						@Override
						public void onSelect(String text) {
							month_value=text;
							refreshDayPicker();
						}
				  });			
				 days=new ArrayList<String>();
				 // This first list runs from 01 to 30 only. The refreshDayPicker call at the end
				 // replaces it with the real length for the preselected month.
				 for (int i = 1; i <31; i++) {
					 days.add(myformat1.format(i)+"日");
				}
				 pv_day.setData(days);
				 pv_day.setOnSelectListener(new PickerView.onSelectListener() {
						
						@Override
						public void onSelect(String text) {
							day_value=text;
						}
				  });
				 pv_year.setSelected(year_value);
				 pv_month.setSelected(month_value);
				 pv_day.setSelected(day_value);
				final CustomDialog builder = new CustomDialog(this,R.style.my_dialog).create(pview, true, 1, (float) 0.4, 1);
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
						inviewDate = year_value + month_value + day_value;
						tv_inviewdate.setText(inviewDate);
						builder.dismiss();
					}
				});
				builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						
					}
				});
				refreshDayPicker();
			}
			
			
			
			/**
			 * Must run only after showDatePopupWindow has created pv_day and days and set
			 * year_value, month_value and day_value. With those values still empty, parseInt would
			 * throw.
			 */
			public void refreshDayPicker(){
				int y=Integer.parseInt(year_value.replace("年", ""));
				int m=Integer.parseInt(month_value.replace("月", ""));
				days.clear();
				if(m==2){
					// Gregorian leap rule: a century year must also divide by 400. For y=2000 both
					// y%100 and y%400 are 0, so February gets 29 entries; for a non-century year,
					// divisibility by 4 decides it.
					if(((y%100==0&&y%400==0))||(y%100!=0&&y%4==0)){
						for (int i = 1; i <30; i++) {
							days.add(myformat1.format(i)+"日");
						}
					}else{
						for (int i = 1; i <29; i++) {
							days.add(myformat1.format(i)+"日");
						}
					}
				}else if(m==1||m==3||m==5||m==7||m==8||m==10||m==12){
					for (int i = 1; i <32; i++) {
						days.add(myformat1.format(i)+"日");
					}
				}else if(m==4||m==6||m==9||m==11){
					for (int i = 1; i <31; i++) {
						days.add(myformat1.format(i)+"日");
					}
				}
				pv_day.setData(days);
				// Clamps the chosen day to the new month's length. Going from "31日" to April gives
				// a 30-entry list, so day_value becomes "30日" and the picker selects a day that
				// exists.
				if(Integer.parseInt(day_value.replace("日", ""))>days.size()){
					day_value=myformat1.format(days.size())+"日";
				}
				pv_day.setSelected(day_value);
			}

			//***时间选择器[结束]***********************************************************************************************
			
	class MyGridViewAdapter extends BaseAdapter
	{
		private Context context;
		ArrayList<NoticeManageBaseModel> list;
		
		/**
		 * Holds a reference to the activity's member list itself, so the grid shows whatever that
		 * list contains when it is drawn.
		 */
		public MyGridViewAdapter (Context context,ArrayList<NoticeManageBaseModel> list){
			this.context = context;
			this.list = list;
		}
		
		
		@Override
		public int getCount() {
			// Treats a null list as an empty grid and not as an error.
			return list==null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles cell views through a ViewHolder kept in the view's tag, so the four
			// findViewById lookups happen only when a cell is first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dicm_list_item1, null);
				holder = new ViewHolder();
				holder.ck_select = (CheckBox)convertView.findViewById(R.id.ck_select);
				holder.img_photo = (RoundImageView)convertView.findViewById(R.id.img_photo);
				holder.iv_select = (ImageView)convertView.findViewById(R.id.iv_select);
				holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The shared cell layout has selection controls that this screen hides in every cell.
			holder.ck_select.setVisibility(View.GONE);
			holder.iv_select.setVisibility(View.GONE);
			if(position < list.size()){ //设置
				NoticeManageBaseModel baseModel = list.get(position);
				if(baseModel!=null){
					holder.tv_name.setVisibility(View.VISIBLE);
					holder.tv_name.setText(baseModel.getAnnMember().getName());
					// The avatar URL is the fixed host prefix joined with the member's headimgurl
					// path. It is put in the view's tag, and the view is then passed to
					// UiUtil.async.
					String imgUrl = "http://www.noticeapp.example/app" +baseModel.getAnnMember().getHeadimgurl();
					holder.img_photo.setTag(imgUrl);
					UiUtil.async(context, holder.img_photo, true, 30, false, 0, false, 0);
				}
				else{
					// Clears the image of a recycled cell so a null entry does not keep a previous
					// member's avatar.
					holder.img_photo.setImageResource(0);
				}
			}
			else{
				holder.img_photo.setImageResource(0);
			}
			return convertView;
		}
		
		class ViewHolder{
			CheckBox ck_select;
			RoundImageView img_photo;
			ImageView iv_select;
			TextView tv_name;
		}
	}
	
	/**发送面试邀请**/
	public class LoadNoticeInviteInviewThread implements ThreadWithDialogListener{
		/**
		 * Holds the response between TaskMain and OnTaskDone. A null value there means no response
		 * object came back.
		 */
		BaseDataObject dataObject = null;
		@Override
		public boolean TaskMain() {
			// Reset first so a result from an earlier run cannot be reported again. TaskMain
			// returns true whatever the request yields.
			dataObject = null;
			HttpInterfaces interfaces = new HttpInterfaces(InviteInViewActivity.this);
			dataObject = interfaces.getNoticeInviteInview(ann_memb_ids,interviewPlace,inviewReg,interviewRemark);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// There are three outcomes. A "success" status closes the screen, any other status
			// shows the server's message and stays on the screen, and a null response shows a
			// generic failure.
			if(dataObject!=null&&dataObject.getStatus().equals("success")){
				Toast.makeText(InviteInViewActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
			else if(dataObject!=null){
				Toast.makeText(InviteInViewActivity.this, dataObject.getMessage(), Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(InviteInViewActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
}
