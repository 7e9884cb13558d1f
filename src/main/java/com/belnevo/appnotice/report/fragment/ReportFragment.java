/*
 * Builds and publishes a notice form holding a title, a remark, start and end dates and times, a
 * province and city, a registration deadline, up to ten positions and a set of contact choices.
 * Positions arrive through the static AddPositionData, editPositionData and deletePositionData
 * methods. These fill shared static collections and raise flags, and onResume then turns those
 * flags into row views. Dates, times and the city are chosen in CustomDialog popups built on
 * PickerView; selectDateType and selectTimeType tell each popup which field its OK button writes.
 * Publishing checks the fields, turns positions into a JSON array and contacts into Gson JSON, and
 * sends them through HttpInterfaces on a ThreadWithDialogTask. On success the form is reset by
 * initUIData.
 */
package com.belnevo.appnotice.report.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.fragment.BaseFragment;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.AnnouncementContactBaseModel;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.CityModel;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.belnevo.appnotice.model.UploadPhotoModel;
import com.belnevo.appnotice.notice.NoticePublishActivity;
import com.belnevo.appnotice.notice.ShowContactInfoActivity;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomDialog;
import com.util.weight.PickerView;
import com.util.weight.PickerView.onSelectListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportFragment extends BaseFragment implements OnClickListener 
{
	/**
	 * Root of the inflated fragment layout; init finds every child view through it, so it must be
	 * set before init runs.
	 */
	private View contentView;
	private TextView tv_title_left,tv_title,tv_title_right;
	private View view_title;
	private RelativeLayout rel_contact;
	private TextView text_contact;
	private LinearLayout layout_add_position;
	private LinearLayout layout_position_view;
	private EditText et_report_title,et_report_mark;
	private TextView tv_startdate,tv_enddate,tv_starttime,tv_endtime;
	private LinearLayout layout_address;
	private TextView tv_address_province,tv_address_city;
	private TextView tv_reg_enddate,tv_reg_endtime;
	
	
	/**
	 * Runs every ThreadWithDialogListener in this fragment (province load, publish) with a
	 * progress message.
	 */
	private ThreadWithDialogTask task;
	/**
	 * Form values are kept as strings and sent as they are. Dates use the yyyy年MM月dd日 pattern and
	 * times use HH:mm, as written by initUIData and the pickers.
	 */
	private String name = "";
	private String startDate = "";
	private String endDate = "";
	private String startTime = "";
	private String endTime = "";
	private String province = "";
	private String city = "";
	/**
	 * stopDate followed directly by stopTime, with no separator between them.
	 */
	private String stopReg = "";
	private String stopDate = "";
	private String stopTime = "";
	/**
	 * JSON array text built from the positions when publish is tapped.
	 */
	private String positons = "";
	/**
	 * Constant client tag passed with every published notice.
	 */
	private String from = "ANDROID";
	/**
	 * Gson JSON of the whole CustomApplication.app.contactData list, filled on publish.
	 */
	private String contacts = "";
	private String remark = "";

	/**
	 * 1 means start date, 2 end date, 3 registration deadline date; onClick sets it before opening
	 * the date popup, and the popup's OK button reads it. 0, the reset value, makes OK write
	 * nothing.
	 */
	private int selectDateType = 0;
	/**
	 * Same scheme as selectDateType, for the start time, the end time and the deadline time.
	 */
	private int selectTimeType = 0;

	/**
	 * Pattern "00" pads numbers to two digits, e.g. 7 becomes "07"; used to build the picker
	 * labels.
	 */
	private DecimalFormat myformat1 = null;

	/**
	 * Passed to getProvince when the province list is loaded.
	 */
	private String type = "01";

	/**
	 * Recomputed in every onResume; it is true only when at least one contact has code "1" and a
	 * non-empty property value. Publish is refused while it is false.
	 */
	boolean IsSelectContact = false;
	
	/**
	 * Response from the last province load; it is reset to null before each request.
	 */
	private CityModel cityModel = null;
	
	/**
	 * Current selection inside the city popup, kept across openings and never reset by initUIData;
	 * it is copied to province and city only when OK is pressed.
	 */
	private String province_text = "";
	private String city_text = "";
	
	/**
	 * Province names in server order; citys maps each province name to its list of city names.
	 * Both lists are filled in place by LoadGetProvinceThread.
	 */
	ArrayList<String> provinces = null;
	HashMap<String,ArrayList<String>> citys = null;

	/**
	 * Filled by GetNoticeIdTask with the response that carries a notice id.
	 */
	UploadPhotoModel simpleModel;

	/**
	 * Model handed over by the last static add, edit or delete call; onResume uses it and then
	 * clears it.
	 */
	public static PositionBaseModel positionModel = null;
	/**
	 * Pending-change flags raised by the static position methods and cleared by onResume once it
	 * has applied them.
	 */
	public static boolean IsEdit = false;
	public static boolean IsDelete = false;
	public static boolean IsAdd = false;
	
	/**
	 * positionNames keeps insertion order and drives both row building and JSON order. positions
	 * and dataViews are keyed by name, so a second position with an existing name replaces the map
	 * entry while still adding a new entry to positionNames.
	 */
	public static ArrayList<String> positionNames = null;
	public static HashMap<String, PositionBaseModel> positions = null;
	public static HashMap<String, ViewHolder> dataViews  = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Views are looked up right after inflation, so init must follow this line.
		contentView = inflater.inflate(R.layout.fragment_report, null);
		task = new ThreadWithDialogTask();
		
		// init has to run before initUIData, because initUIData writes into the views that init
		// looks up.
		init();

		initUIData();

		// The lists are created before the load task starts; the task then fills these same
		// instances.
		provinces = new ArrayList<String>();
		citys = new HashMap<String,ArrayList<String>>();
		// The province list is loaded when the view is created, and again when the city dialog
		// finds it empty; the city dialog relies on it being filled.
		task.RunWithMsg(getActivity(), new LoadGetProvinceThread(), "正在加载…");
		return contentView;
	}
	
	/**
	 * Views of one position row, inflated from layout_position_item. The tag on layout_content
	 * holds a Boolean that is true while the row is expanded, and the tag on tv_position_togle
	 * holds layout_content itself.
	 */
	public class ViewHolder
	{
		ImageView tv_position_togle;
		LinearLayout layout_content;
		TextView tv_position_name;
		TextView tv_position_title;
		TextView tv_position_num;
		TextView tv_position_gander;
		TextView tv_position_price;
		CheckBox ck_position_needoffer;
		TextView tv_position_desc;
		ImageView iv_edit;
		LinearLayout layout_remark;
		View view_content;
	}
	
	/**
	 * Resets the form to its defaults and is called both on view creation and after a successful
	 * publish. The static collections are replaced with new empty ones, every contact is marked
	 * code "0" (not selected), and the dates become today and the times now. The deadline becomes
	 * today at 23:59, the text fields are cleared and every position row is removed.
	 */
	public void initUIData()
	{
		IsEdit = false;
		IsDelete = false;
		IsAdd = false;;
		name = "";
		startDate = "";;
		endDate = "";
		startTime="";
		endTime="";
		province = "";
		city="";
		stopReg="";
		stopDate="";
		stopTime="";
		positons="";
		from = "ANDROID";
		remark = "";
		selectDateType=0;
		selectTimeType=0;
		positionNames = new ArrayList<String>();
		positions = new HashMap<String, PositionBaseModel>();
		dataViews = new HashMap<String, ViewHolder>();
		
		// Marking every contact "0" means onResume shows no contacts until one is chosen again.
		if(CustomApplication.app.contactData != null && CustomApplication.app.contactData.size() > 0)
		{
			for(int i=0;i<CustomApplication.app.contactData.size();i++)
			{
				CustomApplication.app.contactData.get(i).setCode("0");
			}
		}
		
		// Both formats use the device's default time zone and locale.
		String curDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		String curTime = new SimpleDateFormat("HH:mm").format(new Date());
		
		startDate = curDate;
		endDate = curDate;
		startTime = curTime;
		endTime = curTime;
		stopDate = curDate;
		stopTime = "23:59";
		// For example, stopTime "23:59" is appended straight after the date text.
		stopReg = stopDate+stopTime;
		
		tv_startdate.setText(startDate);
		tv_enddate.setText(endDate);
		tv_starttime.setText(startTime);
		tv_endtime.setText(endTime);
		tv_reg_enddate.setText(stopDate);
		tv_reg_endtime.setText(stopTime);
		et_report_title.setText("");
		et_report_mark.setText("");
		tv_address_province.setText("省份");
		tv_address_city.setText("城市");
		layout_position_view.removeAllViews();
	}
	
	/**
	 * Finds the views, wires the click listeners and seeds the values the pickers start from.
	 */
	public void init()
	{
		view_title = contentView.findViewById(R.id.view_title);
		tv_title = (TextView)view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView)view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView)view_title.findViewById(R.id.tv_title_right);
		
		tv_title.setText("发布通告");
		tv_title_left.setVisibility(View.GONE);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("发布");
		// The right-hand title text acts as the publish button and is handled in onClick.
		tv_title_right.setOnClickListener(this);
		rel_contact = (RelativeLayout)contentView.findViewById(R.id.rel_contact);
		text_contact = (TextView)contentView.findViewById(R.id.text_contact);
		
		layout_position_view = (LinearLayout)contentView.findViewById(R.id.layout_position_view);
		layout_add_position = (LinearLayout)contentView.findViewById(R.id.layout_add_position);
		
		et_report_title = (EditText)contentView.findViewById(R.id.et_report_title);
		et_report_mark = (EditText)contentView.findViewById(R.id.et_report_mark);
		tv_startdate = (TextView)contentView.findViewById(R.id.tv_startdate);
		tv_enddate = (TextView)contentView.findViewById(R.id.tv_enddate);
		tv_starttime = (TextView)contentView.findViewById(R.id.tv_starttime);
		tv_endtime = (TextView)contentView.findViewById(R.id.tv_endtime);
		layout_address = (LinearLayout)contentView.findViewById(R.id.layout_address);
		tv_address_province = (TextView)contentView.findViewById(R.id.tv_address_province);
		tv_address_city = (TextView)contentView.findViewById(R.id.tv_address_city);
		tv_reg_enddate = (TextView)contentView.findViewById(R.id.tv_reg_enddate);
		tv_reg_endtime = (TextView)contentView.findViewById(R.id.tv_reg_endtime);
		
		rel_contact.setOnClickListener(this);
		tv_startdate.setOnClickListener(this);
		tv_enddate.setOnClickListener(this);
		tv_starttime.setOnClickListener(this);
		tv_endtime.setOnClickListener(this);
		layout_address.setOnClickListener(this);
		
		layout_times = (LinearLayout)contentView.findViewById(R.id.layout_times);
		// Start and end time rows are hidden; publish also overwrites startTime and endTime with
		// "00:00".
		layout_times.setVisibility(View.GONE);
		tv_reg_enddate.setOnClickListener(this);
		tv_reg_endtime.setOnClickListener(this);
		
		layout_add_position.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// With ten or more positions a toast is shown instead. Otherwise
				// AddPositionActivity opens with no "Position" extra, which sets it apart from the
				// edit path.
				if(positions.size() >= 10)
				{
					Toast.makeText(getActivity(), "最多选择10个职位", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(getActivity(), AddPositionActivity.class);
					startActivity(intent);
				}
			}
		});
		
		myformat1 = new DecimalFormat("00");
		
		// Year, month and day come from Time in GMT+8. Its month is 0-based, so +1 turns month 0
		// into "01月". Hour and minute come from Calendar in the default zone.
		Time t=new Time("GMT+8"); 
		t.setToNow();
		year_value = t.year+"年";
		month_value = myformat1.format(t.month+1)+"月";
		day_value = myformat1.format(t.monthDay)+"日";
		// These seed the time picker on its first opening; later openings start from the last
		// picked values.
		hour_value = myformat1.format(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))+"";
		minute_value = myformat1.format(Calendar.getInstance().get(Calendar.MINUTE))+"";
	}
	
	/**
	 * Appends one row per entry in positionNames and does not remove rows already in the layout.
	 * Unlike addAndRefreshPositionView, it shows the price exactly as stored, always fills the
	 * remark text and always checks the interview box.
	 */
	public void refreshPositionUI()
	{
		for(int i=0;i<positionNames.size();i++)
		{
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.view_content = LayoutInflater.from(getActivity()).inflate(R.layout.layout_position_item, null);
			viewHolder.tv_position_togle = (ImageView)viewHolder.view_content.findViewById(R.id.tv_position_togle);
			viewHolder.layout_content = (LinearLayout)viewHolder.view_content.findViewById(R.id.layout_content);
			viewHolder.tv_position_name = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_name);
			viewHolder.tv_position_title = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_title);
			viewHolder.tv_position_num = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_num);
			viewHolder.tv_position_gander = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_gander);
			viewHolder.tv_position_price = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_price);
			viewHolder.ck_position_needoffer = (CheckBox)viewHolder.view_content.findViewById(R.id.ck_position_needoffer);
			viewHolder.tv_position_desc = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_desc);
			viewHolder.iv_edit = (ImageView)viewHolder.view_content.findViewById(R.id.iv_edit);
			viewHolder.layout_remark = (LinearLayout)viewHolder.view_content.findViewById(R.id.layout_remark);
			
			viewHolder.tv_position_name.setText(positions.get(positionNames.get(i)).getName());
			viewHolder.tv_position_title.setText(positions.get(positionNames.get(i)).getName());
			viewHolder.tv_position_num.setText(positions.get(positionNames.get(i)).getNum());
			viewHolder.tv_position_gander.setText(positions.get(positionNames.get(i)).getSex());
			viewHolder.tv_position_price.setText(positions.get(positionNames.get(i)).getPrice());
			viewHolder.tv_position_desc.setText(positions.get(positionNames.get(i)).getRemark());
			if(positions.get(positionNames.get(i)).getRemark() != null && positions.get(positionNames.get(i)).getRemark().length()>0)
			{
				viewHolder.tv_position_desc.setText(positions.get(positionNames.get(i)).getRemark());
				viewHolder.layout_remark.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.layout_remark.setVisibility(View.GONE);
			}
			                        
			// The checkbox only displays a value; making it unclickable stops the user from
			// changing it.
			viewHolder.ck_position_needoffer.setChecked(true);
			viewHolder.ck_position_needoffer.setClickable(false);
			viewHolder.iv_edit.setTag(positions.get(positionNames.get(i)));
			viewHolder.iv_edit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PositionBaseModel positionModel = (PositionBaseModel)v.getTag();
					Intent intent = new Intent();
					intent.setClass(getActivity(), AddPositionActivity.class);
					intent.putExtra("Position", positionModel);;
					startActivity(intent);
				}
			});
			// Rows start expanded, so the tag starts true to match the visible content.
			viewHolder.layout_content.setTag(true);
			viewHolder .tv_position_togle.setTag(viewHolder.layout_content);
			viewHolder.tv_position_togle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Gets layout_content from the arrow's tag, sets its visibility and icon from
					// the stored flag, then inverts the flag so the next tap does the opposite.
					View view = (View)v.getTag();
					if((Boolean)view.getTag())
					{
						view.setVisibility(View.GONE);
						((ImageView)v).setImageResource(R.drawable.img_report_position_down);
					}
					else
					{
						view.setVisibility(View.VISIBLE);
						((ImageView)v).setImageResource(R.drawable.img_report_position_up);
					}
					view.setTag(!(Boolean)view.getTag());
				}
			});
			
			dataViews.put(positions.get(positionNames.get(i)).getName(), viewHolder);
			layout_position_view.addView(viewHolder.view_content);
		}
	}
	
	/**
	 * Reuses the row stored in dataViews under the model's name, or inflates a new one and appends
	 * it. It then fills every field from the model. After editPositionData moves the holder to the
	 * new name, an edited position updates its existing row in place.
	 */
	public void addAndRefreshPositionView(PositionBaseModel positionModel)
	{
		ViewHolder viewHolder = null;
		if(dataViews.containsKey(positionModel.getName()))
		{
			viewHolder = dataViews.get(positionModel.getName());
		}
		else
		{
			viewHolder = new ViewHolder();
			viewHolder.view_content = LayoutInflater.from(getActivity()).inflate(R.layout.layout_position_item, null);
			viewHolder.tv_position_togle = (ImageView)viewHolder.view_content.findViewById(R.id.tv_position_togle);
			viewHolder.layout_content = (LinearLayout)viewHolder.view_content.findViewById(R.id.layout_content);
			viewHolder.tv_position_name = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_name);
			viewHolder.tv_position_title = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_title);
			viewHolder.tv_position_num = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_num);
			viewHolder.tv_position_gander = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_gander);
			viewHolder.tv_position_price = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_price);
			viewHolder.ck_position_needoffer = (CheckBox)viewHolder.view_content.findViewById(R.id.ck_position_needoffer);
			viewHolder.tv_position_desc = (TextView)viewHolder.view_content.findViewById(R.id.tv_position_desc);
			viewHolder.iv_edit = (ImageView)viewHolder.view_content.findViewById(R.id.iv_edit);
			viewHolder.layout_remark = (LinearLayout)viewHolder.view_content.findViewById(R.id.layout_remark);
			
			layout_position_view.addView(viewHolder.view_content);
		}
		
		viewHolder.tv_position_name.setText(positionModel.getName());
		viewHolder.tv_position_title.setText(positionModel.getName());
		viewHolder.tv_position_num.setText(positionModel.getNum());
		viewHolder.tv_position_gander.setText(positionModel.getSex());
		if(positionModel.getRemark() != null && positionModel.getRemark().length()>0)
		{
			viewHolder.tv_position_desc.setText(positionModel.getRemark());
			viewHolder.layout_remark.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.layout_remark.setVisibility(View.GONE);
		}
		// A price of "-1" is shown as a fixed label instead of a number.
		if(positionModel.getPrice() != null && positionModel.getPrice().equals("-1"))
		{
			viewHolder.tv_position_price.setText("自报价");
		}
		else
		{
			viewHolder.tv_position_price.setText(positionModel.getPrice());	
		}
		
		// getIsInterview must not be null here. Any value other than "是" unchecks and hides the
		// checkbox.
		if(positionModel.getIsInterview().equals("是"))
		{
			viewHolder.ck_position_needoffer.setChecked(true);
			viewHolder.ck_position_needoffer.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.ck_position_needoffer.setChecked(false);
			viewHolder.ck_position_needoffer.setVisibility(View.GONE);
		}
		
		viewHolder.ck_position_needoffer.setClickable(false);
		viewHolder.iv_edit.setTag(positionModel);
		viewHolder.iv_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PositionBaseModel positionModel = (PositionBaseModel)v.getTag();
				Intent intent = new Intent();
				intent.setClass(getActivity(), AddPositionActivity.class);
				intent.putExtra("Position", positionModel);;
				startActivity(intent);
			}
		});
		// Every refresh resets the row to expanded, so a collapsed row that was edited opens
		// again.
		viewHolder.layout_content.setTag(true);
		viewHolder.layout_content.setVisibility(View.VISIBLE);
		viewHolder.tv_position_togle.setImageResource(R.drawable.img_report_position_up);
		viewHolder .tv_position_togle.setTag(viewHolder.layout_content);
		viewHolder.tv_position_togle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View view = (View)v.getTag();
				if((Boolean)view.getTag())
				{
					view.setVisibility(View.GONE);
					((ImageView)v).setImageResource(R.drawable.img_report_position_down);
				}
				else
				{
					view.setVisibility(View.VISIBLE);
					((ImageView)v).setImageResource(R.drawable.img_report_position_up);
				}
				view.setTag(!(Boolean)view.getTag());
			}
		});
		// Stores the holder under the model's current name so later edits and deletes can find it.
		dataViews.put(positionModel.getName(), viewHolder);
	}
	
	/**
	 * For request code 17, reads the "PicUrl" extra, which needs data to be non-null; any other
	 * code prints an empty string.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		String filePath = "";
		if (requestCode == 17) {
			filePath = data.getStringExtra("PicUrl");
		}
		System.out.println(filePath+"");

	}
	
	@Override
	public void onClick(View v) 
	{
		// Views are told apart by their id; the date and time cases set the type field first, so
		// the popup both starts from and writes back the right field.
		switch (v.getId()) 
		{
		case R.id.rel_contact:
		{		
			Intent intent = new Intent(getActivity(),ShowContactInfoActivity.class);
			startActivity(intent);
			
		}
			break;
		case R.id.tv_reg_enddate:
		{
			selectDateType=3;
			showDatePopupWindow();
		}
		break;
		case R.id.tv_reg_endtime:
		{
			selectTimeType=3;
			showTimePopupWindow();
		}
		break;
		case R.id.tv_title_right:
		{		
			// Reads the text fields, then checks the fields in a fixed order. The first empty one
			// shows a toast and breaks out of the switch, which ends publishing.
			name = et_report_title.getText().toString();
			remark = et_report_mark.getText().toString();
			// Because of these values, the times sent always become "00:00:00" once ReportNotice
			// adds the seconds.
			startTime="00:00";
			endTime="00:00";
			
			if (name.length() == 0) 
			{
				Toast.makeText(getActivity(), "通告名称不能为空", Toast.LENGTH_SHORT).show();
				break;
			} 
			if (startDate.length() == 0) 
			{
				Toast.makeText(getActivity(), "开始日期不能为空", Toast.LENGTH_SHORT).show();
				break;
			} 
			if (endDate.length() == 0) 
			{
				Toast.makeText(getActivity(), "结束日期不能为空", Toast.LENGTH_SHORT).show();
				break;
			} 
			if (startTime.length() == 0) 
			{
				Toast.makeText(getActivity(), "开始时间不能为空", Toast.LENGTH_SHORT).show();
				break;
			} 
			if (endTime.length() == 0) 
			{
				Toast.makeText(getActivity(), "结束时间不能为空", Toast.LENGTH_SHORT).show();
				break;
			} 
			// Province and city stay empty until OK is pressed in the city popup.
			if (province.length() == 0) 
			{
				Toast.makeText(getActivity(), "省份不能为空", Toast.LENGTH_SHORT).show();
				break;
			} 
			if (city.length() == 0) 
			{
				Toast.makeText(getActivity(), "城市不能为空", Toast.LENGTH_SHORT).show();
				break;
			} 
			if (stopDate.length() == 0) 
			{
				Toast.makeText(getActivity(), "截止日期不能为空", Toast.LENGTH_SHORT).show();
				break;
			} 
			if (stopTime.length() == 0) 
			{
				Toast.makeText(getActivity(), "截止时间不能为空", Toast.LENGTH_SHORT).show();
				break;
			} 
			if (positions.size() == 0) 
			{
				Toast.makeText(getActivity(), "至少选择一个职位", Toast.LENGTH_SHORT).show();
				break;
			}
			// Reflects the contact state as of the last onResume.
			if(IsSelectContact == false)
			{
				Toast.makeText(getActivity(), "请选择联系方式", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// Rebuilt here so that deadline changes made in the pickers since initUIData are
			// included.
			stopReg = stopDate+stopTime;
			
			Gson gson = new Gson();
			// The whole list is sent, selected or not; each entry's code marks whether it is
			// selected.
			contacts = gson.toJson(CustomApplication.app.contactData);

			 
			JSONObject jo = null;
			JSONArray array = null;
			try
			{
				array = new JSONArray();
				// Each position becomes an object with six keys, in positionNames order.
				for(int i=0;i<positionNames.size();i++)
				{
					jo = new JSONObject();
					jo.put("name", positions.get(positionNames.get(i)).getName());
					jo.put("num", positions.get(positionNames.get(i)).getNum());
					jo.put("sex", positions.get(positionNames.get(i)).getSex());
					jo.put("price", positions.get(positionNames.get(i)).getPrice());
					jo.put("isInterview", positions.get(positionNames.get(i)).getIsInterview());
					jo.put("remark", positions.get(positionNames.get(i)).getRemark());
					array.put(jo);
				}
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}

			positons = array.toString();
			task.RunWithMsg(getActivity(), new ReportNotice(), "正在提交…");
		}
			break;
		case R.id.tv_startdate:
		{
			selectDateType=1;
			showDatePopupWindow();
		}
			break;
		case R.id.tv_enddate:
		{
			selectDateType=2;
			showDatePopupWindow();
		}
			break;
		case R.id.tv_starttime:
		{
			selectTimeType=1;
			showTimePopupWindow();
		}
		break;
		case R.id.tv_endtime:
		{
			selectTimeType=2;
			showTimePopupWindow();
		}
		break;
		case R.id.layout_address:
		{
			showCityPopupWindow();
		}
			break;
		case R.id.tv_address_province:
		{
			showCityPopupWindow();
		}
			break;
		case R.id.tv_address_city:
		{
			showCityPopupWindow();
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Static, so it can be called while this fragment is in the background. It appends the name,
	 * stores the model and raises IsAdd; onResume then builds the row.
	 */
	public static void AddPositionData(PositionBaseModel model)
	{
		IsAdd = true;
		positionModel = model;
		positionNames.add(model.getName());
		positions.put(model.getName(), model);
	}
	
	/**
	 * Editing replaces the model stored under its old name; a renamed position takes the old
	 * one's place in positionNames and its row.
	 */
	public static void editPositionData(String oldName, PositionBaseModel model)
	{
		IsEdit = true;
		positionModel = model;
		// oldName must be in positionNames; indexOf returns -1 otherwise, and set then throws.
		positionNames.set(positionNames.indexOf(oldName), model.getName());
		positions.remove(oldName);
		positions.put(model.getName(), model);
		// Moving the holder to the new key lets addAndRefreshPositionView find and update the
		// existing row.
		dataViews.put(model.getName(), dataViews.remove(oldName));
	}
	
	/**
	 * Only records the model; onResume removes the map entry, the row and the name.
	 */
	public static void deletePositionData(PositionBaseModel model)
	{
		IsDelete = true;
		positionModel = model;
	}
	
	/**
	 * Applies any pending add, edit and delete, in that order, then rebuilds the contact summary.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		
		if(IsAdd == true)
		{
			IsAdd = false;
			addAndRefreshPositionView(positionModel);
			positionModel = null;
		}
		if(IsEdit == true)
		{
			IsEdit = false;
			addAndRefreshPositionView(positionModel);
			positionModel = null;
		}
		if(IsDelete == true)
		{
			IsDelete = false;
			// Removes the map entry, the row view, the holder and every matching name. dataViews
			// must hold this name, or the view lookup throws.
			positions.remove(positionModel.getName());
			layout_position_view.removeView(dataViews.get(positionModel.getName()).view_content);
			dataViews.remove(positionModel.getName());
			for(int i=0;i<positionNames.size();i++)
			{
				if(positionModel.getName().equals(positionNames.get(i)))
				{
					positionNames.remove(i);
				}
			}
			positionModel = null;
		}
		
		
		// Contacts with an empty propertyValue are forced to code "0" and skipped. Each code "1"
		// entry adds its showWord and a space, so two selected entries "A" and "B" give "A B ".
		StringBuffer buffer = new StringBuffer();
		IsSelectContact = false;
		// contactData must be non-null here, unlike in initUIData, which checks for null.
		for (int i = 0; i < CustomApplication.app.contactData.size(); i++) 
		{
			AnnouncementContactBaseModel model = CustomApplication.app.contactData.get(i);
			if(model != null)
			{
				String propertyValue = model.getPropertyValue();
				String showWordString = model.getShowWord();
				if(propertyValue == null || "".equals(propertyValue))
				{
					model.setCode("0");
					continue;
				}
				String codeString = model.getCode();
				if("0".equals(codeString))
				{
					continue;
				}
				else if("1".equals(codeString))
				{
					Log.d("", "showWordString:"+showWordString);
					buffer= buffer.append(showWordString+" ");
					IsSelectContact = true;
				}
			}
		}
		String showWordsString = buffer.toString();
		text_contact.setText(""+showWordsString);
	}
	
	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * TaskMain requests a notice id. OnTaskDone shows a toast and returns false when there is no
	 * response. On status "success" it stores the data as CustomApplication.app.noticeId;
	 * otherwise it shows the server message, and both of these return true.
	 */
	private class GetNoticeIdTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain() 
		{
			HttpInterfaces interfaces = new HttpInterfaces(getActivity());

			simpleModel = interfaces.getNoticeId();
			return true;
		}

		@Override
		public boolean OnTaskDone() 
		{
			boolean result = false;
			if (simpleModel == null)
			{
				UiUtil.showToast(getActivity(), "获取失败");
			} 
			else 
			{
				if (simpleModel.getStatus().equals("success"))
				{
					Log.d("GetNoticeIdTask", "获取成功");
					CustomApplication.app.noticeId = simpleModel.getData();
				} 
				else 
				{
					UiUtil.showToast(getActivity(), ""+ simpleModel.getMessage());
				}
				result = true;
			}
			return result;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}

	
	/**
	 * Sends the stored noticeId and the form values. Seconds are added to the times and the
	 * deadline, so "23:59" becomes "23:59:00". OnTaskDone handles three cases: success, a response
	 * with another status (the server message is shown), and no response (a fixed failure toast).
	 */
	public class ReportNotice implements ThreadWithDialogListener {

		BaseDataObject dataObject = null;

		@Override
		public boolean TaskMain() {

			HttpInterfaces interfaces = new HttpInterfaces(getActivity());

			dataObject = interfaces.reportNotice(CustomApplication.app.noticeId,
					name, startDate, endDate, startTime + ":00", endTime + ":00", province, city, 
					stopReg+":00", positons, contacts, remark, from);

			return true;
		}

		@Override
		public boolean OnTaskDismissed() {

			return true;
		}

		@Override
		public boolean OnTaskDone() 
		{
			if (dataObject != null && dataObject.getStatus().equals("success")) 
			{
				// On success it sets NoticeFragment.IsRefresh, resets the form and opens
				// NoticePublishActivity.
				NoticeFragment.IsRefresh = true;
				Toast.makeText(getActivity(), "发布通告成功！", Toast.LENGTH_SHORT).show();
				initUIData();
				// Cleared after success; the next publish sends whatever noticeId holds at that
				// time.
				CustomApplication.app.noticeId = "";
				Intent intent = new Intent(getActivity(),NoticePublishActivity.class);
				startActivity(intent);
			}
			else if(dataObject != null)
			{
				Toast.makeText(getActivity(), dataObject.getMessage(), Toast.LENGTH_SHORT).show();
			}
			else 
			{
				Toast.makeText(getActivity(), "发布通告失败！", Toast.LENGTH_SHORT).show();
			}

			return true;
		}
	}
	
	private void showCityPopupWindow() {

		// With no provinces yet, this starts a load and returns without showing a dialog, so the
		// user has to tap again after the load ends.
		if (provinces == null || provinces.isEmpty()) {
			task.RunWithMsg(getActivity(), new LoadGetProvinceThread(), "正在加载…");
			return;
		}

		View pview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_address_select, null);
		final PickerView pv_province = (PickerView) pview.findViewById(R.id.pv_province);
		final PickerView pv_city = (PickerView) pview.findViewById(R.id.pv_city);

		TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);
		
		if(provinces!=null && citys!=null)
		{
			pv_province.setData(provinces);
			
			
			// The city picker starts on the remembered province's cities, or on the first
			// province's cities when none is remembered.
			if(!"".equals(province_text))
			{
				pv_city.setData(citys.get(province_text));
			}
			else
			{
				pv_city.setData(citys.get(provinces.get(0)));
			}
		}

		pv_province.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {

				province_text = text;
				ArrayList<String> dataList = citys.get(province_text);
				// Sorts the list stored in citys in place, so this province's cities stay sorted
				// on later openings.
				Collections.sort(dataList);
				pv_city.setData(dataList);

				// If the province has no cities, city_text keeps its previous value.
				if (citys.get(province_text).size() > 0) {
					city_text = citys.get(province_text).get(0);
					pv_city.setSelected(city_text);
				}
			}
		});
		pv_city.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {

				city_text = text;
			}
		});

		if (province_text == null || province_text.length() == 0) {
			province_text = provinces.get(0);
		}

		if (city_text == null || city_text.length() == 0) {
			// The chosen province must have at least one city, or get(0) throws.
			city_text = citys.get(province_text).get(0);
		}

		pv_province.setSelected(province_text);
		pv_city.setSelected(city_text);

		final CustomDialog builder = new CustomDialog(getActivity(), R.style.my_dialog).create(pview, true, 1f, 0.4f,1f);

		// 选择城市

		builder.show();

		// 取消
		tv_show_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				builder.dismiss();
			}
		});

		// 选中
		tv_show_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only OK copies the picker choice to the form; cancel leaves province and city as
				// they were.
				province = province_text;
				city = city_text;
				tv_address_province.setText(province);
				tv_address_city.setText(city);
				builder.dismiss();
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
	}
	
	/**
	 * The hour and minute values persist across openings of the time popup.
	 */
	PickerView pv_hour;
	PickerView pv_minute;
	ArrayList<String> hours;
	ArrayList<String> minutes;
	String hour_value = "";
	String minute_value = "";
	private LinearLayout layout_times;
	
	/**
	 * Builds pickers for hours and minutes, starts them from the last values, and on OK writes
	 * "hour:minute" to the field that selectTimeType names.
	 */
	private void showTimePopupWindow()
	{

		View pview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_time_select, null);
		pv_hour = (PickerView) pview.findViewById(R.id.pv_hour);
		pv_minute = (PickerView) pview.findViewById(R.id.pv_minute);

		TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		hours = new ArrayList<String>();
		// Hours run from 00 to 23.
		for (int i = 0; i < 24; i++) 
		{
			hours.add(""+myformat1.format(i));
		}
		pv_hour.setData(hours);
		pv_hour.setOnSelectListener(new onSelectListener() 
		{

			@Override
			public void onSelect(String text) 
			{
				hour_value = text;
			}
		});
		
		
		minutes = new ArrayList<String>();
		// Minutes run from 00 to 59.
		for (int i = 0; i < 60; i++) {
			minutes.add(""+myformat1.format(i));
		}
		pv_minute.setData(minutes);
		pv_minute.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {

				minute_value = text;
			}
		});
		
		// When editing the deadline, the pickers start from stopTime: "23:59" splits into "23" and
		// "59". Any other number of parts leaves the previous values.
		if(selectTimeType == 3)
		{
			String[] tmp_time = stopTime.split(":");
			if(tmp_time.length == 2)
			{
				hour_value = tmp_time[0];
				minute_value = tmp_time[1];
			}
		}

		pv_hour.setSelected(hour_value);
		pv_minute.setSelected(minute_value);

		final CustomDialog builder = new CustomDialog(getActivity(), R.style.my_dialog).create(pview, true, 1f, 0.4f,1f);

		builder.show();

		// 取消
		tv_show_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				builder.dismiss();
			}
		});

		// 选中
		tv_show_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch(selectTimeType)
				{
				case 1:
					startTime = hour_value+":"+minute_value;
					tv_starttime.setText(startTime);
					break;
				case 2:
					endTime = hour_value+":"+minute_value;
					tv_endtime.setText(endTime);
					break;
				case 3:
					stopTime = hour_value+":"+minute_value;
					tv_reg_endtime.setText(stopTime);
					break;
				}
				builder.dismiss();
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() 
		{

			@Override
			public void onDismiss(DialogInterface dialog) 
			{

			}
		});
	}

	ArrayList<String> years;
	ArrayList<String> months;
	ArrayList<String> days;

	String year_value = "";
	String month_value = "";
	String day_value = "";
	PickerView pv_year;
	PickerView pv_month;
	PickerView pv_day;

	/**
	 * Parses the date being edited back into the year, month and day labels, then builds the year,
	 * month and day pickers. On OK the three labels are joined into the chosen field.
	 */
	private void showDatePopupWindow()
	{
		
		switch(selectDateType)
		{
		case 1:
			try
			{
				// Uses the same pattern as initUIData and the OK button, so a stored value parses
				// back. Calendar.MONTH is 0-based, so index 2 gives "03月". If parsing fails, the
				// previous picker values stay.
				Date d = new SimpleDateFormat("yyyy年MM月dd日").parse(startDate);
				Calendar cal = Calendar.getInstance();
				cal.setTime(d);
				year_value = cal.get(Calendar.YEAR)+"年";
				month_value = myformat1.format(cal.get(Calendar.MONTH)+1)+"月";
				day_value = myformat1.format(cal.get(Calendar.DAY_OF_MONTH))+"日";
			} 
			catch (ParseException e) 
			{
				e.printStackTrace();
			}
			break;
		case 2:
			try
			{
				Date d = new SimpleDateFormat("yyyy年MM月dd日").parse(endDate);
				Calendar cal = Calendar.getInstance();
				cal.setTime(d);
				year_value = cal.get(Calendar.YEAR)+"年";
				month_value = myformat1.format(cal.get(Calendar.MONTH)+1)+"月";
				day_value = myformat1.format(cal.get(Calendar.DAY_OF_MONTH))+"日";
			} 
			catch (ParseException e) 
			{
				e.printStackTrace();
			}
			break;
		case 3:
			try
			{
				Date d = new SimpleDateFormat("yyyy年MM月dd日").parse(stopDate);
				Calendar cal = Calendar.getInstance();
				cal.setTime(d);
				year_value = cal.get(Calendar.YEAR)+"年";
				month_value = myformat1.format(cal.get(Calendar.MONTH)+1)+"月";
				day_value = myformat1.format(cal.get(Calendar.DAY_OF_MONTH))+"日";
			} 
			catch (ParseException e) 
			{
				e.printStackTrace();
			}
			break;
		}
		
		

		View pview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_date_select, null);
		pv_year = (PickerView) pview.findViewById(R.id.pv_year);
		pv_month = (PickerView) pview.findViewById(R.id.pv_month);
		pv_day = (PickerView) pview.findViewById(R.id.pv_day);

		TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		years = new ArrayList<String>();
		// Years from 1900 up to and including 2099.
		for (int i = 1900; i < 2100; i++) 
		{
			years.add(i+"年");
		}
		pv_year.setData(years);
		pv_year.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) 
			{
				year_value = text;
				refreshDayPicker();
			}
		});

		months = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) 
		{
			months.add(myformat1.format(i)+"月");
		}
		pv_month.setData(months);
		pv_month.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {

				month_value = text;
				refreshDayPicker();
			}
		});


		// Only a starting list; refreshDayPicker clears and refills this same list at the end of
		// this method.
		days = new ArrayList<String>();
		for (int i = 1; i < 31; i++)
		{
			days.add(myformat1.format(i)+"日");
		}
		pv_day.setData(days);
		pv_day.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {

				day_value = text;
			}
		});

		pv_year.setSelected(year_value);
		pv_month.setSelected(month_value);
		pv_day.setSelected(day_value);

		final CustomDialog builder = new CustomDialog(getActivity(), R.style.my_dialog).create(pview, true, 1f, 0.4f,1f);

		builder.show();

		// 取消
		tv_show_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				builder.dismiss();
			}
		});

		// 选中
		tv_show_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				switch(selectDateType)
				{
				case 1:
					// Each piece carries its own suffix, so joining them gives the yyyy年MM月dd日
					// text that the parser expects.
					startDate = year_value+month_value+day_value;
					tv_startdate.setText(startDate);
					break;
				case 2:
					endDate = year_value+month_value+day_value;
					tv_enddate.setText(endDate);
					break;
				case 3:
					stopDate = year_value+month_value+day_value;
					tv_reg_enddate.setText(stopDate);
					break;
				}
				builder.dismiss();
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) 
			{

			}
		});
		// Must come after pv_day and days are created, since refreshDayPicker uses both.
		refreshDayPicker();
	}

	/**
	 * Strips the suffixes and parses the year and month, rebuilds the day list to that month's
	 * length, and lowers day_value if it is past the end. For example, "31日" in April becomes
	 * "30日".
	 */
	public void refreshDayPicker() 
	{
		int y = Integer.parseInt(year_value.replace("年", "")); // 得到年
		int m = Integer.parseInt(month_value.replace("月", "")); // 得到月
		days.clear();

		if (m == 2)
		{
			// A leap year is one divisible by 400, or divisible by 4 but not by 100: 1900 gives 28
			// days, 2000 gives 29.
			if ((y % 100 == 0 && y % 400 == 0) || (y % 100 != 0 && y % 4 == 0)) 
			{ // 如果是闰年，2月29天
				for (int i = 1; i < 30; i++) {
					days.add(myformat1.format(i)+"日");
				}
			}
			else 
			// 不是闰年，2月28天
			{
				for (int i = 1; i < 29; i++) {
					days.add(myformat1.format(i)+"日");
				}
			}
		} 
		else 
		{
			if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10 || m == 12)
			{
				for (int i = 1; i < 32; i++) {
					days.add(myformat1.format(i)+"日");
				}
			} 
			else if (m == 4 || m == 6 || m == 9 || m == 11)
			{
				for (int i = 1; i < 31; i++) 
				{
					days.add(myformat1.format(i)+"日");
				}
			}
		}

		pv_day.setData(days);
		if(Integer.parseInt(day_value.replace("日", "")) > days.size())
		{
			day_value = myformat1.format(days.size())+"日";
		}
		pv_day.setSelected(day_value);
	}

	/**
	 * TaskMain requests provinces. On success with data it clears and refills provinces and citys
	 * in place, mapping each province name to its leaf names. A failed or empty response leaves
	 * the old lists as they were. OnTaskDone opens no dialog.
	 */
	public class LoadGetProvinceThread implements ThreadWithDialogListener 
	{
		@Override
		public boolean TaskMain() 
		{
			cityModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(getActivity());
			cityModel = interfaces.getProvince(type);
			if(cityModel != null && cityModel.getStatus().equals("success")&& cityModel.getData() != null)
			{
				provinces.clear();
				citys.clear();
				for (int i = 0; i < cityModel.getData().size(); i++) 
				{
					provinces.add(cityModel.getData().get(i).getName());
					ArrayList<String> cityList = new ArrayList<String>();
					for (int j = 0; j < cityModel.getData().get(i).getLeaf().size(); j++) 
					{
						cityList.add(cityModel.getData().get(i).getLeaf().get(j).getName());	
					}
					// Since provinces was cleared first, index i is the province just added.
					citys.put(provinces.get(i), cityList);
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() 
		{
			if (provinces != null) 
			{
				
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() 
		{
			return true;
		}
	}

}
