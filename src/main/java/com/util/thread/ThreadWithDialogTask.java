package com.util.thread;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.belnevo.appnotice.R;

/**
 * Runs TaskMain of a listener on a worker thread of its own, then OnTaskDone on the main thread
 * whatever TaskMain returned. RunWithMsg shows a progress dialog meanwhile; closing it first
 * reports OnTaskDismissed instead, and the late result is dropped.
 */
public class ThreadWithDialogTask {

	public void RunWithMsg(Activity activity, final ThreadWithDialogListener task, String message) {
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(R.layout.progress_dialog);
		((TextView) dialog.findViewById(R.id.tvMsg)).setText(message);
		// Only the back key can cancel.
		dialog.setCanceledOnTouchOutside(false);
		// Shared by cancel and result; both run on the main thread, so the first one wins and the
		// other is ignored.
		final boolean[] closed = new boolean[1];
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				if (!closed[0]) {
					closed[0] = true;
					task.OnTaskDismissed();
				}
			}
		});
		dialog.show();
		start(activity, task, dialog, closed);
	}

	public void RunWithoutDialog(Activity activity, ThreadWithDialogListener task, boolean flag) {
		// No dialog means no cancel, so the result is always delivered.
		start(activity, task, null, new boolean[1]);
	}

	private void start(final Activity activity, final ThreadWithDialogListener task, final Dialog dialog,
			final boolean[] closed) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The return value is ignored; OnTaskDone runs either way.
				task.TaskMain();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (closed[0]) {
							return;
						}
						closed[0] = true;
						// A destroyed activity's window is gone, so the dismiss is skipped;
						// OnTaskDone still runs.
						if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
							// dismiss does not invoke the cancel listener, so OnTaskDismissed is
							// not reported.
							dialog.dismiss();
						}
						task.OnTaskDone();
					}
				});
			}
		}, "ThreadWithDialogTask").start();
	}
}
