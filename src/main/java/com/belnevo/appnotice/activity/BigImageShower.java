package com.belnevo.appnotice.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.util.tool.ImageLoader;
import com.util.weight.ImageLoadingDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 *	紀念相冊大圖pop浮現，用以瀏覽大圖！
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BigImageShower extends Activity{
	String TAG="==BigImageShower==";

	LinearLayout linearLayout;
	ImageView imageView;
	
	//大圖片路徑
	String imgUrl="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater mInflater=LayoutInflater.from(getApplicationContext());
		linearLayout=(LinearLayout) mInflater.inflate(R.layout.bigimages_hower, null);
		// Inflating with a null parent gives the root no layout params, so full-screen params are
		// set here before it becomes the content view.
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(linearLayout);
		
		try{
			// Missing extras throw here and are caught, leaving imgUrl as "" so the toast branch
			// runs.
			imgUrl=this.getIntent().getExtras().getString("imgUrl");
			Log.d(TAG, "imgUrl:"+imgUrl);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		if("".equals(imgUrl)){
			Toast.makeText(getApplicationContext(), "图片地址有误！", Toast.LENGTH_SHORT).show();
		}else {
            // Both branches below dismiss this dialog: the local branch right after decoding, the
            // remote branch inside the load callback.
            final ImageLoadingDialog dialog = new ImageLoadingDialog(BigImageShower.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            imageView=(ImageView) findViewById(R.id.show_bigimg);

			if(imgUrl.contains("http://")){
                getPicFromServer(dialog);
            }else{
                // Decoding runs synchronously on the UI thread.
                Bitmap bitmap=getLocalBitmap(imgUrl);
                dialog.dismiss();

                if(bitmap!=null){
                    imageView.setImageBitmap(bitmap);
                }else{
                    // A null bitmap, from a missing file or undecodable content, shows the error
                    // drawable instead.
                    imageView.setImageResource(R.drawable.record_errpicture_icon);
                }
            }
		}
	}
	
	/** 
     * 加載本地圖片 
     */  
    public Bitmap getLocalBitmap(String url) {  
         try {  
              FileInputStream fis = new FileInputStream(url);  
              // decodeStream returns null when the stream is not a decodable image, and the caller
              // falls back on that null.
              return BitmapFactory.decodeStream(fis);  //把流轉化爲Bitmap圖片       
              
         } catch (FileNotFoundException e) {  
              e.printStackTrace();  
              return null;  
         }  
    }

    private void getPicFromServer(final ImageLoadingDialog dialog){
		ImageLoader.getInstance().asyncLoadBitmap(imgUrl,
                new ImageLoader.ImageCallback() {

                    @Override
                    public void imageLoaded(Bitmap bmp, String imageUrl) {

                        // Dismissed before checking the result, so the dialog closes on both
                        // success and failure.
                        dialog.dismiss();

                        if (bmp != null) {
                            // big doubles both sides, for example a 400x300 bitmap becomes
                            // 800x600.
                            imageView.setImageBitmap(big(bmp));
                            if (big(bmp) != null && !big(bmp).isRecycled()) {
                                big(bmp).recycle();
                                System.out.println("big(bmp).recycle(): " + big(bmp));
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "图片加载失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
	}
	
	/**
	 * 彈起浮現判斷:只要不停擊，就一直返回！
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		
		// Finishes on any touch event, including the first ACTION_DOWN.
		finish();
		// Build.VERSION.SDK is a string, so it is parsed to an int before comparing with ECLAIR.
		if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
			BigImageShower.this.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        }
		
        return true;
 }
	 
	
	
	/** 
	   * 讓Bitmap圖片變大 
	   */  
	  private  Bitmap big(Bitmap bitmap){  
	     Matrix matrix = new Matrix();    
	     matrix.postScale(2, 2); //長和寬放大縮小的比例  
	     // The whole source region is copied through the 2x matrix, and filtering is on to smooth
	     // the enlarged pixels.
	     Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);  
	     return resizeBmp;  
	  }
}
