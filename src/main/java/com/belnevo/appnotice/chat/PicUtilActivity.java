/*
 * Full-screen activity that, depending on the integer request type extra, picks an image from the
 * gallery (18), takes one with the camera (19) or previews a given file (21). For 18 and 19 it
 * launches another app. onActivityResult then leaves the chosen file's path in the shared
 * FileConstant.capturePath and shows that file in a PhotoView. It finishes when no usable file is
 * left. Both title buttons only close the activity.
 */
package com.belnevo.appnotice.chat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.util.view.photoview.PhotoView;

import java.io.File;

public class PicUtilActivity extends Activity{

	private TextView top_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private PhotoView photoView;
	private LinearLayout layout_view;
	private LinearLayout layout_show;
	private LinearLayout layout_content;
	private int type=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_pic_util);
		
		//先得到传递过来的type
		type = getIntent().getIntExtra(FileConstant.REQUEST_TYPE, 0);
		// Must run after type is read, because init chooses the title from it, and before the
		// switch, which uses the layouts it looks up.
		init();
		
		switch (type) {
		case 18://选择图像
			
			selectImageFromLocal();
			
			break;

		case 19://拍照
			
			selectImageFromCamera();
			
			break;

		case 21://查看图片
			
			String path = getIntent().getStringExtra("PicUrl");
			layout_show.setVisibility(View.VISIBLE);
			
			// With a null, empty or missing path, the display area is shown but stays empty.
			if(path != null && path.equals("") == false){
				File file = new File(path);
				if(file.exists())//如果文件存在
				{
					photoView = new PhotoView(true, this);
					layout_content.addView(photoView);
					photoView.setImageBitmap(FileConstant.decodeBitmapFromFile(file, 500, 500));
				}
			}
			
			break;
		default:
			break;
		}
	}


	
	public void init(){
		layout_view = (LinearLayout) findViewById(R.id.layout_view);
		layout_show = (LinearLayout) findViewById(R.id.layout_show);
		top_title = (TextView) findViewById(R.id.tv_title);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		// The display area stays hidden until an image is actually shown.
		layout_show.setVisibility(View.GONE);
		tv_title_left.setVisibility(View.VISIBLE);
		tv_title_right.setVisibility(View.VISIBLE);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		tv_title_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_title_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Preview mode keeps only the left button, which closes the activity.
		if(type==21){
			top_title.setText("图片预览");
			tv_title_left.setVisibility(View.VISIBLE);
			tv_title_right.setVisibility(View.GONE);

		}else{
			top_title.setText("图片选择");

		}
		
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri;
		switch (requestCode) {
		// Gallery result: the content URI is turned into a file path. With no data the activity
		// finishes, and execution still reaches the path check below.
		case 18:
			
			if (data != null && data.getData() != null) {
				uri = data.getData();
				FileConstant.capturePath = FileConstant.getFilePathFromUri(this, uri);

			}
			else{
				finish();
			}
			
			break;
		case 19:
			
			// When data is null, capturePath keeps the path set in selectImageFromCamera, so the
			// existence check below decides. A cancelled capture leaves that file absent and the
			// activity finishes.
			if(data != null){
				uri = data.getData();
				if(uri == null){
					// With no URI, the camera's "data" extra bitmap is saved to a new timestamped
					// file, and that file becomes capturePath.
					Bundle bundle = data.getExtras();  
					if (bundle != null) {
						// 获取相机返回的数据,并转换为Bitmap图片格式
						Bitmap photo = (Bitmap) bundle.get("data");  
						FileConstant.capturePath = FileConstant.SAVED_IMAGE_DIR_PATH+System.currentTimeMillis()+".jpg";
						FileConstant.saveImage(photo,FileConstant.capturePath);
						
					}

				}
				else{
					FileConstant.capturePath = FileConstant.getFilePathFromUri(this, uri);
				}
			}
			
			
			break;

		default:
			break;
		}
		// Request code 20 from selectLocalFile has no case above, so its result reaches this check
		// with whatever capturePath already holds.
		if(FileConstant.capturePath == null || FileConstant.capturePath.equals("")){//如果没有了文件地址
			finish();
			return ;
		}
		
		File captureFile = new File(FileConstant.capturePath);
		if(captureFile.exists()){
			//要显示文件
			showImage(captureFile);
		}else{//如果文件不存在
			finish();
		}
		
	}
	
	
	public void showImage(File captureFile){
		layout_show.setVisibility(View.VISIBLE);
		photoView = new PhotoView(true, this);
		layout_content.addView(photoView);
		photoView.setImageBitmap(FileConstant.decodeBitmapFromFile(captureFile, 500, 500));
	}

	public void selectImageFromLocal() {
		Intent intent;
		intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 18);
	}

	public void selectImageFromCamera() {
		// Without mounted external storage only a toast appears, and the activity stays open with
		// nothing shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
			Intent getImageByCamera= new Intent( "android.media.action.IMAGE_CAPTURE");
			String out_file_path = FileConstant.SAVED_IMAGE_DIR_PATH;   
	        File dir = new File(out_file_path); 
	        if (!dir.exists()) {
	            dir.mkdirs();
	        }
	        // The target name is the save directory plus the current milliseconds, for example
	        // "<dir>" + "12345" + ".jpg"; the camera is asked to write there.
	        FileConstant.capturePath = FileConstant.SAVED_IMAGE_DIR_PATH+System.currentTimeMillis()+".jpg";
	        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileConstant.capturePath)));
	        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);		
			startActivityForResult(getImageByCamera, 19);
		} else {
			Toast.makeText(this, "请插入内存卡", Toast.LENGTH_LONG).show();
		}
	}
	
	public void selectLocalFile() {
		Intent intent;
		intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			startActivityForResult(Intent.createChooser(intent, "选择文件"),
					20);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "未安装文件管理相关App.", Toast.LENGTH_SHORT).show();
		}
	}
}
