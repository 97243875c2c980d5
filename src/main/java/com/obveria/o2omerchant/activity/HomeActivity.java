/*
 * Entry screen after login. Two buttons open the order list and the merchant centre; the third
 * sends the typed code with the stored user id and, if the server accepts it, opens
 * VerifyResultActivity with the parsed VerifyEntity.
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
import com.obveria.o2omerchant.entity.VerifyEntity;

/**
 * 首页: the order list, the merchant centre, and the check of a group-buy or coupon code.
 */
public class HomeActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {
	private Context context = this;
	private EditText home_code; //团购码或优惠券码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitle(R.layout.home, "首页", false);
		home_code = (EditText) findViewById(R.id.home_code);
		findViewById(R.id.home_order).setOnClickListener(this);
		findViewById(R.id.home_center).setOnClickListener(this);
		findViewById(R.id.home_verify).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The view id picks the action; any other id matches no case and does nothing.
		switch (v.getId()) {
			case R.id.home_order:
				startActivity(new Intent(context, OrderProcessingActivity.class));
				break;
			case R.id.home_center:
				startActivity(new Intent(context, MerchantCenterActivity.class));
				break;
			case R.id.home_verify:
				// Only the verify branch talks to the server, so only it shows the dialog.
				showProgressDialog(R.string.loading);
				AppAction.getInstance().postVerify(context, O2oApplication.getO2oApplicationSPF().readUserId(),
						home_code.getText().toString(), new ScreenResponseHandler() {

					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						Intent i = new Intent(context, VerifyResultActivity.class);
						// VerifyEntity is Serializable, so it travels under the "verify" key for
						// VerifyResultActivity to read back.
						i.putExtra("verify", FastJsonUtils.parseObject(baseJson.getObj(), VerifyEntity.class));
						startActivity(i);
					}
				});
				break;
		}
	}
}
