/*
 * TaskMain runs on a worker thread; then OnTaskDone or OnTaskDismissed runs on the main thread.
 */
package com.util.thread;

public interface ThreadWithDialogListener {

	boolean TaskMain();

	boolean OnTaskDone();

	boolean OnTaskDismissed();
}
