/*
 * Keeps the login flag and the merchant profile strings in one private SharedPreferences file,
 * each under a fixed key that its read and save methods share.
 */
package com.obveria.o2omerchant.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in merchant's profile and login flag, kept in SharedPreferences.
 */
public class O2oApplicationSPF {
	private final SharedPreferences spf;

	public O2oApplicationSPF(Context context) {
		spf = context.getSharedPreferences("o2o_merchant", Context.MODE_PRIVATE);
	}

	private String read(String key) {
		// An absent key reads as the empty string, so a profile that was never saved shows as
		// empty text.
		return spf.getString(key, "");
	}

	private void save(String key, String value) {
		// apply updates memory at once and writes to disk in the background, so a read right after
		// sees the new value.
		spf.edit().putString(key, value).apply();
	}

	public boolean readIsLogin() {
		// Defaults to false, so a fresh install shows the login form.
		return spf.getBoolean("is_login", false);
	}

	public void saveIsLogin(boolean isLogin) {
		spf.edit().putBoolean("is_login", isLogin).apply();
	}

	public String readUserId() {
		return read("user_id");
	}

	public void saveUserId(String userId) {
		save("user_id", userId);
	}

	public String readHeadPic() {
		return read("head_pic");
	}

	public void saveHeadPic(String headPic) {
		save("head_pic", headPic);
	}

	public String readCenterName() {
		return read("center_name");
	}

	public void saveCenterName(String centerName) {
		save("center_name", centerName);
	}

	public String readLoginAccount() {
		return read("login_account");
	}

	public void saveLoginAccount(String loginAccount) {
		save("login_account", loginAccount);
	}

	public String readCenterTel() {
		return read("center_tel");
	}

	public void saveCenterTel(String centerTel) {
		save("center_tel", centerTel);
	}
}
