/*
 * Lets a user sign up for a notice by collecting six uploaded photos, a price and an optional
 * video link, then posting the sign-up request. On creation it fetches the photos already uploaded
 * for this membership into the static pics list, which a fixed six-cell grid adapter draws;
 * tapping an empty cell opens a source picker and tapping a filled one offers deletion. Camera and
 * gallery images go through a square 400x400 crop, the cropped file is written to the upload cache
 * and posted, and the returned image record is appended to pics. pics and IsRefresh are static, so
 * code outside this activity can change the list and ask for a redraw on the next resume. The
 * submit button sends the request only when a price is known or typed and at least six photos are
 * present.
 */
package com.belnevo.appnotice.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.MyPicSelectActivity;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.belnevo.appnotice.model.ImageModel;
import com.belnevo.appnotice.model.ImagesModel;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.RequestVo;
import com.belnevo.appnotice.model.UploadImgModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.AppFinal;
import com.util.tool.ImageHelper;
import com.util.tool.UiUtil;
import com.util.tool.UpLoadImgParser;
import com.util.weight.CustomDialog;
import com.util.weight.MyDialog;
import com.util.weight.MyDialog.MyDialogListener;
import com.util.weight.SelfGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NoticeSignUpEditActivity extends BaseActivity{
	
	private Activity				context;
	private ImageView				iv_title_left;
	private ImageView				iv_title_right;
	private TextView				tv_title;
	private TextView				tv_title_left;
	private TextView				tv_title_right;	
	private View					view_title;
	
	private TextView				btn_upload_photo;// 报名提交按钮
	private LinearLayout			layout_show_pic;// 展示图片按钮
	private EditText				et_price_low;// 转发价格输入框
	private LinearLayout			layout_price;
	
	private SelfGridView			gridview_photos;// 显示图片Gridview
	
	private final String TAG = NoticeSignUpEditActivity.class.getSimpleName();
	
	private CheckBox				cb_videolink;// 添加视频链接
	
	private ThreadWithDialogTask	tdt;
	/**
	 * Passed unchanged as the last argument of the sign-up request.
	 */
	private String fromTo = "ANDROID";
	/**
	 * Never reassigned here, so the sign-up always sends an empty remark.
	 */
	private String remark = "";
	private String videoLink = "";
	private NoticeBaseModel noticeModel;
	/**
	 * "-1" marks that the caller gave no fixed price, so the user must type one; init also maps a
	 * missing extra to "-1".
	 */
	private String price = "-1";
	/**
	 * The price actually sent or previewed: copied from price, or from the input field when price
	 * is "-1", just before submit or preview.
	 */
	private String noticePrice = "-1";
	private String pId;
	private String annAnnoMembId;
	/**
	 * Static, so it outlives this activity instance; every adapter refresh points adapter.list
	 * back at this same list.
	 */
	public static ArrayList<ImageBaseModel> pics = new ArrayList<ImageBaseModel>(); // 报名图片
	/**
	 * Set from outside to make onResume rebind and redraw the grid once, after which it is
	 * cleared.
	 */
	public static boolean IsRefresh = false;

	private static final int TAKE_PHOTO = 1;// 拍照
	private static final int TAKE_SELF_ALBUM = 2;// 从手机相册选择
	private static final int CROP_PHOTO = 3;// 裁剪
	/**
	 * Absolute path given to the camera as its output file; saved in the instance state so the
	 * TAKE_PHOTO result can still find the file if the activity is recreated while the camera
	 * runs.
	 */
	private String				camera_fileName;							
	
	// 临时裁剪图片地址
	Uri uritempFile;
	
	String imgName;
	
	/**
	 * Only the value "public" switches uploads to the PHOTO image type; any other value, including
	 * this empty default, uploads as ANN.
	 */
	String type = "";
	
	ArrayList<ImageBaseModel> dicmPersonal = new ArrayList<ImageBaseModel>();
	MyGridViewAdapter adapter = null;
	//true 隐藏
	boolean  isCheckBoxGone = true;
	
	/**
	 * Grid position picked for deletion; LoadSignUpPhotoDeleteThread reads it both on its worker
	 * step and when it removes the entry.
	 */
	int selectIndex = -1;
	
	HttpInterfaces interfaces;
	
	Boolean isBundleSaved = false;
	
	Map<Integer, ImageBaseModel> checked = new HashMap<Integer, ImageBaseModel>();
	
	String imageids = "";
	
	BaseDataObject object;
	
	ArrayList<ImageBaseModel> dicmPersonalDeleted = new ArrayList<ImageBaseModel>();
	
	ImageModel  dataObject,imageModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_signupedit);
		tdt = new ThreadWithDialogTask();
		init();
		// Used by the adapter and the toast calls, which run only after onCreate has returned.
		context = this;
		// Loads the photos already uploaded for this membership, under a progress dialog, before
		// the user adds more.
		tdt.RunWithMsg(this, new GetLastSignupPhotoTask(), "");
	}
	
	public void init() {
		noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra("NoticeModel");
		pId = getIntent().getStringExtra("pId");
		annAnnoMembId = getIntent().getStringExtra("annAnnoMembId");
		// A missing "price" extra becomes "-1", meaning the user must enter the amount.
		price = getIntent().getStringExtra("price") == null ? "-1" : getIntent().getStringExtra("price");	
		
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);

		tv_title_right.setVisibility(View.GONE);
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

		tv_title.setText("报名");
		
		gridview_photos = (SelfGridView) findViewById(R.id.gridview_photos);
		btn_upload_photo = (TextView) findViewById(R.id.btn_upload_photo);
		btn_upload_photo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no fixed price the typed amount must be non-blank after trimming; e.g. "  "
				// is rejected with a toast.
				if(price != null && price.equals("-1") && et_price_low.getText().toString().trim().length() == 0){
					Toast.makeText(NoticeSignUpEditActivity.this, "金额不能为空！", Toast.LENGTH_SHORT).show();
				}else{	
					if(price != null && price.equals("-1")){
						// The untrimmed text is stored, so surrounding spaces go to the server.
						noticePrice = et_price_low.getText().toString();
					}else{
						noticePrice = price;
					}
					// Exactly six grid cells exist, so fewer than six photos blocks submission;
					// e.g. with 5 photos only the toast appears and no request is sent.
					if(pics.size() < 6){
						Toast.makeText(NoticeSignUpEditActivity.this, "请选择6张图片", Toast.LENGTH_SHORT).show();						
					}else{
						if(cb_videolink.isChecked()){
							// The link comes from the logged-in member's profile; a null link is
							// sent as "".
							videoLink = CustomApplication.app.loginBaseModel.getAnnMember().getVideoLink() == null ? "" : CustomApplication.app.loginBaseModel.getAnnMember().getVideoLink();
						}else{
							videoLink = "";
						}
						tdt.RunWithMsg(NoticeSignUpEditActivity.this, new LoadSignUpThread(), "正在加载…");
					}
				}
			}
		});
		
		// The count is fixed at 6, so the grid always shows six cells and cells past the end of
		// pics act as add slots.
		adapter = new MyGridViewAdapter(pics,6);
		
		gridview_photos.setAdapter(adapter);
		
		gridview_photos.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// E.g. with 3 photos, tapping position 3 opens the picker, while tapping
					// position 1 asks to delete that photo; null entries also count as empty
					// slots.
					if(position >= pics.size() || pics.get(position) == null){
						showPickPhotoPopupWindow();
					}else{
						selectIndex = position;
						final MyDialog dialog = new MyDialog(NoticeSignUpEditActivity.this);
						dialog.setTitle("提示");
						dialog.setMessage("确定删除？");
						dialog.setOnButtonGroupClick("取消", new MyDialogListener() {
							
							@Override
							public void onClick() {
								dialog.dismiss();
							}
						}, "确定", new MyDialogListener() {
							
							@Override
							public void onClick() {
								dialog.dismiss();
								tdt.RunWithMsg(NoticeSignUpEditActivity.this, new LoadSignUpPhotoDeleteThread(), "正在删除…");
							}
						});
						dialog.show();
					}
				}
		});
		
		
		layout_show_pic = (LinearLayout) findViewById(R.id.layout_show_pic);
		cb_videolink = (CheckBox) findViewById(R.id.cb_videolink);
		layout_price = (LinearLayout) findViewById(R.id.layout_price);
		et_price_low = (EditText) findViewById(R.id.et_price_low);
		
		// A fixed price needs no input, so the price row is hidden.
		if(price != null && !price.equals("-1")){
			layout_price.setVisibility(View.GONE);
		}else{
			layout_price.setVisibility(View.VISIBLE);
		}
		
		// The preview button is hidden only for notices of type "PT".
		if (!noticeModel.getType().equals("PT")) {
			layout_show_pic.setVisibility(View.VISIBLE);
		}else{
			layout_show_pic.setVisibility(View.GONE);
		}
		
		layout_show_pic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int picNum = pics.size();
				// Preview opens only when at least one photo exists; it sends the photos' relative
				// URLs and the current price, which may be an empty string if nothing was typed.
				if(picNum > 0){
					String[] picUrls = new String[picNum];
					for(int i=0; i<pics.size(); i++){
						picUrls[i] = pics.get(i).getImgUrl();
					}
					if(price != null && price.equals("-1")){
						noticePrice = et_price_low.getText().toString();
					}else{
						noticePrice = price;
					}
					Intent intent = new Intent();
					intent.setClass(NoticeSignUpEditActivity.this, ShowSignUpActivity.class);
					intent.putExtra("pics", picUrls);
					intent.putExtra("Notice", noticeModel);
					intent.putExtra("price", noticePrice);
					startActivity(intent);
				}
			}
		});
	}
	
    public void onSaveInstanceState(Bundle savedInstanceState) {  
    	savedInstanceState.putString("save_camera_fileName", camera_fileName);
        // Only the camera file path is saved; the photo list lives in the static pics field.
        isBundleSaved = true;
        super.onSaveInstanceState(savedInstanceState);  
    }  
  
    @Override  
    public void onRestoreInstanceState(Bundle savedInstanceState) {  
    	if(savedInstanceState.containsKey("save_camera_fileName")){
    		camera_fileName = savedInstanceState.getString("save_camera_fileName");
    	}  
    	super.onRestoreInstanceState(savedInstanceState);  
    }  
    
    @Override
	protected void onResume() {
		super.onResume();
		if(IsRefresh){
			IsRefresh = false;
			// Rebinding the same static list and notifying redraws cells that outside code may
			// have changed.
			adapter.list = pics;
			adapter.notifyDataSetChanged();
		}
	}
    @SuppressLint("SdCardPath")
	public void startPhotoZoom(Uri uri){
		Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri,AppFinal.IMAGE_UNSPECIFIED );
         intent.putExtra("crop", "true");
         intent.putExtra("aspectX",1);
         intent.putExtra("aspectY",1 );
         intent.putExtra("outputX",400);
         intent.putExtra("outputY", 400);
         // A millisecond timestamp names the crop output, so successive crops get separate files
         // in the upload cache.
         imgName = System.currentTimeMillis()+".jpg";
         uritempFile = Uri.parse("file:///" +  AppFinal.CACHE_DIR_UPLOADING_IMG+ "/" + imgName);
         // The crop app writes to this file URI; the CROP_PHOTO branch reads it back from
         // uritempFile.
         intent.putExtra("output", uritempFile);
         intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
         startActivityForResult(intent,CROP_PHOTO);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed camera, gallery and crop results are all ignored, leaving the list
		// unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
		case TAKE_PHOTO:
			// The camera was given EXTRA_OUTPUT, so the result is read from the saved path rather
			// than from the returned intent.
			Uri uri1 = Uri.fromFile(new File(camera_fileName));
			startPhotoZoom(uri1);
			break;
		case TAKE_SELF_ALBUM:
			// The gallery returns a content Uri; AppFinal.getPath turns it into a file path so it
			// can be re-wrapped as a file Uri for cropping.
			String filePath = AppFinal.getPath(this, data.getData());
			Uri uri = Uri.fromFile(new File(filePath));
			startPhotoZoom(uri);			
			break;
		case CROP_PHOTO:
			try {
				// Decodes the cropped image and writes it to imgPath, the same file uritempFile
				// names, then uploads it by name; if the file is missing only a stack trace is
				// printed and nothing is uploaded.
				Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
				String imgPath = AppFinal.CACHE_DIR_UPLOADING_IMG + "/"+imgName;
				ImageHelper.write(bitmap, imgPath);
				SendUserPhoto(imgName);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}	
			break;
		default:
			break;
		}
	}
	
	/** 弹出拍照或者从相册选择 **/
	private void showPickPhotoPopupWindow() {
		View pview = LayoutInflater.from(NoticeSignUpEditActivity.this).inflate(R.layout.layout_pick_photo_select, null);

		TextView tv_pick_from_take = (TextView) pview.findViewById(R.id.tv_pick_from_take);
		TextView tv_pick_from_dicm = (TextView) pview.findViewById(R.id.tv_pick_from_dicm);
		TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		TextView tv_pick_from_self = (TextView) pview.findViewById(R.id.tv_pick_from_self);

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(pview, true, 1.0f, 0.4f, 1.0f);

		builder.show();

		tv_show_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		
		// 照相
		tv_pick_from_take.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
				builder.dismiss();
			}
		});

		// 从手机相册中选
		tv_pick_from_dicm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPic();
				builder.dismiss();
			}
		});
		
		// 从自己相册中选
		tv_pick_from_self.setVisibility(View.VISIBLE);
		tv_pick_from_self.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NoticeSignUpEditActivity.this, MyPicSelectActivity.class);
				intent.putExtra("annAnnoMembId", annAnnoMembId);
				intent.putExtra("picNum", pics.size());
				startActivity(intent);
				builder.dismiss();
			}
		});

		tv_show_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				builder.dismiss();
			}
		});

		builder.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

	}
	
	/** 启动拍照，并保存到临时文件 **/
	public void takePhoto() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// The photo goes to the image cache directory with a timestamped "nc_" name.
		File pictureFileDir = new File(AppFinal.CACHE_DIR_IMAGE);
		File takePhotoFile = new File(pictureFileDir, "nc_" + System.currentTimeMillis() + ".jpg");

		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takePhotoFile));

		// Stored before launching so onActivityResult and the saved instance state both know where
		// the camera will write.
		camera_fileName = takePhotoFile.getAbsolutePath();
		
		startActivityForResult(cameraIntent, TAKE_PHOTO);
	}

	public void selectPic() {
		// Opens any app able to return an image through a chooser; the result arrives as
		// TAKE_SELF_ALBUM.
		Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
		localIntent.setType(AppFinal.IMAGE_UNSPECIFIED);
		startActivityForResult(Intent.createChooser(localIntent, "选择图片"), TAKE_SELF_ALBUM);
	}

	/**
	 * Fetches the member's album through the interfaces field, stores its data in the
	 * application-wide dicmData and redraws the grid; a null response shows a failure toast and
	 * returns false.
	 */
	private class GetDicmTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			dataObject = interfaces.getDicm();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataObject == null) {
				UiUtil.showToast(context,"获取相册失败");
				return false;
			} else {
				if (dataObject.getStatus().equals("success")) {
					UiUtil.showToast(context,"获取相册成功！");
					CustomApplication.app.dicmData = dataObject.getData();
					adapter.notifyDataSetChanged();
				} else {
					UiUtil.showToast(context,""+dataObject.getMessage());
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
	 * Fetches the photos already uploaded for this notice member and membership pair and replaces
	 * pics with them.
	 */
	private class GetLastSignupPhotoTask implements ThreadWithDialogListener {
		ImagesModel  dataObject = null;

		@Override
		public boolean TaskMain() {
			HttpInterfaces interfaces = new HttpInterfaces(NoticeSignUpEditActivity.this);
			dataObject = interfaces.getNoticeSignUpPhoto(noticeModel.getMemberId(),annAnnoMembId);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// On a null or non-success response the current list is kept and the server message,
			// or a generic failure text, is shown.
			if (dataObject == null || !dataObject.getStatus().equals("success")) {
				if(dataObject != null){
					UiUtil.showToast(context,""+dataObject.getMessage());
				}else{
					UiUtil.showToast(context,"获取相册失败");
				}
			} else {
				// On success the list is cleared first, so an empty or null data set leaves the
				// grid showing six add slots.
				pics.clear();
				if(dataObject.getData() != null && dataObject.getData().size() > 0){
					pics.addAll(dataObject.getData());
				}
				adapter.list = pics;
				adapter.notifyDataSetChanged();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
	/**
	 * Draws a fixed number of cells; cells with an entry in list show the remote image and the
	 * rest show the add placeholder.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		int count = 0;
		ArrayList<ImageBaseModel> list;
		DisplayImageOptions options;

		public MyGridViewAdapter(ArrayList<ImageBaseModel> list, int count) {
			this.count = count;
			this.list = list;

			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).showImageOnLoading(new BitmapDrawable(getResources(), UiUtil.toRoundCorner(BitmapFactory
					.decodeResource(getResources(), R.drawable.img_load_pic), 30))).showImageOnFail(new BitmapDrawable(getResources(), UiUtil.toRoundCorner(BitmapFactory.decodeResource(getResources(),
					R.drawable.img_load_pic_fail), 30))).bitmapConfig(Bitmap.Config.RGB_565).build();

		}

		@Override
		public int getCount() {
			// Returns the fixed count rather than the list size, which is what makes the trailing
			// add slots appear.
			return count;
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
			ViewHolder holder;
			if (convertView == null) {
				// The ViewHolder is stored as the tag so recycled cells skip the findViewById
				// lookups.
				convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dicm_list_item, null);
				holder = new ViewHolder();
				holder.ck_select = (CheckBox)convertView.findViewById(R.id.ck_select);
				holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
				holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Selection checkbox and marker are always hidden on this screen, and are reset for
			// recycled cells too.
			holder.ck_select.setVisibility(View.GONE);
			holder.iv_select.setVisibility(View.GONE);
			if (position < list.size()) {
				ImageBaseModel imageBaseModel = list.get(position);
				if(imageBaseModel != null){
					// Stored image paths are relative, so a fixed server prefix is prepended
					// before loading.
					String imgUrl = "http://www.notice-app.example/ytg" + imageBaseModel.getImgUrl();
					holder.img_photo.setTag(imgUrl);
					Log.d(TAG, "图片地址:http://www.notice-app.example/ytg" + imgUrl);
					// The loader caches in memory and on disk, clears the cell before loading, and
					// shows rounded placeholder or failure bitmaps.
					ImageLoader.getInstance().displayImage(imgUrl, holder.img_photo, options);
				}else{
					holder.img_photo.setImageResource(R.drawable.img_add_pic);
				}
			}else{
				holder.img_photo.setImageResource(R.drawable.img_add_pic);
			}
			return convertView;
		}
		class ViewHolder {
			ImageView img_photo;
			CheckBox ck_select;
			ImageView iv_select;
		}
	}

	/** 用户选择头像后，开始上传 **/
	public void SendUserPhoto(String fileName) {
		HashMap<String, String> map = new HashMap<String, String>();	
		
		if("public".equals(type)){
			map.put("imgType", "PHOTO");
		}else{
			map.put("imgType", "ANN");//上传活动图片
		}
		
		// Ties the uploaded image to this membership record on the server.
		map.put("businessId", annAnnoMembId);	
		
		HashMap<String, String> mapFile = new HashMap<String, String>();
		// Only the file name is given; CROP_PHOTO has just written the file under that name in the
		// upload cache directory.
		mapFile.put("file2", fileName); // 照片文件
		
		UpLoadImgParser jsonParser = new UpLoadImgParser();
		RequestVo reqVo = new RequestVo();
		reqVo.requestDataMap = map;
		reqVo.jsonParser = jsonParser;
		reqVo.requestFileMap = mapFile;
		reqVo.fullUrl = AppConstants.URL_POST_IMG;
		reqVo.useFullUrl = true;
		reqVo.showDlg = true;
		
		// A null response or non-success status only shows a failure toast; on success the
		// returned image record is appended to pics and the grid redrawn.
		super.getDataByPost(reqVo, new DataCallback<UploadImgModel>() {
			
			@Override
			public void processData(UploadImgModel vo, boolean flag) {
				if(vo == null){
					UiUtil.showToast(context,"图像上传失败！");	
				}else{
					if("success".equals(vo.getStatus())){
						UiUtil.showToast(context,"图像上传成功！");	
						ImageBaseModel imageBaseModel = vo.getData();
						pics.add(imageBaseModel);
						adapter.list = pics;
						adapter.notifyDataSetChanged();
					}else{
						UiUtil.showToast(context,"图像上传失败！");		
						Log.d(TAG, "图像上传失败！");
					}
					return;
				}
			}
		});
		
	}
	
	public class LoadSignUpPhotoDeleteThread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeSignUpEditActivity.this);
			// Sends the server id of the photo at selectIndex; runs on the worker thread and reads
			// the shared pics list.
			dataModel = interfaces.deleteFromDicm(pics.get(selectIndex).getId());		

			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
				// The entry is removed locally only after the server confirms; setting the adapter
				// again redraws the whole grid.
				pics.remove(selectIndex);
				adapter.list = pics;
				gridview_photos.setAdapter(adapter);
				Toast.makeText(NoticeSignUpEditActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
		
	public class LoadSignUpThread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeSignUpEditActivity.this);
			// Sends the values captured by the submit click: noticePrice, videoLink and the ids
			// taken from the launching intent.
			dataModel = interfaces.getNoticeSignUp(pId, annAnnoMembId, videoLink, noticePrice, remark, noticeModel.getMemberId(), fromTo);

			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
				// Flags the detail screen to refresh, then closes; on failure nothing is shown and
				// the screen stays open.
				NoticeDetailActivity.IsRefresh = true;
				Toast.makeText(NoticeSignUpEditActivity.this, "报名成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
		
}
