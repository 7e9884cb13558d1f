/*
 * Screen that lets the user pick up to six album images for a notice sign-up and send their ids to
 * the server, and that can also add a new image by camera or gallery, crop it and upload it. On
 * start it loads the album through GetDicmTask and stores the result in the app-wide
 * CustomApplication.app.dicmData. setData then merges its public and personal lists into dicmData,
 * the same list MyGridViewAdapter shows. Grid checkbox clicks keep picNum and the comma-terminated
 * id string imgs in step, and the title's confirm text posts imgs with annAnnoMembId, hands a
 * non-empty reply to NoticeSignUpEditActivity.pics and closes. New images go takePhoto or
 * selectPic, then startPhotoZoom, then onActivityResult request 3, then SendUserPhoto, whose reply
 * is appended to the shared cache before setData refreshes the grid.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.belnevo.appnotice.model.ImageListModel;
import com.belnevo.appnotice.model.ImageModel;
import com.belnevo.appnotice.model.ImagesModel;
import com.belnevo.appnotice.model.RequestVo;
import com.belnevo.appnotice.model.UploadImgModel;
import com.belnevo.appnotice.notice.NoticeSignUpEditActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.AppFinal;
import com.util.tool.ImageHelper;
import com.util.tool.UiUtil;
import com.util.tool.UpLoadImgParser;
import com.util.weight.CustomDialog;
import com.util.weight.SelfGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class MyPicSelectActivity extends BaseActivity{

	private String TAG = "==MyPicSelectActivity==";

	private ThreadWithDialogTask tdt;

	public Context context;
	private String camera_fileName;//保存相机图片路径
	private TextView tv_title_left;// 标题左侧文本
	private ImageView iv_title_left;// 标题左侧图片
	private TextView tv_title_right;// 标题右侧文本
	private ImageView iv_title_right;// 标题右侧图片
	private TextView tv_title;// 标题
	private View title_view;// 标题栏
	private TextView btn_upload_photo;// 上传圖片
	private SelfGridView gridview_photos;// 相片列表
		
	/**
	 * Written by GetDicmTask.TaskMain and read by its OnTaskDone; the two steps share the reply
	 * only through this field.
	 */
	ImageModel dataObject ;// 网络数据模型 获取相册返回对象
	
	/**
	 * The list the adapter holds; in the non-public branch setData refills it in place, so the
	 * adapter sees the change without being handed a new list.
	 */
	ArrayList<ImageBaseModel> dicmData;//相册的具体数据
	ArrayList<ImageBaseModel> dicmPublic;//公开相册的具体数据
	ArrayList<ImageBaseModel> dicmPersonal;//个人相册的具体数据

	HttpInterfaces interfaces = null;

	/**
	 * Read by setData, DeleteFromDicmTask and SendUserPhoto to choose between the public (PHOTO)
	 * and personal (ANN) albums; onCreate leaves it as "self".
	 */
	String type = "public";//是从公开相册选择还是私人相册选择

	MyGridViewAdapter adapter = null;
	/**
	 * Reply to the confirm request, written in TaskMain and read in OnTaskDone of the listener
	 * built in setTitle.
	 */
	ImagesModel dataObjects = null;//返回的选择相册的图片
	
	boolean isCheckBoxGone = true;
	private String annAnnoMembId="";
	/**
	 * Number of images already chosen, starting from the picNum extra, so images picked before
	 * this screen count against the same limit of 6 that the grid enforces.
	 */
	private int picNum = 0;
	/**
	 * Selected ids, each followed by a comma, e.g. "12,34,"; while it is empty the confirm text
	 * only shows a toast.
	 */
	private String imgs="";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.activity_pic_select);
		Bundle budle = getIntent().getExtras();
		if(budle != null && budle.containsKey("type")){
			type = budle.getString("type");
		}
		annAnnoMembId = getIntent().getStringExtra("annAnnoMembId");
		// Overrides any type extra copied just above, so after onCreate type is "self", setData
		// shows public and personal images together and uploads are sent as ANN.
		type = "self";
		picNum = getIntent().getIntExtra("picNum", 0);
			
		// These must exist before init, because setData and the adapter constructor both use
		// dicmData.
		dicmData = new ArrayList<ImageBaseModel>();
		dicmPublic = new ArrayList<ImageBaseModel>();
		dicmPersonal = new ArrayList<ImageBaseModel>();
		
		// init builds the adapter from whatever the app-wide cache already holds, so cached images
		// appear at once; GetDicmTask then refreshes them from the server.
		init();
		tdt.RunWithMsg(MyPicSelectActivity.this, new GetDicmTask(), "正在加载…");
	
	}

	public void init() {
		btn_upload_photo = (TextView) findViewById(R.id.btn_upload_photo);
		btn_upload_photo.setOnClickListener(onClickListener);
		// Hidden from the start; its click still routes to showPickPhotoPopupWindow through
		// onClickListener.
		btn_upload_photo.setVisibility(View.GONE);
		
		gridview_photos= (SelfGridView)findViewById(R.id.gridview_photos);
		// 初始化异步线程类
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}

		// 初始化接口访问类
		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}
		
		setTitle(View.GONE, View.GONE, "私人相册", View.GONE);
		
		// setData runs before the adapter exists, so its adapter update is skipped here and the
		// adapter is then built around the filled dicmData.
		setData();
			
		if(adapter==null){
			adapter = new MyGridViewAdapter(dicmData);
		}
		gridview_photos.setAdapter(adapter); 
	}
	
	
	/**
	 * Takes the cached ANN and PHOTO lists and builds the grid's data: for "public" dicmData
	 * becomes the public list itself, otherwise dicmData is cleared and refilled with public
	 * images followed by personal ones. Example: 3 public and 2 personal images give 5 cells, the
	 * public ones first. The adapter is then pointed at dicmData and redrawn, which also covers
	 * the case where dicmData was replaced rather than refilled.
	 */
	private void setData(){
		if (CustomApplication.app.dicmData != null) {
			ImageListModel dicm = CustomApplication.app.dicmData;
			dicmPersonal = dicm.getANN();
			dicmPublic = dicm.getPHOTO();
		}
		
		if("public".equals(type)){
			if(dicmPublic!=null){
				dicmData = dicmPublic;
			}
		}else{
			// The merge happens only when a personal list exists; without one, dicmData keeps its
			// previous contents.
			if(dicmPersonal!=null){
				dicmData.clear();
				dicmData.addAll(dicmPublic);
				dicmData.addAll(dicmPersonal);
			}
		}
		
		if (adapter != null) {
			adapter.list = dicmData;
			adapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 设置标题
	 * 
	 * @param tv_title_left_Visibility
	 *            标题左侧文本的是否显示
	 * @param iv_title_left_Visibility
	 *            标题左侧图片的是否显示
	 * @param title
	 *            标题
	 * @param iv_title_rightt_Visibility
	 *            标题右侧是否显示
	 */
	public void setTitle(int tv_title_left_Visibility,
			int iv_title_left_Visibility, String title,
			int iv_title_rightt_Visibility) {
		// Only the title text comes from the arguments; the visibilities at the end of this method
		// are set from fixed values: left image shown, left text hidden, right text "确定" shown.
		title_view = findViewById(R.id.title_view);
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setOnClickListener(onClickListener);
		iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(onClickListener);
		// Replaces the shared listener set just before, so a tap on the back image calls finish
		// directly.
		iv_title_left.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		tv_title_right = (TextView) title_view
				.findViewById(R.id.tv_title_right);
		// The right text acts as the confirm button, posting the chosen ids in imgs together with
		// annAnnoMembId.
		tv_title_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(imgs.length()==0){
					Toast.makeText(MyPicSelectActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
				}else{
					tdt.RunWithMsg(MyPicSelectActivity.this, 
							new ThreadWithDialogListener() {
								
								@Override
								public boolean TaskMain() {

									// Cleared first so a failed call leaves null and OnTaskDone
									// shows "请求失败" rather than an older reply.
									dataObjects = null;
									HttpInterfaces interfaces = new HttpInterfaces(MyPicSelectActivity.this);
									dataObjects = interfaces.getNoticeSelectPhoto(imgs,annAnnoMembId);
									return true;
								}

								@Override
								public boolean OnTaskDone() {
									
									if (dataObjects != null && dataObjects.getStatus().equals("success")) { //判断获取数据是否成功									
										
											// A success that carries no images leaves the screen
											// open and shows nothing.
											if (dataObjects.getData() != null && dataObjects.getData().size() > 0) {
												NoticeSignUpEditActivity.IsRefresh = true;
												// Results go back through static fields of
												// NoticeSignUpEditActivity: the flag asks it to
												// refresh, and the images are appended after those
												// already there.
												NoticeSignUpEditActivity.pics.addAll(dataObjects.getData());
												Toast.makeText(MyPicSelectActivity.this, "选择成功",
														Toast.LENGTH_SHORT).show();
												finish();
											}
										
									} else if (dataObjects != null) { //返回失败时提示服务端消息
										Toast.makeText(MyPicSelectActivity.this, 
												dataObjects.getMessage(), 
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(MyPicSelectActivity.this, 
												"请求失败", Toast.LENGTH_SHORT)
												.show(); //提示消息
									}
									return true;
								}

								@Override
								public boolean OnTaskDismissed() {
									return true;
								}
							}, "正在加载…");
				}
			}
		});
		iv_title_right = (ImageView) title_view
				.findViewById(R.id.iv_title_right);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		tv_title_right.setText("确定");
		tv_title_right.setVisibility(View.VISIBLE);

	}

	// 切换编辑状态：显示或隐藏删除按钮与勾选框
	private void setViewStates() {
		if (tv_title_left.getVisibility() == View.GONE) {
			tv_title_left.setVisibility(View.VISIBLE);
		} else {
			tv_title_left.setVisibility(View.GONE);
		}
		// The right title's current text decides which state to enter, and isCheckBoxGone follows
		// it; any text other than "编辑" switches back to "编辑".
		if ("编辑".equals(tv_title_right.getText())) {
			isCheckBoxGone = false;
			tv_title_right.setText("取消");
		} else {
			isCheckBoxGone = true;
			tv_title_right.setText("编辑");
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// These three fields tie a camera or crop request to its result; saving them lets
		// onActivityResult find the file if the system recreates the activity while the other
		// screen is in front.
		bundle.putString("save_camera_fileName", camera_fileName);
		bundle.putString("save_imgName", imgName);
		bundle.putParcelable("save_uritempFile", uritempFile);
		isBundleSaved = true;
		super.onSaveInstanceState(bundle);
	}

	@Override
	public void onRestoreInstanceState(Bundle bundle) {
		// Restores the values written in onSaveInstanceState before the base class restores its
		// own state.
		if (bundle.containsKey("save_camera_fileName")) {
			camera_fileName = bundle.getString("save_camera_fileName");
		}
		if (bundle.containsKey("save_imgName")) {
			imgName = bundle.getString("save_imgName");
		}
		if (bundle.containsKey("save_uritempFile")) {
			uritempFile = bundle.getParcelable("save_uritempFile");
		}
		super.onRestoreInstanceState(bundle);
	}
	

	/**
	 * Deletes the images held in checked: TaskMain joins their ids into imageids and records each
	 * model in the deleted list for the current type, and OnTaskDone reloads the album on success.
	 */
	private class DeleteFromDicmTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// With nothing checked the task returns false before any request is made.
			if (checked == null || checked.size() == 0) {
				Log.e("DeleteFromDicmTask--TaskMain()", "checked==null||checked.size()==0");
				return false;
			}
			
			StringBuffer buffer = new StringBuffer();
			
			for (Entry<Integer, ImageBaseModel> entry:checked.entrySet()) {
				ImageBaseModel  imageBaseModel = entry.getValue();
				if (imageBaseModel != null) {
					String id = imageBaseModel.getId();
					buffer.append(id + ",");
					
					if("public".equals(type)){
						dicmPublicDeleted.add(imageBaseModel);
					}else{
						dicmPersonalDeleted.add(imageBaseModel);
					}
					
				}
				
			}
			
			if("public".equals(type)){
				Log.d(TAG, "公开相册被删除的数量dicmPublicDeleted.size():" + dicmPublicDeleted.size());
			}else{
				Log.d(TAG, "私人相册被删除的数量dicmPersonalDeleted.size():" + dicmPersonalDeleted.size());
			}
			
			// Drops the trailing comma: ids 7 and 9 give "7,9," and then "7,9".
			imageids = buffer.toString();
			imageids = imageids.substring(0, imageids.length()-1);
			
			Log.d("DeleteFromDicmTask()", "imageids:" + imageids);

			// The reply is kept in imageModel for OnTaskDone.
			imageModel=interfaces.deleteFromDicm(imageids);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (imageModel == null) {
				// 如果获取失败
				UiUtil.showToast(MyPicSelectActivity.this, "删除失败");
				return false;
			} else if (imageModel.getStatus().equals("success")) {
				UiUtil.showToast(MyPicSelectActivity.this, "删除成功！");
				
				//再进行一次相册的请求
				tdt.RunWithoutDialog(MyPicSelectActivity.this, new GetDicmTask(), true);
				return true;
			} else {
				UiUtil.showToast(MyPicSelectActivity.this, ""
						+ imageModel.getMessage());
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			
			return true;
		}

	}


	/**
	 * Shared handler for the title controls and the upload button, dispatched on view id;
	 * tv_title_left starts the delete task.
	 */
	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.iv_title_left:
				finish();
				break;
			case R.id.tv_title_left:
				tdt.RunWithMsg(MyPicSelectActivity.this,
						new DeleteFromDicmTask(), "正在删除...");
				break;
			
			case R.id.btn_upload_photo:
				showPickPhotoPopupWindow();
				break;
			
			default:
				break;
			}

		}

	};

	/**
	 * Asks a crop activity for a 1:1 crop scaled to 400 by 400 and written as JPEG to a new file
	 * in CACHE_DIR_UPLOADING_IMG, named after the current time in milliseconds. imgName and
	 * uritempFile are kept in fields because request 3 in onActivityResult reads that file back.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, AppFinal.IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		imgName = System.currentTimeMillis() + ".jpg";
		uritempFile = Uri.parse("file:///" + AppFinal.CACHE_DIR_UPLOADING_IMG
				+ "/" + imgName);
		intent.putExtra("output", uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);

	}

	String imgName;
	Uri uritempFile;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled camera, gallery or crop screen changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 1 comes from takePhoto: the photo was written to camera_fileName, which is
			// now cropped.
			case 1:
				Uri uri = Uri.fromFile(new File(camera_fileName));
				startPhotoZoom(uri);
				break;
			// Request 2 comes from selectPic: AppFinal.getPath turns the returned content Uri into
			// a file path, which is wrapped as a file Uri for the crop.
			case 2:
				String filePath = AppFinal.getPath(MyPicSelectActivity.this,
						data.getData());
				Uri uri1 = Uri.fromFile(new File(filePath));
				startPhotoZoom(uri1);
				break;
			// Request 3 is the crop result: the cropped file is decoded, written back through
			// ImageHelper to the same path, then uploaded.
			case 3:
				Bitmap photo;
				try {
					photo = BitmapFactory.decodeStream(getContentResolver()
							.openInputStream(uritempFile));
					
					String imgPath = AppFinal.CACHE_DIR_UPLOADING_IMG + "/"
							+ imgName;
					// SendUserPhoto is given only imgName, the bare file name, which becomes the
					// upload's file2 entry.
					ImageHelper.write(photo, imgPath);
					
					//发送照片并添加
					SendUserPhoto(imgName);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			default:
				break;
			}
		}
	}

	/**
	 * Opens a dialog with three choices; each one dismisses it, and taking a photo or picking from
	 * the gallery first starts the matching activity.
	 */
	private void showPickPhotoPopupWindow() {
		View pview = LayoutInflater.from(this).inflate(
				R.layout.layout_pick_photo_select, null);
		TextView tv_pick_from_take = (TextView) pview
				.findViewById(R.id.tv_pick_from_take);
		TextView tv_pick_from_dicm = (TextView) pview
				.findViewById(R.id.tv_pick_from_dicm);
		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);
		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1, 0.4f, 1);
		builder.show();
		tv_show_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		tv_pick_from_take.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
				builder.dismiss();
			}
		});
		tv_pick_from_dicm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPic();
				builder.dismiss();
			}

		});
		tv_show_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
	 * 拍照
	 */
	public void takePhoto() {
		// The output file is "nc_" plus the current millisecond time in CACHE_DIR_IMAGE; its path
		// is saved before the camera starts so request 1 can crop that file.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file= new File(AppFinal.CACHE_DIR_IMAGE,"nc_"+ System.currentTimeMillis() + ".jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		camera_fileName = file.getAbsolutePath();
		startActivityForResult(intent, 1);
	}

	/**
	 * 选择图片
	 */
	public void selectPic() {
		// The chooser's result comes back with request code 2.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(AppFinal.IMAGE_UNSPECIFIED);
		startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
	}
	
	
	/**
	 * gridview的适配器
	 * 
	 */
	class MyGridViewAdapter extends BaseAdapter {
		/**
		 * The same list object as dicmData in the merged case; setData also reassigns it before
		 * each redraw.
		 */
		ArrayList<ImageBaseModel> list;
		List<Boolean> mChecked;

		public MyGridViewAdapter(ArrayList<ImageBaseModel> list) {
			this.list = list;
			this.mChecked = new ArrayList<Boolean>();
			for (int i = 0; i < list.size(); i++) {
				mChecked.add(false);
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Cells are cached per position in mapView instead of reusing convertView, so each
		 * position inflates once and keeps its own view for the activity's life, while its data is
		 * rebound on every call.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;  //声明一个ViewHolder
		    
			if (mapView.get(position) == null) { //加载缓存视图
				LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.dicm_list_item, null); //加载item布局 
				
				holder = new ViewHolder(); //实例化ViewHolder

				holder.ck_select = (CheckBox) convertView.findViewById(R.id.ck_select);
				holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);

				mapView.put(position, convertView);  //将加载的视图缓存
				convertView.setTag(holder);  //加载ViewHolder
			} else { //取出加载过的视图convertView
				convertView = mapView.get(position);
				holder=(ViewHolder)convertView.getTag();
			}

			holder.ck_select.setSelected(false);
			holder.ck_select.setVisibility(View.VISIBLE);
		    
			final  ImageBaseModel imageBaseModel = list.get(position);
			
			if (imageBaseModel == null) {
				Log.e(TAG, "MyGridViewAdapter--imageBaseModel == null");
				
			} else {

				 // The full address is kept as the image view's tag; UiUtil.async receives the
				 // view but no address, so the tag is how the address reaches it.
				 String imgUrl = "http://www.notice.example/app"+imageBaseModel.getImgUrl();
				 holder.img_photo.setTag(imgUrl);

				 Log.d(TAG,"图片地址:" + "http://www.notice.example/app" + imgUrl);
				 UiUtil.async(context,holder.img_photo, true, 30, false, 0, false, 0);
				
				 // Checked state and tag both hold the model's select flag at bind time; the click
				 // handler reads the tag because a CheckBox has already toggled its checked state
				 // when onClick runs.
				 holder.ck_select.setChecked(imageBaseModel.isSelect());
				 holder.ck_select.setTag(imageBaseModel.isSelect());
				 holder.ck_select.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							boolean IsSelect=(Boolean) v.getTag();
							CheckBox cb = (CheckBox)v;
							
							// Example of removal: imgs "12,34," with id 12 becomes ",12,34,", then
							// ",34,", then "34,"; the leading comma keeps id 2 from matching
							// inside 12.
							if(IsSelect){
								picNum--;
								// Ids are stored as "id," so removal strips one whole entry with its
								// separator, matched with the comma before it.
								imgs = ("," + imgs).replace("," + imageBaseModel.getId() + ",", ",").substring(1);
							}else {
								// With picNum 5 a tick is accepted and picNum becomes 6; the next
								// tick is undone on the box and refused with a toast, leaving the
								// model and imgs unchanged.
								if(picNum<6){
									picNum++;
									imgs+=   imageBaseModel.getId()+",";
								}else {
									cb.setChecked(false);
									Toast.makeText(MyPicSelectActivity.this, "最多选择6张图片", Toast.LENGTH_SHORT).show();
									return;
								}
							}
							
							Log.d("==imgs==", imgs);
							// Flips the model flag by position and redraws, so the next bind sets
							// the new tag and checked state.
							list.get(position).setSelect(!list.get(position).isSelect());
							notifyDataSetChanged();
						}
					});
				
			}

			return convertView;
		}

		
	}
	
	
	/**
	 * Holds a cell's two child views; stored as the cell's tag so cached cells skip findViewById.
	 */
	static class ViewHolder {
		CheckBox ck_select; //勾选
		ImageView img_photo; //图片
	}
	
	
	Boolean isBundleSaved = false;
	/**
	 * Position-to-model map of images marked for deletion, read by DeleteFromDicmTask.
	 */
	Map<Integer,ImageBaseModel> checked = new HashMap<Integer,ImageBaseModel>() ;
	
	/**
	 * Position-to-cell map, filled and read only in getView.
	 */
	HashMap<Integer, View> mapView = new HashMap<Integer, View>(); //显示gridview的键值映射
	
	ImageModel imageModel;
	String imageids="";//删除的图片的id(public/personal)
	ArrayList<ImageBaseModel> dicmPublicDeleted = new ArrayList<ImageBaseModel>();//公开相册中被删除的图片
	ArrayList<ImageBaseModel> dicmPersonalDeleted = new ArrayList<ImageBaseModel>();//私人相册中被删除的图片
	
	/**
	 * Uploads the image named by filePath as form file "file2", with imgType PHOTO for the public
	 * album and ANN otherwise; since onCreate sets type to "self", ANN is sent. The request goes
	 * through the base class's getDataByPost with UpLoadImgParser reading the reply,
	 * AppConstants.URL_POST_IMG as the full address, and a dialog shown.
	 */
	public void SendUserPhoto(String filePath) {
		HashMap<String, String> map = new HashMap<String, String>();
		
		if("public".equals(type)){
			map.put("imgType", "PHOTO");
		}else{
			map.put("imgType", "ANN");
		}
		
		HashMap<String, String> mapFile = new HashMap<String, String>();
		mapFile.put("file2", filePath);

		UpLoadImgParser jsonParser = new UpLoadImgParser();

		RequestVo reqVo = new RequestVo();

		reqVo.requestDataMap = map;
		reqVo.jsonParser = jsonParser;
		reqVo.requestFileMap = mapFile;
		reqVo.fullUrl = AppConstants.URL_POST_IMG;
		reqVo.useFullUrl = true;
		reqVo.showDlg = true;

		super.getDataByPost(reqVo, new DataCallback<UploadImgModel>() {

			@Override
			public void processData(UploadImgModel vo, boolean flag) {

				if (vo == null) {
					UiUtil.showToast(context, "图像上传失败！");
					return;
				} else {
					if ("success".equals(vo.getStatus())) {
						UiUtil.showToast(context, "图像上传成功！");
						
						ImageBaseModel imageBaseModel = vo.getData();
						if (imageBaseModel == null) {
							Log.d(TAG,"imageBaseModel==null");
							return;
						}
						String newImgUrl = imageBaseModel.getImgUrl();
						String imgType = imageBaseModel.getImgType();

						Log.d(TAG,"newImgUrl:" + newImgUrl);
						Log.d(TAG,"imgType:"+ imgType);
						
						// The new image joins the shared cache only when its returned imgType
						// matches the album the request chose and a cache exists; setData then
						// rebuilds the grid from that cache.
						if("public".equals(type)){
							if ("PHOTO".equals(imgType)) {
								if (CustomApplication.app.dicmData != null) {
									ImageListModel dicm = CustomApplication.app.dicmData;
									dicm.getPHOTO().add(imageBaseModel);
								}
								
							}
						}else{
							if ("ANN".equals(imgType)) {
								if (CustomApplication.app.dicmData != null) {
									ImageListModel dicm = CustomApplication.app.dicmData;
									dicm.getANN().add(imageBaseModel);
								}
							}
						}

						setData();
						return;

					} else {
						UiUtil.showToast(context, "图像上传失败！");
						Log.d(TAG, "图像上传失败！");
					}

				}

			}
		});

	}
	
	
	
	//利用线程获取公开或私人相册的数据
	private class GetDicmTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// The reply is left in dataObject for OnTaskDone.
			dataObject = interfaces.getDicm();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataObject == null) {
				Log.e(TAG, "获取相册失败");
				return false;
			} else if (dataObject.getStatus().equals("success")) {
				Log.e(TAG, "获取相册成功！");
				// Stores the album app-wide, so a later visit to this screen shows it at once
				// through setData in init.
				CustomApplication.app.dicmData = dataObject.getData();
				setData();
				return true;
			} else {
				UiUtil.showToast(MyPicSelectActivity.this, ""
						+ dataObject.getMessage());
				return true;
			}
		}

		@Override
		public boolean OnTaskDismissed() {
			// Logs the same text as a failed load whenever the dialog is dismissed.
			Log.e(TAG, "获取相册失败");
			return true;
		}

	}
	
}
