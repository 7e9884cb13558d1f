/*
 * Lets the user choose the filter criteria for notices and saves them: gender, order address (a
 * picked province and city, or the user's own address), occupation and price (unlimited, a typed
 * range, or the user's own price). onCreate starts LoadGetProvinceThread to fill the province and
 * city lists. onResume calls UpdateBtns, which locks or unlocks the three "my ..." buttons from
 * the login and profile data and, for a logged-in user, starts LoadGetOptionThread to load the
 * saved choices. The radio listeners, the address picker and the price dialog all write the same
 * four value fields. The title's right button joins those fields with "_" and then either sends
 * them with LoadSetOptionThread or stores them in AppConstants, setting NoticeFragment.IsRefresh
 * and finishing in both cases.
 */
package com.belnevo.appnotice.notice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.MyOrderAddressActivity;
import com.belnevo.appnotice.mine.fragment.PersonalDataActivity;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.CityModel;
import com.belnevo.appnotice.model.OptionBaseModel;
import com.belnevo.appnotice.model.OptionModel;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomDialog;
import com.util.weight.MyDialog;
import com.util.weight.PickerView;
import com.util.weight.PickerView.onSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ShowOptionActivity extends BaseActivity{

	private TextView tv_title;
	private ImageView iv_title_left;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_right;
	private View view_title;
	private ThreadWithDialogTask task;
	/**
	 * One group per criterion; each group's change listener in init maps the checked button to a
	 * value string.
	 */
	private RadioGroup rg_gander, rg_address, rg_job, rg_price;
	private RadioButton rb_gander_all,rb_man,rb_woman,rb_address,rb_city_pri,rb_city,rb_job_all,rb_job_my,rb_price_all,rb_price_def,rb_price_self;
	/**
	 * Result of the province request; kept in a field so TaskMain can store it and the following
	 * checks can read it.
	 */
	private CityModel cityModel = null;
	private OptionModel optionModel;
	private OptionBaseModel optionBaseModel;
	/**
	 * Province names in the order the server returns them, and a map from each name to its city
	 * names; both are filled by LoadGetProvinceThread and read by showPopupWindow.
	 */
	ArrayList<String> provinces = null;
	HashMap<String, ArrayList<String>> citys = null;
	/**
	 * The four values that are sent or stored. Per the listeners, "-1" means no limit and "-2"
	 * means the user's own profile data; address may also be "province,city" and price "low,high".
	 */
	private String gander_value = "-1";
	private String address_value = "不限,不限";
	private String job_value = "-1";
	private String price_value = "-1";
	/**
	 * Province and city currently chosen in the picker; they seed its initial selection and form
	 * address_value when OK is pressed.
	 */
	private String province_text = "不限";
	private String city_text = "不限";
	/**
	 * Comma-separated option keys, matched by position to the four "_"-joined values built in the
	 * title button listener and in LoadSetOptionThread.
	 */
	private String propertyNames = "SYS_Query_Sex,SYS_Query_Address,SYS_Query_Occ,SYS_Query_Price";
	/**
	 * Passed to getProvince; nothing in this class changes it from "".
	 */
	private String type = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showoption);
		// The task must exist before init installs listeners, because the save button starts work
		// through it.
		task = new ThreadWithDialogTask();
		init();
		//设置省份(直辖市)城市数据
		provinces = new ArrayList<String>();
		citys = new HashMap<String, ArrayList<String>>();

		// Runs the province request with a progress message, so the picker has data by the time
		// the user opens it.
		task.RunWithMsg(ShowOptionActivity.this, new LoadGetProvinceThread(),"正在加载…");
	}
	
	/**
	 * Binds the title bar and every radio button and installs the listeners that keep
	 * gander_value, address_value, job_value and price_value in step with what the user checks.
	 */
	public void init() {
		view_title = findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		
		//性别
		rg_gander = (RadioGroup)findViewById(R.id.rg_gander);
		//接单地址
		rg_address = (RadioGroup)findViewById(R.id.rg_address);
		//职业
		rg_job = (RadioGroup)findViewById(R.id.rg_job);
		//价格
		rg_price = (RadioGroup)findViewById(R.id.rg_price);
		
		//性别-不限
		rb_gander_all = (RadioButton)findViewById(R.id.rb_gander_all);
		//男
		rb_man = (RadioButton)findViewById(R.id.rb_man);
		//女
		rb_woman = (RadioButton)findViewById(R.id.rb_woman);
		
		//省级
		rb_city_pri = (RadioButton)findViewById(R.id.rb_city_pri);
		//城市级
		rb_city = (RadioButton)findViewById(R.id.rb_city);
		//我的接单地
		rb_address = (RadioButton)findViewById(R.id.rb_address);
		
		//职业-不限
		rb_job_all = (RadioButton)findViewById(R.id.rb_job_all);
		//职业-我的职业
		rb_job_my = (RadioButton)findViewById(R.id.rb_job_my);
		
		//价格-不限
		rb_price_all  = (RadioButton)findViewById(R.id.rb_price_all);
		//价格-自定义区间
		rb_price_def  = (RadioButton)findViewById(R.id.rb_price_def);
		//价格-我的价格
		rb_price_self  = (RadioButton)findViewById(R.id.rb_price_self);
		
		//接单地址省级
		rb_city_pri.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both address buttons open the same picker, and only after provinces has been
				// loaded; before that a click only checks the button.
				if (provinces!=null && provinces.size()>0) {
					showPopupWindow();
				}
			}
		});
		  
		//接单地址城市级
		rb_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (provinces!=null && provinces.size()>0) {
					showPopupWindow();
				}
			}
		});
		
		//价格-自定义区间
		rb_price_def = (RadioButton)findViewById(R.id.rb_price_def);
		rb_price_def.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The custom range is entered in a dialog; price_value is set only when its input
				// passes validation.
				showInputPopupWindow();
			}
		});
		
		rg_gander.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each gender button to its value; for example checking rb_man sets "男", and
				// rb_gander_all sets "-1".
				switch (checkedId) {
				case R.id.rb_gander_all:
					gander_value = "-1";
					break;
					
				case R.id.rb_man:
					gander_value = "男";
					break;
					
				case R.id.rb_woman:
					gander_value = "女";
					break;
				}
			}
		});
		
		rg_address.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the "my address" button is handled here. Province/city values are written
				// by the picker's OK button, so checking rb_city or rb_city_pri alone leaves
				// address_value unchanged.
				switch (checkedId) {
				case R.id.rb_address:
					address_value = "-2";
					break;
				}
			}
		});
		
		rg_job.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_job_all:
					job_value = "-1";
					break;
					
				case R.id.rb_job_my:
					job_value = "-2";
					break;
				}
			}
		});
		
		rg_price.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The custom-range button has no case here; its value comes from the input
				// dialog's OK handler.
				switch (checkedId) {
				case R.id.rb_price_all:
					price_value = "-1";
					break;
					
				case R.id.rb_price_self:
					price_value = "-2";
					break;
				}
			}
		});
		
		tv_title.setText("通告筛选条件");
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back icon forwards to the hidden text button, so finishing the activity is
				// handled in one place.
				tv_title_left.performClick();
			}
		});
		tv_title_left.setVisibility(View.GONE);
		tv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowOptionActivity.this.finish();
			}
		});
		tv_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// address_value must be non-null and non-empty before anything is saved; otherwise
				// the user is asked to choose a city.
				if (address_value!=null && !"".equals(address_value)) {
					// A logged-in user's choices are sent to the server, and the activity finishes
					// only once the server reports success. Otherwise the values are kept locally
					// in AppConstants.
					if(CustomApplication.app.isLogin){
						task.RunWithMsg(ShowOptionActivity.this, new LoadSetOptionThread(), "正在加载…");
					}else{
						//保存
						AppConstants.OptionNames = propertyNames;
						// Same format as the server call, e.g. gender "男", address "-2", job "-1",
						// price "100,500" gives "男_-2_-1_100,500".
						AppConstants.OptionValues = gander_value + "_" + address_value + "_" + job_value + "_" + price_value;
						// Set here as well as after a successful server save, so both paths leave
						// the same flag behind.
						NoticeFragment.IsRefresh = true;
						finish();
					}
				}
				else {
					Toast.makeText(ShowOptionActivity.this, "请选择城市", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Runs on every resume, so returning from the profile, order-address or login screens
		// re-checks the locks and reloads the saved options.
		UpdateBtns();
	}
	
	/**
	 * A "my ..." button is locked by making it unclickable and attaching a touch listener that
	 * consumes every event and, on ACTION_UP, shows a dialog whose confirm button opens the screen
	 * where the missing data can be entered. Unlocking reverses both steps. For a logged-in user
	 * each button is decided from the profile data; for a logged-out user all three are locked.
	 */
	public void UpdateBtns(){
		
		if(CustomApplication.app.isLogin){
			
			// No address list at all locks "my address" and points to PersonalDataActivity. If the
			// list exists but is empty, neither branch runs and the button keeps whatever state it
			// had.
			if(CustomApplication.app.loginBaseModel.getAnnMemberArea() == null){
				rb_address.setClickable(false);
				rb_address.setOnTouchListener(new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch(event.getAction()){
							case MotionEvent.ACTION_UP:							
								final MyDialog dialog = new MyDialog(ShowOptionActivity.this);
								dialog.setTitle("提示");
								dialog.setMessage("请完善资料");
								dialog.setOnButtonGroupClick("取消",new MyDialog.MyDialogListener() {			
									@Override
									public void onClick() {dialog.dismiss();}
								}, "确定", new MyDialog.MyDialogListener() {
									@Override
									public void onClick() {
										Intent intent = new Intent();
										intent.setClass(ShowOptionActivity.this, PersonalDataActivity.class);
										startActivity(intent);
										dialog.dismiss(); 
								
									}
								});
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										dialog.dismiss();		
									}
								});
								dialog.show();	
								break;
						}
						// Returning true consumes the whole gesture, so the locked radio button
						// never becomes checked.
						return true;
					}
				});
			}
			
			else if(CustomApplication.app.loginBaseModel.getAnnMemberArea() != null && CustomApplication.app.loginBaseModel.getAnnMemberArea().size() > 0){
				// Stays true only if every entry has both province and city equal to "无"; one
				// entry with any other value unlocks the button.
				boolean IsNoAddress = true;
				for(int i = 0; i < CustomApplication.app.loginBaseModel.getAnnMemberArea().size(); i++){
					if(!("无".equals(CustomApplication.app.loginBaseModel.getAnnMemberArea().get(i).getProvince()) && 
							"无".equals(CustomApplication.app.loginBaseModel.getAnnMemberArea().get(i).getCity())) ){
						IsNoAddress = false;
					}
				}
				// This lock points to MyOrderAddressActivity instead of the profile screen, since
				// only the address entries are missing.
				if(IsNoAddress){
					rb_address.setClickable(false);
					rb_address.setOnTouchListener(new OnTouchListener(){
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch(event.getAction()){
								case MotionEvent.ACTION_UP:							
									final MyDialog dialog = new MyDialog(ShowOptionActivity.this);
									dialog.setTitle("提示");
									dialog.setMessage("请完善接单地");
									dialog.setOnButtonGroupClick("取消",new MyDialog.MyDialogListener() {			
										@Override
										public void onClick() {dialog.dismiss();}
									}, "确定", new MyDialog.MyDialogListener() {
										@Override
										public void onClick() {
											Intent intent = new Intent();
											intent.setClass(ShowOptionActivity.this, MyOrderAddressActivity.class);
											startActivity(intent);
											dialog.dismiss(); 
									
										}
									});
									dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
											dialog.dismiss();		
										}
									});
									dialog.show();	
								break;
							}
							return true;
						}
					});
						
				}
				
				else{
					rb_address.setClickable(true);
					// Removing the touch listener is needed as well as setClickable(true), because
					// a lock set on an earlier resume would otherwise keep consuming touches.
					rb_address.setOnTouchListener(null);
				}
			}
			
			// No occupation, whether the list is null or empty, locks "my occupation".
			if(CustomApplication.app.loginBaseModel.getAnnMemberOcc() == null || CustomApplication.app.loginBaseModel.getAnnMemberOcc().size() == 0){
				rb_job_my.setClickable(false);
				rb_job_my.setOnTouchListener(new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch(event.getAction()){
							case MotionEvent.ACTION_UP:							
								final MyDialog dialog = new MyDialog(ShowOptionActivity.this);
								dialog.setTitle("提示");
								dialog.setMessage("请完善资料");
								dialog.setOnButtonGroupClick("取消",new MyDialog.MyDialogListener() {			
									@Override
									public void onClick() {dialog.dismiss();}
								}, "确定", new MyDialog.MyDialogListener() {
									@Override
									public void onClick() {
										Intent intent = new Intent();
										intent.setClass(ShowOptionActivity.this, PersonalDataActivity.class);
										startActivity(intent);
										dialog.dismiss(); 
								
									}
								});
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										dialog.dismiss();		
									}
								});
								dialog.show();	
								break;
						}
						return true;
					}
				});
			}
			else{
				rb_job_my.setClickable(true);
				rb_job_my.setOnTouchListener(null);
			}
			
			// True means no usable price was found, and that locks the
			// "my price" button. It becomes false, unlocking the button, if any occupation has a
			// non-empty start price, or if the only occupation is "经纪人".
			boolean noUsablePrice = true;
			if(CustomApplication.app.loginBaseModel.getAnnMemberOcc() != null && CustomApplication.app.loginBaseModel.getAnnMemberOcc().size() > 0){
				for(int i = 0; i < CustomApplication.app.loginBaseModel.getAnnMemberOcc().size(); i ++){
					// The single-occupation check is evaluated on each pass but can only hold when
					// the list has one element; e.g. a list holding only "经纪人" with no price still
					// unlocks the button, and any occupation with start price "200" does too.
					if(CustomApplication.app.loginBaseModel.getAnnMemberOcc().size() == 1 && 
							"经纪人".equals(CustomApplication.app.loginBaseModel.getAnnMemberOcc().get(0).getName())) noUsablePrice = false;
					
					else if(CustomApplication.app.loginBaseModel.getAnnMemberOcc().get(i).getMemberOccPriceBaseModel() != null && 
							CustomApplication.app.loginBaseModel.getAnnMemberOcc().get(i).getMemberOccPriceBaseModel().getStartPrice() != null
							&& CustomApplication.app.loginBaseModel.getAnnMemberOcc().get(i).getMemberOccPriceBaseModel().getStartPrice().length() > 0)
						 noUsablePrice = false;
				}
			}
			if(noUsablePrice){
				rb_price_self.setClickable(false);
				rb_price_self.setOnTouchListener(new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch(event.getAction()){
							case MotionEvent.ACTION_UP:							
								final MyDialog dialog = new MyDialog(ShowOptionActivity.this);
								dialog.setTitle("提示");
								dialog.setMessage("请完善资料");
								dialog.setOnButtonGroupClick("取消",new MyDialog.MyDialogListener() {			
									@Override
									public void onClick() {dialog.dismiss();}
								}, "确定", new MyDialog.MyDialogListener() {
									@Override
									public void onClick() {
										Intent intent = new Intent();
										intent.setClass(ShowOptionActivity.this, PersonalDataActivity.class);
										startActivity(intent);
										dialog.dismiss(); 
								
									}
								});
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										dialog.dismiss();		
									}
								});
								dialog.show();	
								break;
						}
						return true;
					}
				});
			}
			else{
				rb_price_self.setClickable(true);
				rb_price_self.setOnTouchListener(null);
			}
		
			// Saved options are loaded only for a logged-in user and after the lock state has been
			// set; the load then checks buttons that match the stored values.
			task.RunWithMsg(ShowOptionActivity.this, new LoadGetOptionThread(), "正在加载…");
			
		}
		else{
			
			// Logged-out branch: all three buttons are locked with the same kind of touch
			// listener.
			rb_address.setClickable(false);//我的接单地置灰
			rb_job_my.setClickable(false);//我的职业置灰
			rb_price_self.setClickable(false);//我的价格置灰
			
			rb_address.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_UP:							
						// isLogin is read again at touch time. If still logged out, the login
						// dialog appears. If the login state has changed since this listener was
						// set, the profile dialog appears only when the member state is "0";
						// otherwise the touch does nothing.
						if(!CustomApplication.app.isLogin){
								  final MyDialog dialog = new MyDialog(ShowOptionActivity.this);
								  dialog.setTitle("提示");
								  dialog.setMessage("您尚未登陆，请登录");
								  dialog.setOnButtonGroupClick("取消",new MyDialog.MyDialogListener() {			
									@Override
									public void onClick() {dialog.dismiss();}
								  }, "确定", new MyDialog.MyDialogListener() {

								  @Override
									public void onClick() {
										Intent intent = new Intent();
										intent.setClass(ShowOptionActivity.this, WXEntryActivity.class);
										// These extras are passed to WXEntryActivity as given;
										// this class does not read them back.
										intent.putExtra("login", 0);  
										intent.putExtra("isLogout", false);  
										startActivity(intent);
										dialog.dismiss(); 
										}
										});
										dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {
												dialog.dismiss();		
											}
										});
										dialog.show();
									}
								else{
									if("0".equals(CustomApplication.app.loginBaseModel.getAnnMember().getState())){
										final MyDialog dialog = new MyDialog(ShowOptionActivity.this);
										dialog.setTitle("提示");
										dialog.setMessage("请完善资料");
										dialog.setOnButtonGroupClick("取消",new MyDialog.MyDialogListener() {			
											@Override
											public void onClick() {dialog.dismiss();}
										}, "确定", new MyDialog.MyDialogListener() {
											@Override
											public void onClick() {
												Intent intent = new Intent();
												intent.setClass(ShowOptionActivity.this, PersonalDataActivity.class);
												startActivity(intent);
												dialog.dismiss(); 
										
											}
										});
										dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {
												dialog.dismiss();		
											}
										});
										dialog.show();	
									}	
								}							
							break;
					}
					return true;
				}
			});
			
			// Same handling as the address button, applied to "my occupation".
			rb_job_my.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_UP:							
						if(!CustomApplication.app.isLogin){
								  final MyDialog dialog = new MyDialog(ShowOptionActivity.this);
								  dialog.setTitle("提示");
								  dialog.setMessage("您尚未登陆，请登录");
								  dialog.setOnButtonGroupClick("取消",new MyDialog.MyDialogListener() {			
									@Override
									public void onClick() {dialog.dismiss();}
								  }, "确定", new MyDialog.MyDialogListener() {

								  @Override
									public void onClick() {
										Intent intent = new Intent();
										intent.setClass(ShowOptionActivity.this, WXEntryActivity.class);
										intent.putExtra("login", 0);  
										intent.putExtra("isLogout", false);  
										startActivity(intent);
										dialog.dismiss(); 
										}
										});
										dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {
												dialog.dismiss();		
											}
										});
										dialog.show();
									}
								else{
									if("0".equals(CustomApplication.app.loginBaseModel.getAnnMember().getState())){
										final MyDialog dialog = new MyDialog(ShowOptionActivity.this);
										dialog.setTitle("提示");
										dialog.setMessage("请完善资料");
										dialog.setOnButtonGroupClick("取消",new MyDialog.MyDialogListener() {			
											@Override
											public void onClick() {dialog.dismiss();}
										}, "确定", new MyDialog.MyDialogListener() {
											@Override
											public void onClick() {
												Intent intent = new Intent();
												intent.setClass(ShowOptionActivity.this, PersonalDataActivity.class);
												startActivity(intent);
												dialog.dismiss(); 
										
											}
										});
										dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {
												dialog.dismiss();		
											}
										});
										dialog.show();	
									}	
								}							
							break;
					}
					return true;
				}
			});
			
			// Same handling again, applied to "my price".
			rb_price_self.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_UP:							
						if(!CustomApplication.app.isLogin){
								  final MyDialog dialog = new MyDialog(ShowOptionActivity.this);
								  dialog.setTitle("提示");
								  dialog.setMessage("您尚未登陆，请登录");
								  dialog.setOnButtonGroupClick("取消",new MyDialog.MyDialogListener() {			
									@Override
									public void onClick() {dialog.dismiss();}
								  }, "确定", new MyDialog.MyDialogListener() {

								  @Override
									public void onClick() {
										Intent intent = new Intent();
										intent.setClass(ShowOptionActivity.this, WXEntryActivity.class);
										intent.putExtra("login", 0);  
										intent.putExtra("isLogout", false);  
										startActivity(intent);
										dialog.dismiss(); 
										}
										});
										dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {
												dialog.dismiss();		
											}
										});
										dialog.show();
									}
								else{
									if("0".equals(CustomApplication.app.loginBaseModel.getAnnMember().getState())){
										final MyDialog dialog = new MyDialog(ShowOptionActivity.this);
										dialog.setTitle("提示");
										dialog.setMessage("请完善资料");
										dialog.setOnButtonGroupClick("取消",new MyDialog.MyDialogListener() {			
											@Override
											public void onClick() {dialog.dismiss();}
										}, "确定", new MyDialog.MyDialogListener() {
											@Override
											public void onClick() {
												Intent intent = new Intent();
												intent.setClass(ShowOptionActivity.this, PersonalDataActivity.class);
												startActivity(intent);
												dialog.dismiss(); 
										
											}
										});
										dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {
												dialog.dismiss();		
											}
										});
										dialog.show();	
									}	
								}							
							break;
					}
					return true;
				}
			});
		}
	}

	/**
	 * Shows the province/city picker in a CustomDialog. Picking a province reloads the city list
	 * and selects its first city. OK writes "province,city" into address_value and the button
	 * labels, and every dismissal rechecks the matching address button.
	 */
	private void showPopupWindow() {
		View pview = LayoutInflater.from(this).inflate(R.layout.layout_address_select, null);
		final PickerView pv_province = (PickerView) pview.findViewById(R.id.pv_province);
		final PickerView pv_city = (PickerView) pview.findViewById(R.id.pv_city);
		final TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		final TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		if (provinces!=null && citys!=null) {
			pv_province.setData(provinces);
			// An empty province_text falls back to the first province's cities; otherwise that
			// province's list is shown as stored.
			if (!"".equals(province_text)) {
				pv_city.setData(citys.get(province_text));
			}
			else {
				pv_city.setData(citys.get(provinces.get(0)));
			}
		}
		pv_province.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				province_text = text;
				ArrayList<String> dataList = citys.get(province_text);
				// Sorts the list object held in citys in place, so the sorted order remains for
				// later opens of the picker.
				Collections.sort(dataList);
				pv_city.setData(dataList);
				// Selecting a new province resets the city to the first in the sorted list, so
				// address_value never pairs a city with a different province.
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
		// Empty choices fall back to the first province and to the first city of the chosen
		// province.
		if (province_text==null || province_text.length()==0) {
			province_text = provinces.get(0);
		}
		pv_province.setSelected(province_text);
		if (city_text==null || city_text.length()==0) {
			city_text = citys.get(province_text).get(0);
		}
		pv_city.setSelected(city_text);
		
		final CustomDialog builder = new CustomDialog(ShowOptionActivity.this, R.style.my_dialog).create(pview, true, 1.0f, 0.4f, 1.0f);
		builder.show();
		
		tv_show_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		
		tv_show_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example province P and city C give "P,C", the same format
				// LoadGetOptionThread splits on ",".
				address_value = province_text + "," + city_text;
				rb_city_pri.setText(province_text);
				rb_city.setText(city_text);
				builder.dismiss();
			}
		});
		
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs after cancel as well as OK. If address_value is "-2" the "my address"
				// button is checked again; otherwise rb_city is checked, whichever address button
				// was clicked to open the picker.
				if(address_value.equals("-2")){
					rb_address.setChecked(true);
				}
				else{
					rb_city.setChecked(true);
				}
			}
		});
	}
	
	
	
	/**
	 * Shows the range input dialog, prefilled from an existing "low,high" value. The value is
	 * stored only when both numbers are valid, and on dismiss the price button that matches
	 * price_value is checked again.
	 */
	private void showInputPopupWindow() {
		View pview = LayoutInflater.from(this).inflate(R.layout.layout_price_input, null);
		final EditText et_price_low = (EditText) pview.findViewById(R.id.et_price_low);
		final EditText et_price_hight = (EditText) pview.findViewById(R.id.et_price_hight);
		final TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		final TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);
		
		// For example "100,500" fills 100 and 500, and each cursor is placed at the end of its
		// text.
		if(price_value!=null && price_value.length()>0 && price_value.contains(",")){
			String[] pricesArr = price_value.split(",");
			et_price_low.setText(pricesArr[0]);
			et_price_low.setSelection(et_price_low.getText().toString().length());
			et_price_hight.setText(pricesArr[1]);
			et_price_hight.setSelection(et_price_hight.getText().toString().length());
		}
		
		final CustomDialog builder = new CustomDialog(ShowOptionActivity.this, R.style.my_dialog).create(pview, true, 1.0f, 0.4f, 0.0f);
		builder.show();
		
		tv_show_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		
		tv_show_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String price_low = et_price_low.getText().toString();
				String price_high = et_price_hight.getText().toString();
				try {
				// Accepted only when both fields are non-blank, both parse to numbers above 0 and
				// low is below high; e.g. 100 and 500 store "100,500" and close the dialog.
				if (price_low.trim().length()>0 && price_high.trim().length()>0 &&
						Integer.parseInt(price_low) > 0 && Integer.parseInt(price_high) > 0) {
					if (Integer.parseInt(price_low) < Integer.parseInt(price_high)) {
						price_value = (price_low.trim().length()>0? price_low : "0") + "," + 
								(price_high.trim().length()>0? price_high : "0");
						builder.dismiss();
					}
					else {
						UiUtil.showToast(ShowOptionActivity.this, "价格范围不正确");
					}
				}
				else if(price_low.trim().length()>0 && price_high.trim().length()>0 &&
						(Integer.parseInt(price_low) == 0 || Integer.parseInt(price_high) == 0)){
					UiUtil.showToast(ShowOptionActivity.this, "价格必须大于0");
				}
				else {
					UiUtil.showToast(ShowOptionActivity.this, "价格不能为空");
				}
				} catch (NumberFormatException e) {
					UiUtil.showToast(ShowOptionActivity.this, "价格范围不正确");
				}
			}
		});
		
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// After cancel, price_value still holds the earlier choice, so the button for that
				// choice is checked again rather than the custom-range one.
				if(price_value.equals("-1")){
					rb_price_all.setChecked(true);
				}
				else if(price_value.equals("-2")){
					rb_price_self.setChecked(true);
				}
				else{
					rb_price_def.setChecked(true);
				}
				// Hides the keyboard opened by the input fields once the dialog is gone.
				InputMethodManager imm = (InputMethodManager) getSystemService(
					    INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(rb_price_def.getWindowToken(),
					    0);
			}
		});
	}
	
	
	public class LoadGetCityThread implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			new HttpInterfaces(ShowOptionActivity.this).getCity("");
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
	
	/**
	 * 获取省份(直辖市)城市数据
	 */
	public class LoadGetProvinceThread implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			// Cleared first so a failed request leaves null, and the lists are then left
			// unchanged.
			cityModel = null;
			HttpInterfaces api = new HttpInterfaces(ShowOptionActivity.this);
			cityModel = api.getProvince(type);
			
			// Only a "success" response with data replaces the lists. They are cleared first so
			// repeated loads do not add duplicates, and each city list is keyed by the province
			// name at the same index.
			if (cityModel != null && cityModel.getStatus().equals("success") && cityModel.getData()!=null) {
				provinces.clear();
				citys.clear();
				for (int i=0; i<cityModel.getData().size(); i++) {
					provinces.add(cityModel.getData().get(i).getName());
					ArrayList<String> cityList = new ArrayList<String>();
					for (int j=0; j<cityModel.getData().get(i).getLeaf().size(); j++) {
						cityList.add(cityModel.getData().get(i).getLeaf().get(j).getName());
					}
					citys.put(provinces.get(i), cityList);
				}
				return true;
			}
			return true;
		}
		
		@Override
		public boolean OnTaskDone() {
			if (provinces!=null) {}
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
	
	public class LoadGetOptionThread implements ThreadWithDialogListener {
		
		@Override
		public boolean TaskMain() {
			// Reset before the request so OnTaskDone sees null on failure and changes nothing.
			optionModel = null;
			HttpInterfaces api = new HttpInterfaces(ShowOptionActivity.this);
			optionModel = api.getOptions();
			
			return true;
		}
		
		@Override
		public boolean OnTaskDone() {
			// On success, each saved value is copied into its field and the matching button is
			// checked. setChecked fires the group listeners, which map back to the same values. A
			// gender or job value outside the known cases is stored but checks no button.
			if (optionModel != null && optionModel.getStatus().equals("success") && optionModel.getData()!=null) {
					optionBaseModel = optionModel.getData();
					
					//获取当前性别筛选
					gander_value = optionBaseModel.getSYS_Query_Sex();
					if(gander_value.equals("-1")){
						rb_gander_all.setChecked(true);
					}
					else if(gander_value.equals("男")){
						rb_man.setChecked(true);
					}
					else if(gander_value.equals("女")){
						rb_woman.setChecked(true);
					}
					
					//获取当前职业筛选
					job_value = optionBaseModel.getSYS_Query_Occ();
					if(job_value.equals("-1")){
						rb_job_all.setChecked(true);
					}
					else if(job_value.equals("-2")){
						rb_job_my.setChecked(true);
					}
					
					//获取当前地址筛选
					address_value = optionBaseModel.getSYS_Query_Address();
					// Address forms: "P,C" is split into the picker's province and city and
					// rb_city is checked, a value containing "-2" checks "my address", and one
					// containing "-1" checks the province button.
					if(address_value!=null && address_value.length() > 0){
						if (address_value.contains(",")) {
							String[] values = address_value.split(",");
							
							province_text = values[0];
							city_text = values[1];
							rb_city_pri.setText(province_text);
							rb_city.setText(city_text);
							rb_city.setChecked(true);				
						}
						else {
							if(address_value.contains("-2"))
								rb_address.setChecked(true);
							else{
								if(address_value.contains("-1"))
									rb_city_pri.setChecked(true);
							}
						}						
					}
					
					//获取价格
					price_value = optionBaseModel.getSYS_Query_Price();
					// A "low,high" value checks the custom button and stays in price_value, so the
					// input dialog opens prefilled with it.
					if(price_value!=null && price_value.length() > 0){
						if (price_value.contains(",")) {
							rb_price_def.setChecked(true);
						}
						else {
							if(price_value.contains("-1")){
								rb_price_all.setChecked(true);
							}
							else{
								if(price_value.contains("-2"))
								{
									rb_price_self.setChecked(true);
								}
							}
						}
					}				
			}
			return true;	
		}
		
		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
	public class LoadSetOptionThread implements ThreadWithDialogListener {
		BaseDataObject saveResult = null;
		
		@Override
		public boolean TaskMain() {
			// Same "_"-joined format as the logged-out path, sent together with propertyNames.
			String optionValues = gander_value + "_" + address_value + "_" + job_value + "_" + price_value;
			saveResult = null;
			HttpInterfaces api = new HttpInterfaces(ShowOptionActivity.this);
			saveResult = api.setOption(propertyNames, optionValues);
			return true;
		}
		
		@Override
		public boolean OnTaskDone() {
			// No result shows a generic request error, a non-success status shows the server's
			// message, and only success sets the refresh flag and finishes.
			if (saveResult != null) {
				if(saveResult.getStatus().equals("success")){
					NoticeFragment.IsRefresh = true;
					finish();
				}
				else{
					Toast.makeText(ShowOptionActivity.this, saveResult.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
			else {
				Toast.makeText(ShowOptionActivity.this, "请求错误", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
}
