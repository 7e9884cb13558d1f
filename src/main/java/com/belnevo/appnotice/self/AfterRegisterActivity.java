/*
 * Lets a newly registered user complete a profile, then save it, skip it or log out with the back
 * key. onCreate reads a nickname extra, uploads the stored head image when its path is non-empty,
 * wires the views in init and starts the chat user-info service. Screen state lives partly in
 * fields (gender, annMemberOcc) and partly in the shared CustomApplication.app login model.
 * onResume rebuilds the occupation chips from that model each time the screen returns. Save, skip
 * and logout each run a ThreadWithDialogListener through tdt: TaskMain makes the request and
 * OnTaskDone reacts to the stored result.
 */
package com.belnevo.appnotice.self;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.MyOrderAddressActivity;
import com.belnevo.appnotice.mine.fragment.MyOrderPriceActivity;
import com.belnevo.appnotice.mine.fragment.MyProfessionActivity;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.MemberOrderAddressBaseModel;
import com.belnevo.appnotice.model.PositionCountModel;
import com.belnevo.appnotice.model.PositionModel;
import com.belnevo.appnotice.model.RequestVo;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.model.UploadPhotoModel;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.tool.UpLoadPhotoParser;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the profile form; the shared login model in CustomApplication.app, not this activity, owns
 * the occupation and area lists.
 */
public class AfterRegisterActivity extends BaseActivity {

	public Context context;
	private View title_view;
	private TextView tv_title,tv_skip;
	private TextView tv_title_right;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private EditText et_set_nick_name;
	private RadioGroup rg_sex;
	private RelativeLayout rel_position,rel_address,rel_price;
	private ThreadWithDialogTask tdt;
	private String nickName = "";
	/**
	 * Default value that is sent if the radio selection never changes, because the listener only
	 * overwrites it on a change.
	 */
	private String gender = "男";
	HttpInterfaces interfaces = null;
	private BaseDataObject positionCountDataObject;
	private BaseDataObject positionDataObject;
	private PositionCountModel positionCountModel;
	private PositionModel positionModel;
	private LinearLayout lin_position;
	String weChatNickName = "";//微信昵称
	LoginBaseModel loginBaseModel;
	String weChatHeadImgFileName = "";//微信头像文件路径
	SimpleModel simpleModel ;//退出登录
	public int positionNo = 0;
	/**
	 * Reassigned from loginBaseModel.getAnnMemberOcc() in several places, so it usually refers to
	 * the same list the shared model holds.
	 */
	ArrayList<MemberOccBaseModel> annMemberOcc = new ArrayList<MemberOccBaseModel>();
	private LoginModel loginModel;
	
	String TAG = "==AfterRegisterActivity==";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_after_register);
	
		// The extra is read before init(), so the nickname field can be prefilled from
		// weChatNickName.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("weChatNickName")) {
				weChatNickName = bundle.getString("weChatNickName");
			}
		}
		// Upload runs only for a non-empty stored path; ".jpg" is appended, so a stored "/x/head"
		// is sent as "/x/head.jpg".
		if(!"".equals(CustomApplication.app.weChatHeadImgFileName)){//如果头像地址不为空
			String fileName = CustomApplication.app.weChatHeadImgFileName+".jpg";
			Log.d(TAG, "fileName:"+fileName);
			SendUserPhoto(fileName);//上传服务器
		}else{
			Log.e(TAG, "微信头像地址为空");
		}
		init();
		RongCloudConnect();

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and again whenever a child screen returns, so the chips
		// always reflect the current app.loginBaseModel.
		loginBaseModel = CustomApplication.app.loginBaseModel;
		if(loginBaseModel != null){
			annMemberOcc = loginBaseModel.getAnnMemberOcc();//已选择的职位集合
			lin_position = (LinearLayout) findViewById(R.id.lin_position);
			// Without clearing first, each resume would append a second copy of every chip.
			lin_position.removeAllViews();//插入布局前，清空集合中的布局
			if(annMemberOcc != null&&annMemberOcc.size() != 0){//已选择
				for(int i=0;i<annMemberOcc.size();i++){
					MemberOccBaseModel model = annMemberOcc.get(i);
					String professionName = model.getName();
					TextView textView = new TextView(context);
					textView.setText(""+professionName);
					textView.setTextColor(context.getResources().getColor(R.color.white));
					textView.setTextSize(11);
					textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_selector_loginwx));
					// Chips are display-only, so they take no input.
					textView.setEnabled(false);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Margins are in pixels; 15 on the left spaces consecutive chips apart.
					lp.setMargins(15, 0, 0, 0);
					textView.setLayoutParams(lp);
					textView.setPadding(6, 3, 6, 3);
					lin_position.addView(textView);
				}
			}
		}
		
	}

	public void init() {
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}

		title_view = findViewById(R.id.title_view);
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("保存");
		// The right title text acts as the save button, and one shared listener handles every
		// click by view id.
		tv_title_right.setOnClickListener(onClickListener);
		tv_title.setText("完善资料");
		iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setVisibility(View.GONE);

		et_set_nick_name = (EditText) findViewById(R.id.et_set_nick_name);
		if(!"".equals(weChatNickName)){
			et_set_nick_name.setText(""+weChatNickName);
		}
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				// Ids other than the three listed leave gender unchanged.
				switch (checkedId) {
				case R.id.rb_male:
					gender = "男";
					break;
				case R.id.rb_female:
					gender = "女";
					break;
				case R.id.rb_secret:
					gender = "保密";
					break;
				}
			}
		});
		rel_position = (RelativeLayout) findViewById(R.id.rel_position);
		rel_address = (RelativeLayout) findViewById(R.id.rel_address);
		rel_price =  (RelativeLayout) findViewById(R.id.rel_price);
		rel_position.setOnClickListener(onClickListener);
		rel_address.setOnClickListener(onClickListener);
		rel_price.setOnClickListener(onClickListener);
		tv_skip = (TextView) findViewById(R.id.tv_skip);
		tv_skip.setOnClickListener(onClickListener);
	}
	


	/**
	 * 监听器
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.rel_position:
				startActivityForResult(new Intent(AfterRegisterActivity.this, MyProfessionActivity.class), 0);
				break;
			// A single occupation whose value is "否" only gets a toast. Anything else opens the
			// address screen, including a null or empty list. Example: [{value "否"}] shows the
			// toast; two occupations open the screen.
			case R.id.rel_address:
				if(loginBaseModel != null){
					annMemberOcc = loginBaseModel.getAnnMemberOcc();
					if(annMemberOcc != null && annMemberOcc.size() == 1){
						MemberOccBaseModel model = annMemberOcc.get(0);
						String value = model.getValue();
						String proName = model.getName();
						if("否".equals(value)){
							Log.d(TAG, "选填："+proName);
							UiUtil.showToast(context, "经纪人不必填写接单地点");
						}else{
							startActivityForResult(new Intent(context, MyOrderAddressActivity.class), 0);
						}
					}else{//不是单一职业时，直接填写接单地点
						startActivityForResult(new Intent(context, MyOrderAddressActivity.class), 0);
					}
				}else{
					Log.e(TAG, "loginBaseModel == null");
				}
				break;
			// Unlike the address case, a null or empty occupation list blocks the price screen and
			// asks for an occupation first.
			case R.id.rel_price:
				if(loginBaseModel != null){
					annMemberOcc = loginBaseModel.getAnnMemberOcc();
					if(annMemberOcc != null && annMemberOcc.size() != 0){
						// Refreshes the field from the app, but annMemberOcc was already read from
						// the previous model instance.
						loginBaseModel = CustomApplication.app.loginBaseModel;
						if(annMemberOcc != null && annMemberOcc.size() ==1){
							MemberOccBaseModel model = annMemberOcc.get(0);
							String value = model.getValue();
							String proName = model.getName();
							if("否".equals(value)){
								Log.d(TAG, "选填："+proName);
								UiUtil.showToast(context, "经纪人不必填写接单价格");
							}else{
								startActivityForResult(new Intent(context, MyOrderPriceActivity.class), 0);
							}
						}else{//职业集合大于1，必须填写接单价格
							startActivityForResult(new Intent(context, MyOrderPriceActivity.class), 0);
						}
						
					}else{
						Log.e(TAG, "职业集合为空");
						UiUtil.showToast(context, "请先完善您的职业");
					}
				}else{
					Log.e(TAG, "loginBaseModel == null");
				}
				break;
			// Skip and save both hand a task to tdt.RunWithMsg along with the message text to
			// show.
			case R.id.tv_skip://跳过
				tdt.RunWithMsg(AfterRegisterActivity.this,
						new PostPersonalInfoSkipTask(), "正在跳过…");
				break;
			case R.id.tv_title_right://保存
				tdt.RunWithMsg(AfterRegisterActivity.this,
						new PostPersonalInfoTask(), "正在卖力提交");
				break;
			}
		}
	};
	/**
	 * 跳过
	 */
	private class PostPersonalInfoSkipTask implements ThreadWithDialogListener{
		/**
		 * Stays null when the request yields nothing, which OnTaskDone reports as a failure.
		 */
		BaseDataObject baseObj = null;
		@Override
		public boolean TaskMain() {
			baseObj = interfaces.postPersonalInfoSkip();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if(baseObj == null){
				UiUtil.showToast(getApplicationContext(), "跳过失败，请重试");
				return false;
			}else{
				// Any status other than "success" shows the server message and keeps this screen
				// open.
				if(baseObj.getStatus().equals("success")){
					// Switches the main activity to index 0 before finishing, but only when that
					// activity exists.
					if (MainActivity.mainActivity != null)
						MainActivity.mainActivity.performClickBtn(0);
					loginBaseModel = CustomApplication.app.loginBaseModel;
					if(loginBaseModel != null){
						if(loginBaseModel.getAnnMemberOcc() != null){

							// Emptying the cached occupation and area lists makes later screens
							// treat the profile as unfilled.
							loginBaseModel.getAnnMemberOcc().clear();//清除缓存中的职业集合
						}
						// May be the same list that was just cleared; clearing it again has no
						// effect.
						if(annMemberOcc != null){
							annMemberOcc.clear();
						}
						if(loginBaseModel.getAnnMemberArea() != null){

							loginBaseModel.getAnnMemberArea().clear();//清除缓存中的接单地址集合
						}
					}else{
						Log.e(TAG, "loginBaseModel == null");
					}
					finish();
				}else{
					UiUtil.showToast(getApplicationContext(), baseObj.getMessage());
				}
				return true;
			}

		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
	/**
	 * 提交个人资料
	 * 
	 */
	private class PostPersonalInfoTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			// Validation order is: non-empty nickname, then at least one occupation, then an area
			// check for a single non-"否" occupation. Any failed check returns false before the
			// request is made.
			String handInNickName = et_set_nick_name.getText().toString();//本次输入的昵称
			if("".equals(handInNickName)){
				UiUtil.showToast(getApplicationContext(), "请输入您的昵称");
				return false;
			}
			StringBuffer occName = new StringBuffer();//多个职业
			// Needs loginBaseModel, which onResume assigns from the shared app model.
			annMemberOcc = loginBaseModel.getAnnMemberOcc();
			if(annMemberOcc == null || annMemberOcc.size() == 0){
				Log.e("PostPersonalInfoTask--TaskMain()", "请完善职业");
				UiUtil.showToast(getApplicationContext(), "请完善职业");
				return false;
			}
			// Joins the names with commas. For example, A and B give "A,B,", and the cut below
			// leaves "A,B". The list is non-empty here, so at least one comma exists to remove.
			for (int i = 0; i < annMemberOcc.size(); i++) {
				MemberOccBaseModel model = annMemberOcc.get(i);
				String thisOccName = model.getName();//职业名称
				occName.append(thisOccName+",");
			}
			String occNames = occName.toString();
			if(occNames != null){
				occNames = occNames.substring(0, occNames.length() - 1);//去掉最后一个","
				Log.d("PostPersonalInfoTask()", "昵称："+handInNickName+"性别:"+gender+"职业:"+occNames);
			}else{
				Log.e("PostPersonalInfoTask--TaskMain()", "occNames==null");
			}
			
			
			// Areas are required only for exactly one occupation whose value is not "否"; with
			// several occupations no area check happens here.
			if(annMemberOcc != null && annMemberOcc.size() == 1){
				MemberOccBaseModel model = annMemberOcc.get(0);
				String value = model.getValue();
				String proName = model.getName();
				if("否".equals(value)){
					Log.d(TAG, "选填："+proName);
				}else{
					ArrayList<MemberOrderAddressBaseModel> annMemberArea = CustomApplication.app.loginBaseModel.getAnnMemberArea();
					if(annMemberArea == null || annMemberArea.size() == 0){
						UiUtil.showToast(getApplicationContext(), "请完善接单地点");
						return false;
					}
				}
			}
			
			// Sends the nickname, gender and comma-joined occupation names; OnTaskDone reads the
			// result from loginModel.
			loginModel = interfaces.postPersonalInfo(handInNickName,gender,occNames);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			
			if (loginModel == null) {
				UiUtil.showToast(getApplicationContext(), "提交个人资料失败");
				return false;
			} else {
				// On success, the returned model and its data become the shared login state, and
				// isLogin is set.
				if (loginModel.getStatus().equals("success")) {
					UiUtil.showToast(getApplicationContext(), "提交个人资料成功");
					CustomApplication.app.isLogin = true;
					CustomApplication.app.loginModel = loginModel;
					CustomApplication.app.loginBaseModel = loginModel.getData();

					if (MainActivity.mainActivity != null)
						MainActivity.mainActivity.getSettings();

					// Blanks the stored username and password preferences.
					CustomApplication.app.preferencesUtil.setValue(
							"Login_Username", "");
					CustomApplication.app.preferencesUtil.setValue("Login_Pwd",
							"");
					Intent intent = new Intent();
					intent.setClass(AfterRegisterActivity.this,
							MainActivity.class);
					// CLEAR_TOP removes activities above an existing MainActivity instead of
					// stacking a new one on top.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清空目标之上的Activity
					startActivity(intent);
					finish();

				} else {
					UiUtil.showToast(AfterRegisterActivity.this, loginModel.getMessage());
					
				}
				return true;
			}

		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	/**
	 * The service is chosen by its action string, and setPackage limits the match to this app's
	 * own package.
	 */
	private void RongCloudConnect() {
		//启动设置用户信息的Service
		Intent rongIntent = new Intent();
		rongIntent.setAction("com.belnevo.appnotice.chat.service.setUserInfo");
		rongIntent.setPackage(getApplicationInfo().packageName);
		startService(rongIntent);
	}

	/*
	 * 捕获Back键
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of a back press (repeat count 0) starts logout. The event
		// still goes to super, so normal back handling also runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			tdt.RunWithMsg(AfterRegisterActivity.this, new LoginOut(), "");//退出登录
		}

		return super.dispatchKeyEvent(event);
	}
	/**
	 * 退出登录
	 */
	public class LoginOut implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// The result goes into the activity field simpleModel, which OnTaskDone reads.
			simpleModel = interfaces.loginout();
			return true;
		}

		@Override
		public boolean OnTaskDone() {

			if (simpleModel == null) {
				Log.d(TAG, "退出登录失败");
				return false;
			} else {
				// A non-success status changes nothing; the task just returns true and the screen
				// stays.
				if ("success".equals(simpleModel.getStatus())) {
					Log.d(TAG, "退出登录成功");
					
					// Clears the shared login state before sending the user to the WeChat entry
					// screen.
					CustomApplication.app.loginBaseModel = null;
					CustomApplication.app.isLogin = false;
					CustomApplication.app.openId = "";
					CustomApplication.app.weChatNickName = "";//微信昵称清空
					Intent intent = new Intent();
					intent.setClass(AfterRegisterActivity.this,WXEntryActivity.class);
					// Passes the "logout" extra as false to WXEntryActivity.
					intent.putExtra("logout", false);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清空目标之上的Activity
					startActivity(intent);

					finish();
				}

				return true;
			}

		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
	/**
	 * 微信头像上传
	 *
	 * @param imgPath 图片路径
	 */
	public void SendUserPhoto(String imgPath) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("imgType", "");
		HashMap<String, String> fileMap = new HashMap<String, String>();
		// The image path is sent under the file key "file2".
		fileMap.put("file2", imgPath);
		Log.d(TAG, "imgPath:"+imgPath);
		UpLoadPhotoParser parser = new UpLoadPhotoParser();
		RequestVo requestVo = new RequestVo();
		// The request goes to the full upload URL with the given parser, and getDataByPost from
		// BaseActivity delivers the parsed result to processData.
		requestVo.jsonParser = parser;// json解析器
		requestVo.requestFileMap = fileMap;
		requestVo.fullUrl = AppConstants.URL_POST_PHOTO;
		requestVo.useFullUrl = true;
		requestVo.showDlg = true;

		super.getDataByPost(requestVo, new DataCallback<UploadPhotoModel>() {

			@Override
			public void processData(UploadPhotoModel vo, boolean flag) {

				if (vo == null) {
					Log.e(TAG, "微信头像上传失败！");
				} else {
					if ("success".equals(vo.getStatus())) {
						Log.d(TAG, "微信头像上传成功！");
						// On success, the data field holds the new image URL, which is written
						// into the cached member's headimgurl.
						String newImgUrl = vo.getData();
						Log.d(TAG, "newImgUrl:"+newImgUrl);
						if (CustomApplication.app.loginBaseModel.getAnnMember() != null)
							CustomApplication.app.loginBaseModel.getAnnMember().setHeadimgurl(""+newImgUrl);//更新缓存中用户头像
						// The chat user entry uses the account as its id, the name, and a Uri
						// built from the app's stored head image file name.
						UserInfo userInfo = new UserInfo(CustomApplication.app.loginBaseModel.getAccount(),  CustomApplication.app.loginBaseModel.getName(), Uri.parse(CustomApplication.app.weChatHeadImgFileName));
						RongIM.getInstance().refreshUserInfoCache(userInfo);//更新融云头像
					} else {
						Log.e(TAG, "微信头像上传失败！");
					}

				}
			}
		});

	}
}
