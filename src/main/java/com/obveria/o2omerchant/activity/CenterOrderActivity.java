/*
 * Shows a progress dialog, fetches the merchant's order-centre entries with the stored user id,
 * and on success sets a CenterOrderAdapter on the list. Errors and closing the dialog are left to
 * ScreenResponseHandler.
 */
package com.obveria.o2omerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.action.AppAction;
import com.obveria.o2omerchant.adapter.CenterOrderAdapter;
import com.obveria.o2omerchant.application.O2oApplication;
import com.obveria.o2omerchant.entity.CenterOrderEntity;

/**
 * 订单中心: the merchant's orders from the server.
 */
public class CenterOrderActivity extends CommonActivity<O2oApplication> {
	/**
	 * Needed inside the anonymous handler, where this would mean the handler.
	 */
	private Context context = this;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitle(R.layout.list_activity, "订单中心", true);
		listView = (ListView) findViewById(R.id.list);
		// The dialog shown first is dismissed by the handler's onResponesefinish, whether the
		// request succeeded or not.
		showProgressDialog(R.string.loading);
		AppAction.getInstance().postCenterOrder(context, O2oApplication.getO2oApplicationSPF().readUserId(), new ScreenResponseHandler() {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				// Same two-step parse as the appraisals: the list text out of obj, then
				// CenterOrderEntity rows.
				String list = FastJsonUtils.getStr(baseJson.getObj(), "list");
				listView.setAdapter(new CenterOrderAdapter(context, FastJsonUtils.parseArray(list, CenterOrderEntity.class)));
			}
		});
	}
}
