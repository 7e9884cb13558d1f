package com.belnevo.appnotice.base;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.RestClient;
import com.belnevo.appnotice.model.RequestVo;
import com.util.tool.AppFinal;

import org.apache.http.cookie.Cookie;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 所有界面的基类，提供带文件的上传请求
 */
public class BaseActivity extends FragmentActivity {
	private static final String BOUNDARY = "----BaseActivityBoundary5c81a4";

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
				T result = null;
				try {
					result = (T) vo.jsonParser.parseJSON(post(vo));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final T data = result;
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
		HttpURLConnection conn = (HttpURLConnection) new URL(vo.useFullUrl ? vo.fullUrl
				: AppConstants.BASE_URL + vo.fullUrl).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		StringBuilder cookies = new StringBuilder();
		for (Cookie c : RestClient.cookieStore.getCookies()) {
			cookies.append(cookies.length() > 0 ? "; " : "").append(c.getName()).append('=').append(c.getValue());
		}
		if (cookies.length() > 0) {
			conn.setRequestProperty("Cookie", cookies.toString());
		}
		OutputStream out = conn.getOutputStream();
		if (vo.requestDataMap != null) {
			for (Map.Entry<String, String> p : vo.requestDataMap.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p.getKey() + "\"\r\n\r\n"
						+ p.getValue() + "\r\n").getBytes("UTF-8"));
			}
		}
		if (vo.requestFileMap != null) {
			// 文件参数的值只是文件名，文件在上传缓存目录中
			for (Map.Entry<String, String> p : vo.requestFileMap.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p.getKey() + "\"; filename=\""
						+ p.getValue() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
				copy(new FileInputStream(new File(AppFinal.CACHE_DIR_UPLOADING_IMG, p.getValue())), out);
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		copy(conn.getInputStream(), body);
		conn.disconnect();
		return body.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
	}

	private void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	@Override
	protected void onDestroy() {
		closeProgressDialog();
		super.onDestroy();
	}
}
