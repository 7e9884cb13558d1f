/*
 * Gives subclasses getDataByPost, which sends a multipart POST on a new thread and hands the
 * parsed result back on the main thread. post builds a RestClient from the RequestVo: the URL, the
 * text fields and the cached upload files. closeProgressDialog dismisses the optional upload
 * dialog, both when the result arrives and in onDestroy.
 */
package com.belnevo.appnotice.base;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.RestClient;
import com.belnevo.appnotice.model.RequestVo;
import com.util.tool.AppFinal;

import java.io.File;
import java.util.Map;

/**
 * 所有界面的基类，提供带文件的上传请求
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Non-null only while an upload started with showDlg is in progress.
	 */
	private ProgressDialog progressDialog;

	/**
	 * 上传结果回调，在UI线程调用，失败时vo为null
	 */
	public interface DataCallback<T> {
		void processData(T vo, boolean flag);
	}

	/**
	 * 后台线程以multipart/form-data提交，带登录会话的cookie，结果由vo.jsonParser解析
	 */
	protected <T> void getDataByPost(final RequestVo vo, final DataCallback<T> callBack) {
		if (vo.showDlg) {
			progressDialog = ProgressDialog.show(this, null, "正在上传…");
		}
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				// Stays null on any exception (network, parsing or the cast), so the callback then
				// receives flag false.
				T result = null;
				try {
					result = (T) vo.jsonParser.parseJSON(post(vo));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final T data = result;
				// A handler on the main looper makes the dialog dismissal and the callback run on
				// the UI thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						closeProgressDialog();
						callBack.processData(data, data != null);
					}
				});
			}
		}.start();
	}

	private String post(RequestVo vo) throws Exception {
		// useFullUrl decides whether fullUrl is an absolute URL or a path appended to BASE_URL.
		RestClient client = new RestClient(vo.useFullUrl ? vo.fullUrl : AppConstants.BASE_URL + vo.fullUrl);
		if (vo.requestDataMap != null) {
			for (Map.Entry<String, String> p : vo.requestDataMap.entrySet()) {
				client.AddParam(p.getKey(), p.getValue());
			}
		}
		if (vo.requestFileMap != null) {
			// 文件参数的值只是文件名，文件在上传缓存目录中
			for (Map.Entry<String, String> p : vo.requestFileMap.entrySet()) {
				// Each file is resolved by name inside the upload cache directory.
				client.AddFile(p.getKey(), new File(AppFinal.CACHE_DIR_UPLOADING_IMG, p.getValue()));
			}
		}
		client.Execute(RestClient.RequestMethod.POSTFILE);
		return client.getResponse();
	}

	private void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Clearing the reference makes a second call, for example onDestroy after the callback, do
		// nothing.
		progressDialog = null;
	}

	@Override
	protected void onDestroy() {
		closeProgressDialog();
		super.onDestroy();
	}
}
