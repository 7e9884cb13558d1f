/*
 * Shows the signed-in member's profile from the application-wide login model and lets the user
 * edit it. setUserInfo fills every row (work areas, nickname, phone, experience, gender, head
 * photo, occupation tags) and runs after creation and again on every activity result. Most rows
 * open an editing activity with request code 0. The photo row starts a camera pick (1) or a
 * gallery pick (2); both feed a crop activity (3), whose output is decoded and passed to
 * SendUserPhoto for upload. Gender is chosen in a dialog and posted by PostPersonalInfoTask
 * together with the current nickname.
 */
package com.belnevo.appnotice.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.MemberOrderAddressBaseModel;
import com.belnevo.appnotice.model.RequestVo;
import com.belnevo.appnotice.model.UploadPhotoModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.AppFinal;
import com.util.tool.ImageLoader;
import com.util.tool.ImageLoader.ImageCallback;
import com.util.tool.UiUtil;
import com.util.tool.UpLoadPhotoParser;
import com.util.weight.CustomDialog;
import com.util.weight.RoundImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @描述:我的>>个人资料页面
 */
public class PersonalDataActivity extends BaseActivity implements OnClickListener{

	/**
	 * Set to this activity in onCreate; used for toasts, intents, resources and the occupation tag
	 * views.
	 */
	private Context context;
	//标题栏
	private View contentView,view_title;
	private TextView tv_title,tv_title_left,tv_title_right;
	private ImageView iv_title_left,iv_title_right;
	// 拍照生成图片的绝对路径
	private String camera_fileName;
	
	/**
	 * imgName is the crop output file name and uritempFile its file URI; startPhotoZoom sets both,
	 * request 3 decodes the URI, and the upload sends the name.
	 */
	String imgName;
	Uri  uritempFile;
	private RoundImageView img_photo;
	private String TAG = "==PersonalDataActivity==";
	/**
	 * Created in onCreate after init; only PostPersonalInfoTask uses it.
	 */
	private HttpInterfaces interfaces = null;
	private LoginBaseModel loginBaseModel = null;
	private RelativeLayout rel_edit_photo,rel_gender,rel_nick_name,rel_address,rel_phone,rel_dicm,
			rel_size,rel_price,rel_introduce,rel_video,rel_position;
	private TextView text_nick_name,text_gender,text_address,text_tel,text_experience;
	private LinearLayout lin_experience,lin_position;
	/**
	 * Replaced by the shared model's area list on each setUserInfo call.
	 */
	private ArrayList<MemberOrderAddressBaseModel> annMemberArea = new ArrayList<MemberOrderAddressBaseModel>();
	/**
	 * Holds the nickname last shown by setUserInfo; it is sent unchanged alongside each gender
	 * choice.
	 */
	String nickName = "";
	Boolean isBundleSaved = false;
	/**
	 * Written by PostPersonalInfoTask.TaskMain and read by its OnTaskDone, so the two steps share
	 * the reply through this field.
	 */
	LoginModel loginModel;
	private ThreadWithDialogTask task;
	/**
	 * Filled from the member's sex in setUserInfo and overwritten by the gender dialog just before
	 * the post task starts.
	 */
	private String gender = "";
	int widthPixels;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		widthPixels = CustomApplication.app.displayMetrics.widthPixels;
		contentView = LayoutInflater.from(context).inflate(R.layout.activity_my_personal_info, null);
		setContentView(contentView);
		// init only reads views and the shared login model, so it can run before task and
		// interfaces exist; both are in place before any click can use them.
		init();
		task = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//隐藏软键盘，不让它自动弹出
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forcing the soft input and then hiding it with the content view's window token leaves
        // the keyboard closed each time the page comes to the front.
        imm.showSoftInput(contentView, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
	}
	
	public void init(){
		// setTitle must run first because it assigns iv_title_left, which gets a click listener
		// below; without it that field would still be null.
		setTitle(View.GONE,View.VISIBLE,"我的资料",View.GONE);
		img_photo = (RoundImageView) findViewById(R.id.img_photo);
		rel_edit_photo = (RelativeLayout) contentView.findViewById(R.id.rel_edit_photo);
		rel_gender = (RelativeLayout) contentView.findViewById(R.id.rel_gender);
		text_gender = (TextView) contentView.findViewById(R.id.text_gender);
		rel_nick_name = (RelativeLayout) contentView.findViewById(R.id.rel_nick_name);
		text_nick_name = (TextView) contentView.findViewById(R.id.text_nick_name);
		text_address = (TextView) contentView.findViewById(R.id.text_address);
		text_tel = (TextView) contentView.findViewById(R.id.text_tel);
		rel_address = (RelativeLayout) contentView.findViewById(R.id.rel_address);
		rel_phone = (RelativeLayout) contentView.findViewById(R.id.rel_phone);
		rel_dicm = (RelativeLayout) contentView.findViewById(R.id.rel_dicm);
		rel_size = (RelativeLayout) contentView.findViewById(R.id.rel_size);
		rel_price = (RelativeLayout) contentView.findViewById(R.id.rel_price);
		rel_introduce = (RelativeLayout) contentView.findViewById(R.id.rel_introduce);
		rel_video = (RelativeLayout) contentView.findViewById(R.id.rel_video);
		lin_experience = (LinearLayout) contentView.findViewById(R.id.lin_experience);
		text_experience = (TextView) contentView.findViewById(R.id.text_experience);
		rel_position = (RelativeLayout) contentView.findViewById(R.id.rel_position);
		lin_position = (LinearLayout) contentView.findViewById(R.id.lin_position);
		// Dimension, size, introduction, video and experience rows are hidden; their listeners are
		// still attached below, but hidden views take no clicks.
		rel_dicm.setVisibility(View.GONE);rel_size.setVisibility(View.GONE);
		rel_introduce.setVisibility(View.GONE);rel_video.setVisibility(View.GONE);
		lin_experience.setVisibility(View.GONE);
		
		iv_title_left.setOnClickListener(this);
		rel_edit_photo.setOnClickListener(this);
		rel_gender.setOnClickListener(this);
		rel_nick_name.setOnClickListener(this);
		rel_address.setOnClickListener(this);
		rel_phone.setOnClickListener(this);
		rel_dicm.setOnClickListener(this);
		rel_size.setOnClickListener(this);
		rel_price.setOnClickListener(this);
		rel_introduce.setOnClickListener(this);
		rel_video.setOnClickListener(this);
		lin_experience.setOnClickListener(this);
		rel_position.setOnClickListener(this);
		
		// Runs last because it writes into all the views looked up above.
		setUserInfo();
	}
	
	/**
	 * 标题设置
	 */
	public void setTitle(int textLeft,int imgLeft,String title,int right){
		// The three int arguments are View visibility constants for the left text, left image and
		// right text; the right image is looked up but its visibility is left as laid out.
		view_title = contentView.findViewById(R.id.view_title);
		tv_title = (TextView)view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title_left = (TextView)view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right = (TextView)view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
	}
	
	/**
	 * 显示用户信息
	 */
	private void setUserInfo()
	{
		loginBaseModel = CustomApplication.app.loginBaseModel;
		// Without a login model the method returns early, leaving every row as the layout defines
		// it.
		if(loginBaseModel == null){
			Log.e(TAG, "loginBaseModel == null登录信息为空");
			return;
		}
		MemberInfoModel memberInfo = loginBaseModel.getAnnMember();
		annMemberArea = loginBaseModel.getAnnMemberArea();
		//1、工作地址
		if(annMemberArea!=null && annMemberArea.size()!=0){
			MemberOrderAddressBaseModel  model;
			String province ;
			String city ;
			StringBuffer cityBuffer = new StringBuffer();
			
			// Each non-null area adds its city, or its province when the city is null or 不限,
			// followed by a space; areas (A, null), (B, 不限), (C, D) give "A B D ".
			for(int i=0;i<annMemberArea.size();i++){
				model = annMemberArea.get(i);
				if(model!=null){
					province = model.getProvince();
					city = model.getCity();
					if(city ==null){
						cityBuffer.append(province+" ");
					}else if("不限".equals(city)){
						cityBuffer.append(province+" ");
					}else{
						cityBuffer.append(city+" ");
					}
				}
			}
			text_address.setText(""+cityBuffer.toString());
		}else{
			text_address.setText("");
		}
		// Login name and account are fallbacks; when member info exists its name and mobile
		// replace them, even if those are null.
		nickName = loginBaseModel.getName();
		String phone = loginBaseModel.getAccount();
		String exprence = "";
		String userPhotoUrl = "";
		if(memberInfo != null){
			nickName = memberInfo.getName();
			phone = memberInfo.getMobile();
			memberInfo.getRemark();
			memberInfo.getBust();
			memberInfo.getWaistline();
			memberInfo.getHip();
			exprence = memberInfo.getJobExp();
			userPhotoUrl = memberInfo.getHeadimgurl();
			gender = memberInfo.getSex();
		}else{
			Log.e(TAG , "memberInfo == null");
		}
		// Both null and empty gender show a blank label; the same rule applies to the nickname
		// below.
		if("".equals(gender) || gender==null){
			text_gender.setText("");
		}else{
			text_gender.setText(""+gender);
		}
		if("".equals(nickName) || nickName==null){
			text_nick_name.setText("");
		}else{
			text_nick_name.setText(""+nickName);
		}
		text_tel.setText(phone+"");
		// An empty or null job experience shows the 点击设置 prompt instead of a blank.
		if("".equals(exprence) || exprence==null){
			text_experience.setText("点击设置");
		}else{
			text_experience.setText(exprence+"");
		}
		
		// Only a null URL skips loading; the relative path is appended to the fixed files base and
		// kept in the view tag, which async reads as the address to load.
		if(userPhotoUrl!=null)
		{
			img_photo.setTag("http://www.notice-app.example/files" + userPhotoUrl);
			async(img_photo);
		}else{
			Log.e(TAG, "userPhotoUrl == null");
		}
		/**
		 * 2、职业
		 */
		ArrayList<MemberOccBaseModel> memberOccModels = loginBaseModel.getAnnMemberOcc();
		// Clearing first matters because setUserInfo runs after every activity result; without it
		// the tags would be added again each time.
		lin_position.removeAllViews();
		
		if(memberOccModels == null || memberOccModels.size()==0){
		}else{
			for(int i=0;i<memberOccModels.size();i++){
				MemberOccBaseModel model = memberOccModels.get(i);
				String professionName = model.getName();
				// 创建标签
				TextView textView = new TextView(context);
				textView.setText(professionName+"");
				textView.setTextColor(context.getResources().getColor(R.color.white));
				textView.setTextSize(11);
				textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_selector_loginwx));
				textView.setEnabled(false);
				LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(15, 0, 0, 0);
				textView.setLayoutParams(lp);
				textView.setPadding(6, 3, 6, 3);
				//将标签加入到布局中
				lin_position.addView(textView);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Editing rows start their page with request code 0, which onActivityResult handles only
		// through the setUserInfo refresh at its top.
		switch(v.getId()){
		case R.id.rel_position://职业
			Intent intentProfession = new Intent(this, MyProfessionActivity.class);
			startActivityForResult(intentProfession, 0);
			break;
		case R.id.rel_address://工作地点
			Intent intentWork = new Intent(context, MyOrderAddressActivity.class);
			startActivityForResult(intentWork, 0);
			break;
			case R.id.rel_price://接单报价
				// With no occupations a toast asks the user to add one; with exactly one whose
				// value is 否 a toast says no price is needed; any other case, such as two
				// occupations both valued 否, opens the price page.
				ArrayList<MemberOccBaseModel> annMemberOcc = loginBaseModel == null ? null : loginBaseModel.getAnnMemberOcc();
				if(annMemberOcc == null || annMemberOcc.size()==0){
					Log.e(TAG, "职业集合为空");
					UiUtil.showToast(context, "请先完善您的职业");
				}else{
					if(annMemberOcc!=null && annMemberOcc.size()==1){
						MemberOccBaseModel model = annMemberOcc.get(0);
						String value = model.getValue();
						String proName = model.getName();
						if("否".equals(value)){
							Log.d(TAG, "选填："+proName);
							UiUtil.showToast(context, "经纪人不必填写接单价格");
						}else{
							Intent intentPrice = new Intent(context, MyOrderPriceActivity.class);
							startActivityForResult(intentPrice, 0);
						}
					}
					else{
						Intent intentPrice = new Intent(context, MyOrderPriceActivity.class);
						startActivityForResult(intentPrice, 0);
					}
				}
			break;
		case R.id.rel_size://三维
			Intent intentSize = new Intent(context, MySizeActivity.class);
			startActivityForResult(intentSize, 0);
			break;
		case R.id.rel_introduce://自我介绍
			Intent intentIntroduce = new Intent(context, MyIntroductionActivity.class);
			startActivityForResult(intentIntroduce, 0);
			break;
		case R.id.rel_edit_photo:
			showPickPhotoPopupWindow();
			break;
		case R.id.rel_gender:
			showSetGenderPopupWindow();
			break;
		case R.id.rel_nick_name:
			Intent intent = new Intent(context, MyNickNameActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.rel_phone:
			Intent intentRel = new Intent(context, ContactInfoActivity.class);
			startActivityForResult(intentRel, 0);
			break;
		case R.id.rel_dicm:
			Intent intentDicm = new Intent(context, MyDicmlActivity.class);
			startActivityForResult(intentDicm, 0);
			break;
		case R.id.rel_video:
			Intent intentVideo = new Intent(context, MyVideoLinkActivity.class);
			startActivityForResult(intentVideo, 0);
			break;	
		case R.id.lin_experience:
			Intent intentJobExp = new Intent(context, MyJobExpActivity.class);
			startActivityForResult(intentJobExp, 0);
			break;
		// The back arrow in the title bar, wired in init, closes the page.
		case R.id.iv_title_left:
			finish();
			break;	
		}
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		// The camera file path and the crop output are kept across recreation, because they must
		// outlive the camera and crop activities.
		bundle.putString("save_camera_fileName",camera_fileName);
		bundle.putParcelable("save_crop_uri", uritempFile);
		bundle.putString("save_crop_imgName", imgName);
		// Marks that state was saved; nothing else in this class reads the flag.
		isBundleSaved = true;
		super.onSaveInstanceState(bundle);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle bundle)
	{
		// All three keys are written on every save, null values included, so after recreation the
		// fields take exactly the saved values.
		if (bundle.containsKey("save_camera_fileName"))
			camera_fileName = bundle.getString("save_camera_fileName");
		if (bundle.containsKey("save_crop_uri"))
			uritempFile = bundle.getParcelable("save_crop_uri");
		if (bundle.containsKey("save_crop_imgName"))
			imgName = bundle.getString("save_crop_imgName");
			super.onRestoreInstanceState(bundle);
	}
	
	
	/**
	 * 裁剪图片
	 */
	public void startPhotoZoom(Uri uri){
		
		Log.d(TAG, "裁剪图片宽高:"+ CustomApplication.app.displayMetrics.widthPixels);
		
		// Starts the system crop action; the extras ask for a 1:1 crop scaled to 400 by 400
		// pixels, returned under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		
		intent.setDataAndType(uri, AppFinal.IMAGE_UNSPECIFIED);  
		Log.d("Uri:",uri+"");
		
		intent.putExtra("crop", "true");
		
		intent.putExtra("aspectX", 1);//宽高的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 400);//输出圖片大小
		intent.putExtra("outputY", 400);
		imgName = System.currentTimeMillis() + ".jpg" ;
		// The crop output name uses the current millisecond time, so each crop gets a fresh file;
		// imgName and uritempFile stay in fields so that request 3 and the upload can find it.
		// Both are saved with the instance state so they survive recreation.
		uritempFile = Uri.parse("file:///" + AppFinal.CACHE_DIR_UPLOADING_IMG + "/" + imgName);
		// The crop result is written to this file rather than returned in the intent data, which
		// is why request 3 reads uritempFile instead of data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Runs for every result, cancelled ones included, so the page re-reads the shared login
		// model whenever any child page returns.
		setUserInfo();//信息刷新
		if (resultCode == Activity.RESULT_OK){
			switch (requestCode){
			case 1:// 拍照 
				// Relies on camera_fileName, set by takePhoto or restored from the saved state,
				// where the camera wrote its image.
				File temp = new File(camera_fileName);
				Uri uri = Uri.fromFile(temp);
				startPhotoZoom(uri);
				break;
			case 2: {// 相册选择 
				if (data != null) {
					// The picked content URI is turned into a file path by AppFinal.getPath and
					// then into a file URI for the crop step.
					Uri selectedImageUri = data.getData();
					String picPath = AppFinal.getPath(this, selectedImageUri);
					File file = new File(picPath);
					uri = Uri.fromFile(file);
					startPhotoZoom(uri);
				}
				break;
			}
			case 3:
					//JPG文件转换成位图信息对象
					Bitmap bitmap;
					try {
						// Decodes the cropped file; if it cannot be opened the stack trace is
						// printed and nothing is uploaded. Afterwards the case falls into default,
						// which only breaks.
						bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
						Drawable dr = new BitmapDrawable(bitmap);
						SendUserPhoto(imgName,dr);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
			default:
				break;
			}
		}
	}
	
	/**
	 * 设置性别
	 */
	private void showSetGenderPopupWindow() {
		View pview = LayoutInflater.from(this).inflate(R.layout.layout_set_gender, null);
		TextView tv_male = (TextView) pview.findViewById(R.id.tv_male);
		TextView tv_female = (TextView) pview.findViewById(R.id.tv_female);
		TextView tv_secret = (TextView) pview.findViewById(R.id.tv_secret);
		TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(pview, true, 1.0f, 0.35f, 1.0f);
		builder.show();
		
		tv_show_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		tv_male.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each option stores the choice in gender before starting the task, because
				// TaskMain reads that field; the dialog closes right after the task is started.
				gender = "男";
				task.RunWithMsg(PersonalDataActivity.this, new PostPersonalInfoTask(), "正在提交...");
				builder.dismiss();
			}
		});
		tv_secret.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gender = "保密";
				task.RunWithMsg(PersonalDataActivity.this, new PostPersonalInfoTask(), "正在提交...");
				builder.dismiss();
			}
		});
		tv_female.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gender = "女";
				task.RunWithMsg(PersonalDataActivity.this, new PostPersonalInfoTask(), "正在提交...");
				builder.dismiss();
			}
		});
		
		// Replaces the cancel listener set above with one that does the same thing.
		tv_show_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		builder.setOnDismissListener(new OnDismissListener() { //弹出框关闭触发
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}
	
	/**
	 * 设置头像
	 */
	private void showPickPhotoPopupWindow() {
		View pview = LayoutInflater.from(this).inflate(R.layout.layout_pick_photo_select, null);
		TextView tv_pick_from_take = (TextView) pview.findViewById(R.id.tv_pick_from_take);
		TextView tv_pick_from_dicm = (TextView) pview.findViewById(R.id.tv_pick_from_dicm);
		TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(pview, true, 1.0f, 0.216f, 1.0f);
		builder.show();
		
		tv_show_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		// Camera and gallery choices both close the dialog after starting their pick; the result
		// arrives in onActivityResult.
		tv_pick_from_take.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();//拍照
				builder.dismiss();
			}
		});
		tv_pick_from_dicm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPic();//本地
				builder.dismiss();
			}
		});
		
		tv_show_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		builder.setOnDismissListener(new OnDismissListener() { //弹出框关闭触发
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}
	
	/**
	 * 拍照
	 */
	public void takePhoto() {
		// 用来保存相机拍摄的图片
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Names the file with an nc_ prefix and the current millisecond time in the image cache
		// directory, so each shot gets its own file.
		File file = new File(AppFinal.CACHE_DIR_IMAGE, "nc_" + System.currentTimeMillis() + ".jpg");
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// 使用这个属性保存照片的绝对路径
		camera_fileName = file.getAbsolutePath();
		startActivityForResult(cameraIntent, 1);
	}
	
	/**
	 * 本地选择头像
	 */
	public void selectPic() {
		Intent localIntent = new Intent(Intent.ACTION_GET_CONTENT);
		localIntent.setType(AppFinal.IMAGE_UNSPECIFIED);
		
		// Wraps the content picker in a chooser; the result comes back under request code 2.
		startActivityForResult(Intent.createChooser(localIntent, "选择图片"), 2);
	}
	
	/**
	 * 上传用户头像
	 */
	public void SendUserPhoto(String imgPath,final Drawable dr){
		// Sends an empty imgType form field and a file part keyed file2 whose value is imgPath,
		// which from request 3 is the crop file name rather than a full path.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("imgType", "");
		HashMap<String, String> mapFile = new HashMap<String, String>();
		mapFile.put("file2", imgPath);
		UpLoadPhotoParser jsonParser = new UpLoadPhotoParser();
		RequestVo reqVo = new RequestVo();
		reqVo.jsonParser = jsonParser;
		reqVo.requestFileMap = mapFile;
		// With useFullUrl set, the upload goes to the photo URL constant as given.
		reqVo.fullUrl = AppConstants.URL_POST_PHOTO;		//上传头像路径
		reqVo.useFullUrl = true;
		reqVo.showDlg = true;
		
		super.getDataByPost(reqVo,new DataCallback<UploadPhotoModel>() {

			@Override
			public void processData(UploadPhotoModel vo, boolean flag) {
				// A null reply and any status other than success both show the failure toast and
				// leave the current photo in place.
				if (vo == null) {
					UiUtil.showToast(context, "图像上传失败！");
				} else if ("success".equals(vo.getStatus())) {
					UiUtil.showToast(context, "图像上传成功！");
					String newImgUrl = vo.getData();
					Log.d(TAG, "newImgUrl:"+newImgUrl);
					// When member info exists, the member's head image URL is updated in the shared
					// model so that setUserInfo, run on later results, shows the new photo.
					if (CustomApplication.app.loginBaseModel.getAnnMember() != null)
						CustomApplication.app.loginBaseModel.getAnnMember().setHeadimgurl(""+newImgUrl);
					// The returned relative path is joined to the same files base used in
					// setUserInfo and loaded into the round image.
					img_photo.setTag("http://www.notice-app.example/files"+newImgUrl);
					async(img_photo);
					
					// 保存到融云
					UserInfo userInfo = new UserInfo(CustomApplication.app.loginBaseModel.getAccount(),
							CustomApplication.app.loginBaseModel.getName(), Uri.parse((String) img_photo.getTag()));// 更新头像
					RongIM.getInstance().refreshUserInfoCache(userInfo);// 刷新UserInfo缓存
				} else {
					UiUtil.showToast(context, "图像上传失败！");
					Log.d(TAG, "图像上传失败！");
				}
			}
		});
	}
	/**
	 * Loads the image at the URL held in the view's tag through the shared ImageLoader, so the tag
	 * must be set before calling; the view changes only when a bitmap arrives, and then it gets a
	 * rounded copy.
	 */
	private void async(final ImageView imageView) {
		ImageCallback mCallback = new ImageCallback() {

			@Override
			public void imageLoaded(Bitmap bmp, String url) {
				if (bmp != null) {
					Bitmap imgFit = UiUtil.getCroppedRoundBitmap(bmp, 40);
					// 要赋的控件/
					imageView.setImageBitmap(imgFit);
				}

			}
		};
		ImageLoader imageUtil = ImageLoader.getInstance();
		imageUtil.asyncLoadBitmap((String) imageView.getTag(), 100, mCallback);
	}
	
	//个人资料提交任务
	//-------------------------------------------------------------------------
	private class PostPersonalInfoTask implements ThreadWithDialogListener {
		
		@Override
		public boolean TaskMain() {
			loginModel = interfaces.postPersonalInfo(nickName, gender, "");
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (loginModel == null) {
				UiUtil.showToast(context, "保存失败");
				return false;
			} else {
				if (loginModel.getStatus().equals("success")) {
					UiUtil.showToast(context, "保存成功！");
					// On success both application-wide models are replaced, so later setUserInfo
					// calls and other pages read the updated profile.
					CustomApplication.app.loginModel = loginModel;
					CustomApplication.app.loginBaseModel = loginModel.getData();
					MemberInfoModel memberInfo = loginBaseModel.getAnnMember();
					Log.d(TAG, "更改之后的性别："+(memberInfo == null ? null : memberInfo.getSex()));
					// The label shows the locally chosen gender rather than a value read back from
					// the reply.
					text_gender.setText(""+gender);
				}else{
					// Any status other than success shows the server's message as a toast.
					UiUtil.showToast(context, loginModel.getMessage());
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
}
