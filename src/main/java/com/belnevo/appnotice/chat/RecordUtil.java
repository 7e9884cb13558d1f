/*
 * Records microphone audio into a timestamped file under the send-audio directory and plays audio
 * files through one reused MediaPlayer. A recording starts with startVoice, and stopVoice ends it
 * and returns its path.
 */
package com.belnevo.appnotice.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class RecordUtil{

	private final String LOG_TAG = "RecordUtil";
	private final String AudioTag = "audio";
	
	private Context context;
	private String mFileName = null;

	private MediaPlayer mPlayer = null;

	private MediaRecorder mRecorder = null;

	private RecordUtil instance = null;
	
	private RecordUtil(Context context){
		this.context = context;
		mPlayer = new MediaPlayer();
	}
	
	
	public RecordUtil getInstance(Context context){
		if(instance == null)
			instance = new RecordUtil(context);
		return instance;
	}
	
	private void playRecord(String filePath){
	    try {
	        // reset returns the shared player to its idle state so a new data source can be set;
	        // an IOException is only logged.
	        mPlayer.reset();
	        mPlayer.setDataSource(filePath);
	        mPlayer.prepare();
	        mPlayer.start();
	    } catch (IOException e) {
	        Log.e(LOG_TAG, "播放失败");
	    }
	}
	private void startVoice(){
		
	    // The name is the send directory plus "audio", the current milliseconds and ".amr", for
	    // example dir + "audio12345.amr".
	    mFileName = FileConstant.SAVED_AUDIO_DIR_PATH_SEND+AudioTag+System.currentTimeMillis()+".amr";
	    //要确保 SDCard 已经正确安装并挂载
	    String state = Environment.getExternalStorageState(); 
	    //如果状态不是mounted,无法读写  
	    if (!state.equals(Environment.MEDIA_MOUNTED)) {  
	         // An unmounted state is only logged; recording still goes ahead.
	         Log.i(LOG_TAG, "SDCard is not mounted, It is  " + state + ".");  
	    }    
	    
	    File file = new File(mFileName).getParentFile() ;  
	    // A failed directory creation is only logged as well.
	    if ( !file.exists() && !file.mkdirs() ) {  
	         Log.i(LOG_TAG, "路径初始化失败");  
	    } 
	    Toast.makeText(context, "开始录音", Toast.LENGTH_SHORT).show();
	    mRecorder = new MediaRecorder();
	    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
	    mRecorder.setOutputFile(mFileName);
	    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

	    try {
	        mRecorder.prepare();
	    } catch (IOException e) {
	        Log.e(LOG_TAG, "录音准备失败");
	    }
	    mRecorder.start();  
	}
	
	private String stopVoice(){
		// Must follow startVoice. The recorder is released and cleared, so each new recording
		// needs another startVoice.
		mRecorder.stop();
	    mRecorder.release();
	    mRecorder = null;
	    
	    Toast.makeText(context, "保存录音" + mFileName, Toast.LENGTH_SHORT).show();
	    
	    return mFileName;
	}
	
	
}
