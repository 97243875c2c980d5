// Stand-in for Baidu's auto-update SDK (not served by any registry). The update service cannot be
// reached from here: the check finds no newer version and completes on the main thread.
package com.baidu.autoupdatesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {
	public static void asUpdateAction(Activity activity, final UICheckUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Completes without any server check or update dialog.
				callback.onCheckComplete();
			}
		});
	}
}
