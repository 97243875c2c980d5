/*
 * Turns each server operation into a POST to server_url plus a path, carrying its form fields; the
 * reply goes straight to the caller's handler on the main thread. Keeps no state, so the one
 * shared instance serves every screen.
 */
package com.obveria.o2omerchant.action;

import android.content.Context;

import com.obveria.network.action.HttpPost;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.o2omerchant.R;

/**
 * Every call to the app's server, whose base address is the string resource server_url.
 */
public class AppAction {
	/**
	 * Created eagerly with the class, so getInstance never returns null.
	 */
	private static final AppAction INSTANCE = new AppAction();

	public static AppAction getInstance() {
		return INSTANCE;
	}

	/**
	 * No separator is added between server_url and path, and fields must alternate name and value
	 * as HttpPost expects.
	 */
	private void post(Context context, String path, HttpResponseHandler handler, String... fields) {
		HttpPost.post(context.getString(R.string.server_url) + path, handler, fields);
	}

	public void postLogin(Context context, String account, String password, HttpResponseHandler handler) {
		// Account and password travel as plain form fields in the request body.
		post(context, "login", handler, "account", account, "password", password);
	}

	/** The appraisal count as "num" and the appraisals as "list". */
	public void postAppraise(Context context, String userId, HttpResponseHandler handler) {
		post(context, "appraise", handler, "user_id", userId);
	}

	/** type "1" lists the new orders, "2" the processed ones. */
	public void postOrderList(Context context, String userId, String type, HttpResponseHandler handler) {
		post(context, "order_list", handler, "user_id", userId, "type", type);
	}

	public void postSureOrder(Context context, String orderId, String type, HttpResponseHandler handler) {
		// type is passed through unchanged, with no check made on it here.
		post(context, "sure_order", handler, "order_id", orderId, "type", type);
	}

	public void postSureCancle(Context context, String orderId, String type, HttpResponseHandler handler) {
		post(context, "sure_cancle", handler, "order_id", orderId, "type", type);
	}

	/** Looks up a group-buy or coupon code; the reply's obj is a VerifyEntity. */
	public void postVerify(Context context, String userId, String code, HttpResponseHandler handler) {
		post(context, "verify", handler, "user_id", userId, "code", code);
	}

	/** Consumes a group-buy or coupon code. */
	public void postOrderSure(Context context, String type, String pass, HttpResponseHandler handler) {
		// Sends no user_id, only the code's type and pass.
		post(context, "order_sure", handler, "type", type, "pass", pass);
	}

	public void postCenterOrder(Context context, String userId, HttpResponseHandler handler) {
		post(context, "center_order", handler, "user_id", userId);
	}

	public void postChangePassword(Context context, String userId, String oldPassword, String newPassword,
			HttpResponseHandler handler) {
		// Three fields in all: user_id, then old_password, then new_password.
		post(context, "password", handler, "user_id", userId, "old_password", oldPassword, "new_password", newPassword);
	}
}
