/*
 * Asks the server on a background thread about updates for the running version name. On the main
 * thread, any returned data is shown in a dialog with the version and remark. Its download button
 * opens the url with an ACTION_VIEW intent.
 */
package com.belnevo.appnotice.self.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.VersionModel;

import java.util.HashMap;

/**
 * 检查版本更新，有新版本时提示下载（data：version、url、remark）
 */
public class GetCheckTask extends AsyncTask<String, Void, VersionModel> {
	private Activity activity;

	public GetCheckTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected VersionModel doInBackground(String... params) {
		return new HttpInterfaces(activity).getVersionUpdate(CustomApplication.app.getVersionName());
	}

	@Override
	protected void onPostExecute(VersionModel versionModel) {
		// No dialog appears when the request failed, when no data came back, or when the activity
		// is finishing, since a dialog needs a live window.
		if (versionModel == null || versionModel.getData() == null || activity.isFinishing()) {
			return;
		}
		final HashMap<String, String> data = versionModel.getData();
		new AlertDialog.Builder(activity)
				.setTitle("发现新版本 V" + data.get("version"))
				.setMessage(data.get("remark"))
				.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.get("url"))));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
