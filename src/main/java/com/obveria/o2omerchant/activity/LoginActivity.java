/*
 * Goes straight to HomeActivity when the stored login flag is set; otherwise it shows the form. A
 * successful login stores the profile fields from the reply's obj plus the typed account, sets the
 * flag, and replaces this screen with the home screen.
 */
package com.obveria.o2omerchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.action.AppAction;
import com.obveria.o2omerchant.application.O2oApplication;
import com.obveria.o2omerchant.application.O2oApplicationSPF;

/**
 * 登录界面. A merchant already logged in goes straight to the home screen.
 */
public class LoginActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {
	private Context context = this;
	private EditText login_account;
	private EditText login_password;
	private O2oApplicationSPF o2oApplicationSPF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		o2oApplicationSPF = O2oApplication.getO2oApplicationSPF();
		if (o2oApplicationSPF.readIsLogin()) {
			toHome();
			// Returns before the layout is built, since this screen is already finishing.
			return;
		}
		setContentWithTitle(R.layout.login, "商户登录", false);
		login_account = (EditText) findViewById(R.id.login_account);
		login_password = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(this);
	}

	private void toHome() {
		startActivity(new Intent(context, HomeActivity.class));
		// Finishing takes login off the back stack, so pressing back on the home screen does not
		// return here.
		finish();
	}

	@Override
	public void onClick(View v) {
		// Read before the request because the account is saved only once the reply arrives.
		final String account = login_account.getText().toString();
		showProgressDialog(R.string.loading);
		AppAction.getInstance().postLogin(context, account, login_password.getText().toString(), new ScreenResponseHandler() {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				String obj = baseJson.getObj();
				o2oApplicationSPF.saveUserId(FastJsonUtils.getStr(obj, "user_id"));
				o2oApplicationSPF.saveHeadPic(FastJsonUtils.getStr(obj, "head_pic"));
				o2oApplicationSPF.saveCenterName(FastJsonUtils.getStr(obj, "center_name"));
				o2oApplicationSPF.saveCenterTel(FastJsonUtils.getStr(obj, "center_tel"));
				o2oApplicationSPF.saveLoginAccount(account);
				// The flag is set last, after the profile it stands for; each key is written by
				// its own apply.
				o2oApplicationSPF.saveIsLogin(true);
				toHome();
			}
		});
	}
}
