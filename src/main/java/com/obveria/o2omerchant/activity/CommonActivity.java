/*
 * Base for every screen: each instance is added to a static list on create and removed on destroy,
 * so finishAllActivity can close them all. Subclasses call setContentWithTitle instead of
 * setContentView, share one lazily built progress dialog per screen, and pass a
 * ScreenResponseHandler to requests so that failures toast and the dialog closes once the reply is
 * handled.
 */
package com.obveria.o2omerchant.activity;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastOnly;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.o2omerchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: the typed application, one progress dialog, and the list of open screens
 * that finishAllActivity closes.
 */
public class CommonActivity<T extends Application> extends Activity {
	/**
	 * Static, so it is shared by every screen in the process and holds each one until its
	 * onDestroy removes it.
	 */
	private static final List<Activity> OPEN_ACTIVITIES = new ArrayList<Activity>();
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OPEN_ACTIVITIES.add(this);
	}

	@Override
	protected void onDestroy() {
		OPEN_ACTIVITIES.remove(this);
		super.onDestroy();
	}

	/** Sets a layout holding the title bar (top_bar), its title, and a back button that closes the screen. */
	protected void setContentWithTitle(int layoutId, String title, boolean back) {
		// Android requires window features to be requested before content is set, so this must
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		((TextView) findViewById(R.id.top_title)).setText(title);
		if (back) {
			View top_back = findViewById(R.id.top_back);
			top_back.setVisibility(View.VISIBLE);
			top_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	public T getApp() {
		return (T) getApplication();
	}

	public void showProgressDialog(int messageId) {
		// Built once and then reused, so later calls only change the message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(getString(messageId));
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void finishAllActivity() {
		// Loops over a copy, so the list may change while screens finish without breaking the
		// loop.
		for (Activity activity : new ArrayList<Activity>(OPEN_ACTIVITIES)) {
			activity.finish();
		}
	}

	/** Shows a failed reply's message, and hides the progress dialog once the reply is handled. */
	protected abstract class ScreenResponseHandler implements HttpResponseHandler {
		@Override
		public void onResponeseFail(Throwable reason, String e) {
			// e is the server's message or the exception's text, as HttpPost chose it.
			ToastOnly.show(CommonActivity.this, e, Toast.LENGTH_LONG);
		}

		@Override
		public void onResponesefinish() {
			dismissProgressDialog();
		}
	}
}
