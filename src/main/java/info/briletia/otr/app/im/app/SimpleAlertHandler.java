/*
 * showAlert may be called from any thread. It posts to the looper of the thread that created the
 * handler, where the dialog is built with an OK button that only dismisses it.
 */
package info.briletia.otr.app.im.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

/**
 * Shows alert dialogs over its activity, from any thread.
 */
public class SimpleAlertHandler extends Handler {

	Activity mActivity;

	public SimpleAlertHandler(Activity activity) {
		mActivity = activity;
	}

	public void showAlert(final int titleId, final CharSequence message) {
		post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(mActivity).setTitle(titleId).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
