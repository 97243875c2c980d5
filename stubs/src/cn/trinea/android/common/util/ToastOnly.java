// Stand-in for trinea's android-common ToastOnly (not served by any registry): one toast at a time,
// a new message replacing the one showing.
package cn.trinea.android.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastOnly {
	private static Toast toast;

	public static void show(Context context, String message, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), message, duration);
		toast.show();
	}
}
