/*
 * Shows one of two photo albums in a grid and lets the user add or delete pictures; the "type"
 * extra picks the album: "public" for the PHOTO list, anything else for the ANN list. The album
 * data lives in CustomApplication.app.dicmData; setDatas copies the chosen list into the adapter,
 * and both the upload callback and the reload task rebind through it. Adding a picture goes camera
 * (request 1) or gallery (request 2), then the system crop screen (request 3), then SendUserPhoto.
 * Deleting needs edit mode, turned on by the right title button; cells ticked in it go into
 * checked, and DeleteFromDicmTask sends their ids and then runs GetDicmTask to reload the album.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.BigImageShower;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.belnevo.appnotice.model.ImageListModel;
import com.belnevo.appnotice.model.ImageModel;
import com.belnevo.appnotice.model.RequestVo;
import com.belnevo.appnotice.model.UploadImgModel;
import com.belnevo.appnotice.notice.ShowPicActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.AppFinal;
import com.util.tool.ImageHelper;
import com.util.tool.UiUtil;
import com.util.tool.UpLoadImgParser;
import com.util.weight.CustomDialog;
import com.util.weight.MyDialog;
import com.util.weight.SelfGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyDicmShowActivity extends BaseActivity {
	private String TAG = "==MyDicmShowActivity==";
	private TextView tv_title;
	private ImageView iv_title_left;
	private TextView tv_title_left;
	private ImageView iv_title_right;
	private TextView tv_title_right;
	private View title_view;
	public Context context;// 上下文环境

	HttpInterfaces interfaces = null;
	private ThreadWithDialogTask tdt;
	private SelfGridView gridview_photos;
	ImageModel dataObject;
	ImageModel imageModel;
	/**
	 * Only the exact value "public" selects the public album; every other value, including null
	 * from the extras, selects the personal one.
	 */
	String type = "public";
	/**
	 * The list the grid shows; setDatas replaces it with the list taken from the shared album
	 * model.
	 */
	ArrayList<ImageBaseModel> dicmData = new ArrayList<ImageBaseModel>();
	ArrayList<ImageBaseModel> dicmPublic = new ArrayList<ImageBaseModel>();
	ArrayList<ImageBaseModel> dicmPersonal = new ArrayList<ImageBaseModel>();
	String imgName;
	/**
	 * Absolute path of the file the camera is asked to write; it must survive until request 1
	 * returns, so it is also saved and restored with the instance state.
	 */
	private String camera_fileName;
	private TextView btn_upload_photo;
	MyGridViewAdapter adapter = null;
	Uri uritempFile;

	/**
	 * False while in edit mode; getView reads it on every call to show or hide each cell's
	 * checkbox.
	 */
	boolean isCheckBoxGone = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_dicm_show);
		Bundle bundle = this.getIntent().getExtras();
		// Without a "type" extra the field keeps its default and the public album is shown.
		if (bundle != null && bundle.containsKey("type")) {
			type = bundle.getString("type");
		}
		init();
	}

	/**
	 * One listener serves the upload button and the title views, dispatching on the clicked view's
	 * id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_upload_photo:// 上传图片
				showPickPhotoPopupWindow();
				break;
			case R.id.tv_title_left:
				// The delete button needs at least one ticked cell; with none it only shows a
				// toast and opens no dialog.
				if (checked.size() == 0) {
					UiUtil.showToast(context, "请先选择");
				} else {
					final MyDialog dialog = new MyDialog(
							MyDicmShowActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage("确定删除这" + checked.size() + "张？");
					dialog.setOnButtonGroupClick("取消",
							new MyDialog.MyDialogListener() {
								@Override
								public void onClick() {
									dialog.dismiss();
								}
							}
							, "确定", new MyDialog.MyDialogListener() {

								@Override
								public void onClick() {
									dialog.dismiss();
									// The delete request runs through ThreadWithDialogTask with a
									// progress message; the result is handled in
									// DeleteFromDicmTask.OnTaskDone.
									tdt.RunWithMsg(MyDicmShowActivity.this,
											new DeleteFromDicmTask(), "正在删除...");
								}
							});
					dialog.show();
				}
				break;
			case R.id.tv_title_right:
				setViewStates();
				break;
			case R.id.iv_title_left:
				finish();
				break;
			}
		}
	};

	public void init() {
		btn_upload_photo = (TextView) findViewById(R.id.btn_upload_photo);
		btn_upload_photo.setOnClickListener(onClickListener);
		gridview_photos = (SelfGridView) findViewById(R.id.gridview_photos);
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces = new HttpInterfaces(MyDicmShowActivity.this);
		}
		// setTitle must run before setDatas, because setDatas changes tv_title_right, which is
		// only assigned inside setTitle.
		if ("public".equals(type))
			setTitle(View.GONE, View.VISIBLE, "公开相册", View.VISIBLE);
		else
			setTitle(View.GONE, View.VISIBLE, "私人相册", View.VISIBLE);
		setDatas();
		// On the first pass the adapter is still null, so setDatas skips the notify and the
		// adapter is built here from the list setDatas just loaded.
		if (adapter == null) {
			adapter = new MyGridViewAdapter(dicmData);
		}
		gridview_photos.setAdapter(adapter);
	}

	/**
	 * Rebinds the grid from the shared album model: picks the PHOTO or ANN list by type, hands it
	 * to the adapter and redraws. If the shared model is null, dicmData keeps its current
	 * contents.
	 */
	private void setDatas() {
		ImageListModel model = null;
		if (CustomApplication.app.dicmData != null) {
			model = CustomApplication.app.dicmData;
			if ("public".equals(type))
				dicmData = model.getPHOTO();
			else
				dicmData = model.getANN();
		}
		if (adapter != null) {
			adapter.setDatas(dicmData);
			adapter.notifyDataSetChanged();
		}
		// The edit button is hidden for an empty album, because there would be nothing to tick.
		if (dicmData.size() == 0)
			tv_title_right.setVisibility(View.GONE);
		else
			tv_title_right.setVisibility(View.VISIBLE);
	}

	/**
	 * The three int arguments are visibilities for the left text (the delete button), the left
	 * back image and the right text (the edit toggle); init passes GONE for the delete button, so
	 * it only appears in edit mode.
	 */
	public void setTitle(int textLeft, int imgLeft, String title, int right) {
		title_view = findViewById(R.id.title_view);

		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText(title);

		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);
		tv_title_left.setOnClickListener(onClickListener);
		tv_title_left.setText("删除");

		iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(onClickListener);

		tv_title_right = (TextView) title_view
				.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);
		tv_title_right.setText("编辑");
		tv_title_right.setOnClickListener(onClickListener);

		iv_title_right = (ImageView) title_view
				.findViewById(R.id.iv_title_right);
	}

	private void showBigImage(String imgPath) {
		Intent intent = new Intent(MyDicmShowActivity.this,
				BigImageShower.class);
		intent.putExtra("imgUrl", imgPath);
		this.startActivity(intent);
	}

	/**
	 * Toggles edit mode. The delete button's visibility and the right label are flipped
	 * separately, so they stay paired only because both start in the non-edit state and every call
	 * flips both. The label text decides isCheckBoxGone, and notifyDataSetChanged makes getView
	 * reapply checkbox visibility to every cell.
	 */
	private void setViewStates() {
		if (tv_title_left.getVisibility() == View.GONE) {
			tv_title_left.setVisibility(View.VISIBLE);
		} else {
			tv_title_left.setVisibility(View.GONE);
		}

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
	public void onSaveInstanceState(Bundle outState) {
		// camera_fileName is null until takePhoto has run.
		outState.putString("save_camera_fileName", camera_fileName);
		isBundleSaved = true;
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState.containsKey("save_camera_fileName")) {
			camera_fileName = savedInstanceState
					.getString("save_camera_fileName");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Asks the system crop activity for a square 400 by 400 JPEG written to a new file in the
	 * upload cache directory, named after the current time in milliseconds plus ".jpg". imgName
	 * and uritempFile are kept in fields because request 3 reads them back.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, AppFinal.IMAGE_UNSPECIFIED);
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		imgName = System.currentTimeMillis() + ".jpg";
		uritempFile = Uri.parse("file:///" + AppFinal.CACHE_DIR_UPLOADING_IMG
				+ "/" + imgName);
		intent.putExtra("output", uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled camera or crop, are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Relies on camera_fileName set by takePhoto, or restored after the activity was
				// recreated.
				Uri uri1 = Uri.fromFile(new File(camera_fileName));
				startPhotoZoom(uri1);
				break;
			case 2:
				Uri uri2 = data.getData();
				// The gallery returns a content Uri; AppFinal.getPath turns it into a file path,
				// which is wrapped as a file Uri for the crop intent.
				String picPath = AppFinal.getPath(MyDicmShowActivity.this, uri2);
				Uri picUri = Uri.fromFile(new File(picPath));
				startPhotoZoom(picUri);
				break;
			case 3:
				try {
					// Decodes the cropped output and writes it back to the same cache path through
					// ImageHelper.write, then uploads. SendUserPhoto gets only the bare file name,
					// not the full path. If the file cannot be opened, the stack trace is printed
					// and nothing is uploaded.
					Bitmap bit = BitmapFactory.decodeStream(getContentResolver()
							.openInputStream(uritempFile));
					String realPath = AppFinal.CACHE_DIR_UPLOADING_IMG + "/"
							+ imgName;
					ImageHelper.write(bit, realPath);
					SendUserPhoto(imgName);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Binds album entries to grid cells and keeps imgUrls, an array parallel to the list that
	 * holds each entry's relative image URL for the full-screen viewer; a null entry leaves a null
	 * slot.
	 */
	class MyGridViewAdapter extends BaseAdapter {
		ArrayList<ImageBaseModel> list;
		String[] imgUrls;

		public MyGridViewAdapter(ArrayList<ImageBaseModel> list) {
			this.list = list;
			imgUrls = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				ImageBaseModel imageBaseModel = list.get(i);
				if (imageBaseModel != null) {
					imgUrls[i] = imageBaseModel.getImgUrl();
				}
			}
		}

		public void setDatas(ArrayList<ImageBaseModel> list) {
			this.list = list;
			// keep the picture URLs passed to the viewer in step with the list
			if (list != null) {
				imgUrls = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					ImageBaseModel imageBaseModel = list.get(i);
					if (imageBaseModel != null) {
						imgUrls[i] = imageBaseModel.getImgUrl();
					}
				}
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Grid cells are cached per position in mapView and convertView is ignored, so each
			// position keeps its own inflated cell and holder until a delete clears the cache.
			if (mapView.get(position) == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.dicm_list_item, null);
				holder = new ViewHolder();
				holder.ck_select = (CheckBox) view.findViewById(R.id.ck_select);
				// Visibility is set both on first inflation and on reuse of a cached cell, so an
				// edit-mode toggle reaches cells that were built earlier.
				if (isCheckBoxGone)
					holder.ck_select.setVisibility(View.GONE);
				else
					holder.ck_select.setVisibility(View.VISIBLE);
				holder.img_photo = (ImageView) view.findViewById(R.id.img_photo);
				mapView.put(position, view);
				view.setTag(holder);
			} else {
				view = mapView.get(position);
				holder = (ViewHolder) view.getTag();
				if (isCheckBoxGone)
					holder.ck_select.setVisibility(View.GONE);
				else
					holder.ck_select.setVisibility(View.VISIBLE);
			}

			final ImageBaseModel imageBaseModel = list.get(position);
			if (imageBaseModel == null) {
				Log.e(TAG, "MyGridViewAdapter--imageBaseModel == null");
			} else {
				// The relative image path is prefixed with the server base, and the result is set
				// as the tag of the ImageView handed to UiUtil.async.
				String imgUrl = "http://www.notice-server.example/app"
						+ imageBaseModel.getImgUrl();
				holder.img_photo.setTag(imgUrl);
				Log.d(TAG, "图片地址:http://www.notice-server.example/app" + imgUrl);
				UiUtil.async(MyDicmShowActivity.this.context, holder.img_photo,
						true, 30, false, 0, false, 0);
				holder.img_photo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The viewer receives the whole URL array and the tapped position as its
						// start index, so tapping the third cell opens the viewer on index 2 and
						// the user can page through the rest.
						int picNum = imgUrls.length;
						if (picNum > 0) {
							Intent intent = new Intent();
							intent.setClass(context, ShowPicActivity.class);
							intent.putExtra("pics", imgUrls); // 传递图片URL集合
															  // pics
							intent.putExtra("index", position); // 从position位置开始显示
																// 图片
							startActivity(intent);
						}
					}
				});

				holder.ck_select.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Selection is keyed by grid position: ticking stores the entry, unticking
						// removes it. The keys are only valid for the list as currently bound,
						// which is why checked and mapView are cleared together after a delete.
						CheckBox cb = (CheckBox) v;
						if (cb.isChecked()) {
							checked.put(position, imageBaseModel);
						} else {
							if (checked.containsKey(position)) {
								checked.remove(position);
							}
						}
						checked.size();
					}
				});
			}
			return view;
		}

	}

	static class ViewHolder {
		CheckBox ck_select;
		ImageView img_photo;
	}

	Boolean isBundleSaved = false;

	/**
	 * Opens a dialog with three choices: camera, gallery or cancel. The first two start their
	 * request and then dismiss the dialog.
	 */
	private void showPickPhotoPopupWindow() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View pview = inflater.inflate(R.layout.layout_pick_photo_select, null);
		TextView tv_pick_from_take = (TextView) pview
				.findViewById(R.id.tv_pick_from_take);
		TextView tv_pick_from_dicm = (TextView) pview
				.findViewById(R.id.tv_pick_from_dicm);
		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);
		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1.0f, 0.4f, 1.0f);
		builder.show();
		tv_show_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		tv_pick_from_take.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();
				builder.dismiss();
			}
		});
		tv_pick_from_dicm.setOnClickListener(new View.OnClickListener() {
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
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});
	}

	// 拍照
	public void takePhoto() {
		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to a new file, "nc_" plus the current time in milliseconds plus
		// ".jpg", in the image cache directory; its path is kept for request 1.
		File file = new File(AppFinal.CACHE_DIR_IMAGE, "nc_"
				+ System.currentTimeMillis() + ".jpg");
		cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		camera_fileName = file.getAbsolutePath();
		this.startActivityForResult(cameraIntent, 1);
	}

	// 从相册选择
	public void selectPic() {
		// Opens a chooser over any app that can return an image of AppFinal.IMAGE_UNSPECIFIED
		// type; the result arrives as request 2.
		Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
		localIntent.setType(AppFinal.IMAGE_UNSPECIFIED);
		startActivityForResult(Intent.createChooser(localIntent, "选择图片"), 2);
	}

	/**
	 * Posts the cropped image with the form field imgType set to PHOTO for the public album or ANN
	 * otherwise, and the file under the key "file2". The reply is parsed by UpLoadImgParser into
	 * an UploadImgModel for the callback below.
	 */
	public void SendUserPhoto(String imgPath) {
		HashMap<String, String> map = new HashMap<String, String>();
		if ("public".equals(type))
			map.put("imgType", "PHOTO");
		else
			map.put("imgType", "ANN");
		HashMap<String, String> mapFile = new HashMap<String, String>();
		mapFile.put("file2", imgPath);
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
				// A null reply and a reply whose status is not "success" both show the failure
				// toast.
				if (vo == null) {
					UiUtil.showToast(context, "图像上传失败！");
				} else if ("success".equals(vo.getStatus())) {
					UiUtil.showToast(context, "图像上传成功！");
					ImageBaseModel imageBaseModel = vo.getData();
					if (imageBaseModel == null) {
						Log.d(TAG, "imageBaseModel==null");
					} else {
						String newImgUrl = imageBaseModel.getImgUrl();
						String imgType = imageBaseModel.getImgType();
						Log.d(TAG, "newImgUrl:" + newImgUrl);
						Log.d(TAG, "imgType:" + imgType);
						// The returned entry is added to the shared model only if its imgType
						// matches the album on screen and the shared model exists. For example, a
						// PHOTO reply while the personal album is open is not added, though
						// setDatas still rebinds.
						if ("public".equals(type)) {
							if ("PHOTO".equals(imgType)) {
								if (CustomApplication.app.dicmData != null) {
									ImageListModel model = CustomApplication.app.dicmData;
									model.getPHOTO().add(imageBaseModel);
								}
							}
						} else {
							if ("ANN".equals(imgType)) {
								if (CustomApplication.app.dicmData != null) {
									ImageListModel model = CustomApplication.app.dicmData;
									model.getANN().add(imageBaseModel);
								}
							}
						}
						setDatas();
					}
				} else {
					UiUtil.showToast(context, "图像上传失败！");
					Log.d(TAG, "图像上传失败！");
				}
			}
		});
	}

	/**
	 * 获取相册
	 * 
	 */
	private class GetDicmTask implements com.util.thread.ThreadWithDialogListener {
		/**
		 * Fetches the albums and keeps the result in dataObject for OnTaskDone; TaskMain itself
		 * always reports success.
		 */
		public boolean TaskMain() {
			dataObject = interfaces.getDicm();
			return true;
		}

		public boolean OnTaskDone() {
			if (dataObject == null) {
				Log.e(TAG, "获取相册失败");
				return false;
			} else {
				if (dataObject.getStatus().equals("success")) {
					Log.e(TAG, "获取相册成功！");
					// setViewStates runs before the rebind. After a delete, which this task
					// follows, it flips the screen back out of edit mode.
					setViewStates();
					CustomApplication.app.dicmData = dataObject.getData();
					setDatas();
				} else {
					UiUtil.showToast(MyDicmShowActivity.this,
							"" + dataObject.getMessage());
				}
			}
			return true;
		}

		public boolean OnTaskDismissed() {
			Log.e(TAG, "获取相册失败");
			return true;
		}

	}

	/**
	 * Ticked cells, from grid position to album entry; filled by the checkbox listener and cleared
	 * after a successful delete.
	 */
	Map<Integer, ImageBaseModel> checked = new HashMap<Integer, ImageBaseModel>();
	/**
	 * Cache of inflated cells by grid position, used by getView instead of convertView.
	 */
	HashMap<Integer, View> mapView = new HashMap<Integer, View>();
	String imageids = "";
	ArrayList<ImageBaseModel> dicmPublicDeleted = new ArrayList<ImageBaseModel>();
	ArrayList<ImageBaseModel> dicmPersonalDeleted = new ArrayList<ImageBaseModel>();

	private class DeleteFromDicmTask implements com.util.thread.ThreadWithDialogListener {

		public boolean TaskMain() {
			// With nothing ticked, no request is sent and the task reports failure.
			if (checked == null || checked.size() == 0) {
				Log.e("DeleteFromDicmTask--TaskMain()",
						"checked==null||checked.size()==0");
				return false;
			}
			// Joins the ticked ids with commas and then drops the trailing one; for example, ids
			// 12 and 15 give "12,15," and then "12,15". The order follows HashMap iteration, not
			// grid order.
			StringBuffer sb = new StringBuffer();
			Iterator<Map.Entry<Integer, ImageBaseModel>> iterator = checked.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, ImageBaseModel> entry = iterator.next();
				ImageBaseModel imageBaseModel = entry.getValue();
				if (imageBaseModel != null) {
					String id = imageBaseModel.getId();
					sb.append(id + ",");
					if ("public".equals(type)) {
						dicmPublicDeleted.add(imageBaseModel);
					} else {
						dicmPersonalDeleted.add(imageBaseModel);
					}
				}
			}
			if ("public".equals(type)) {
				Log.d(TAG, "公开相册被删除的数量dicmPublicDeleted.size():" + dicmPublicDeleted.size());
			} else {
				Log.d(TAG, "私人相册被删除的数量dicmPersonalDeleted.size():" + dicmPersonalDeleted.size());
			}
			imageids = sb.toString();
			imageids = imageids.substring(0, imageids.length() - 1);
			Log.d("DeleteFromDicmTask()", "imageids:" + imageids);
			imageModel = interfaces.deleteFromDicm(imageids);
			return true;
		}

		public boolean OnTaskDone() {
			if (imageModel == null) {
				UiUtil.showToast(MyDicmShowActivity.this, "删除失败");
				return false;
			} else {
				if (imageModel.getStatus().equals("success")) {
					UiUtil.showToast(MyDicmShowActivity.this, "删除成功！");
					// Positions shift once pictures are removed, so both the selection and the
					// per-position cell cache are dropped before the album is reloaded in the
					// background without a dialog.
					checked.clear();
					mapView.clear();
					tdt.RunWithoutDialog(MyDicmShowActivity.this,
							new GetDicmTask(), true);
				} else {
					UiUtil.showToast(MyDicmShowActivity.this,
							"" + imageModel.getMessage());
				}
			}
			return true;
		}

		/**
		 * A dismissed delete task is reported to the user as a failed delete.
		 */
		public boolean OnTaskDismissed() {
			UiUtil.showToast(MyDicmShowActivity.this, "删除失败");
			return true;
		}

	}

}
