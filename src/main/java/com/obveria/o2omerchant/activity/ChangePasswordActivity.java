/*
 * Sends the stored user id with the old and new passwords from the two fields when the confirm
 * button is pressed. On success it toasts the server's message and closes; on failure the base
 * handler toasts the message and the screen stays open for another try.
 */
package com.obveria.o2omerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastOnly;

import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.action.AppAction;
import com.obveria.o2omerchant.application.O2oApplication;

/**
 * 密码修改: the server checks the old password and saves the new one.
 */
public class ChangePasswordActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {
	private Context context = this;
	private EditText old_password;
	private EditText new_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitle(R.layout.change_password, "密码修改", true);
		old_password = (EditText) findViewById(R.id.old_password);
		new_password = (EditText) findViewById(R.id.new_password);
		findViewById(R.id.password_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The fields are read as typed, with no local check, so empty text is sent as it is.
		showProgressDialog(R.string.loading);
		AppAction.getInstance().postChangePassword(context, O2oApplication.getO2oApplicationSPF().readUserId(),
				old_password.getText().toString(), new_password.getText().toString(), new ScreenResponseHandler() {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				ToastOnly.show(context, baseJson.getMessage(), Toast.LENGTH_LONG);
				finish();
			}
		});
	}
}
