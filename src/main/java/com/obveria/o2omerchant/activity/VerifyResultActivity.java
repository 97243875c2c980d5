/*
 * Shows a code waiting to be verified, taken from the launching Intent as the VerifyEntity stored
 * under "verify", and lets the merchant confirm it or leave. onCreate reads that extra, then
 * initView looks up the views, initData fills them from the entity and setListener wires the
 * buttons. initData and setListener depend on the views that initView has already found, so that
 * order has to stay. Confirming sends the entity's type and pass through AppAction.postOrderSure,
 * and the screen closes when that succeeds. Back and cancel just close the screen.
 */
package com.obveria.o2omerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastOnly;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.action.AppAction;
import com.obveria.o2omerchant.application.O2oApplication;
import com.obveria.o2omerchant.entity.VerifyEntity;

/**
 * 验证页面
 */
public class VerifyResultActivity extends CommonActivity<O2oApplication> implements OnClickListener {
	/**
	 * Holds the activity itself so the anonymous response handler in onClick can show toasts
	 * against it.
	 */
	private Context context = this;
	private ImageView top_back;
	private TextView top_title;
	private TextView group_quan_text;
	private TextView group_quan_code;
	private Button sure;
	private Button cancle;
	private TextView product_name;
	private TextView product_price;
	private LinearLayout price_layout;
	private VerifyEntity verifyEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.verify_result_activity);
		// If the Intent carries no "verify" extra, verifyEntity stays null and initData throws on
		// its first getter call.
		verifyEntity = (VerifyEntity) getIntent().getSerializableExtra("verify");
		initView();
		initData();
		setListener();
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("验证");
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		group_quan_text = (TextView) findViewById(R.id.group_quan_text);
		group_quan_code = (TextView) findViewById(R.id.group_quan_code);
		sure = (Button) findViewById(R.id.sure);
		cancle = (Button) findViewById(R.id.cancle);
		product_name = (TextView) findViewById(R.id.product_name);
		product_price = (TextView) findViewById(R.id.product_price);
		price_layout = (LinearLayout) findViewById(R.id.price_layout);
	}

	private void setListener() {
		sure.setOnClickListener(this);
		cancle.setOnClickListener(this);
		top_back.setOnClickListener(this);
	}

	private void initData() {
		// The type decides the layout. A type of "group" gets the group-buy password label and a
		// visible price row. Any other type, including null because equals is called on the
		// literal, is treated as a coupon and the price row is hidden.
		String type = verifyEntity.getType();
		if ("group".equals(type)) { // 验证团购码
			group_quan_text.setText("团购密码");
			price_layout.setVisibility(View.VISIBLE);
			product_price.setText(verifyEntity.getProduct_price());
		} else { // 验证优惠券
			group_quan_text.setText("优惠券密码");
			price_layout.setVisibility(View.GONE);
		}
		// The pass and product name are shown for both kinds. The pass is also the value that the
		// confirm button sends.
		group_quan_code.setText(verifyEntity.getPass());
		product_name.setText(verifyEntity.getProduct_name());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.sure: // 验证
			// Sends the same type and pass that initData displayed. The outcome arrives through
			// the three handler callbacks below.
			AppAction.getInstance().postOrderSure(context, verifyEntity.getType(), verifyEntity.getPass(),
					new HttpResponseHandler() {

						@Override
						public void onResponeseSucess(int returnCode, BaseJsonEntity baseJson) {
							// On success the server's message is shown and finish returns to the
							// previous screen.
							ToastOnly.show(context, baseJson.getMessage(), Toast.LENGTH_LONG);
							finish();
						}

						@Override
						public void onResponeseFail(Throwable error, String content) {
							// On failure the server content is shown and the screen stays open, so
							// the merchant can press confirm again. dismissProgressDialog is
							// called both here and in onResponesefinish.
							ToastOnly.show(context, content, Toast.LENGTH_LONG);
							dismissProgressDialog();
						}

						@Override
						public void onResponesefinish() {
							dismissProgressDialog();
						}
					});
			break;
		case R.id.cancle:
			finish();
			break;
		default:
			break;
		}
	}

}
