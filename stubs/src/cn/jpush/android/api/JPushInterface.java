// Stand-in for the JPush push SDK (not served by any registry). The push service cannot be reached
// from here: the callback gets result code 0 on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
	public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Reports success without registering the alias with JPush.
				callback.gotResult(0, alias, null);
			}
		});
	}
}
