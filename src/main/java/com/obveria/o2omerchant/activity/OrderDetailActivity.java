/*
 * Shows one order's details in a WebView and lets the merchant accept or reject it. Two numeric
 * strings from the launching Intent decide which buttons appear: color_type, which is 1 from the
 * new-order list and 2 from the processed list, and entity_color_type, which gives the order's
 * kind. Each button posts the order id through AppAction. On success the activity sets result code
 * 1 and finishes, and the order list takes that as its cue to reload.
 */
package com.obveria.o2omerchant.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastOnly;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.action.AppAction;
import com.obveria.o2omerchant.application.O2oApplication;

/**
 * 商户订单界面
 */
public class OrderDetailActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {
	private Context context = this;
	private TextView top_title;
	private ImageView top_back;
	private WebView order_web;
	private LinearLayout order_one_button;
	private RelativeLayout button_layout;
	private Button first; //第一个按钮
	private Button seconde;
	private Button only;//唯一按钮
	/**
	 * Both hold parsed Intent extras; onClick reads type again to choose the request and the
	 * category string sent with it.
	 */
	private int colorType = 0;
	private int type = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both extras must be present as numeric strings, or Integer.valueOf throws; the caller
		// passes its list tab as "1" or "2".
		colorType = Integer.valueOf(getIntent().getStringExtra("color_type")); //底部颜色
		type = Integer.valueOf(getIntent().getStringExtra("entity_color_type")); //按钮颜色
		// Both values are parsed before initView, because initView uses them to choose the visible
		// buttons.
		setContentView(R.layout.order_detail);
		initView();
        setListener();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("订单详情");
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		order_web = (WebView) findViewById(R.id.order_web);
		//缓存,提高速度
		order_web.getSettings().setAppCacheEnabled(true);
		// 1024 * 1024 * 50 = 52,428,800 bytes, the 50 MB cap noted above.
		order_web.getSettings().setAppCacheMaxSize(1024 * 1024 * 50); // 最大上限50M
		// getDir creates the app-private directory "order" if it does not exist yet.
		order_web.getSettings().setAppCachePath(getDir("order", MODE_PRIVATE).getPath());
		order_web.getSettings().setJavaScriptEnabled(true); //执行JS脚本
		order_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持重新打开一个窗口
		order_web.getSettings().setLoadsImagesAutomatically(true); //自动加载图片
		order_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		order_web.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.0.1; ja-jp; Galaxy Nexus Build/ITL41D) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
		order_web.setWebChromeClient(new WebChromeClient()); //接受JS中的反馈
		// The page itself comes from the message_url extra set by the order list.
		order_web.loadUrl(getIntent().getStringExtra("message_url"));
		
		order_one_button = (LinearLayout) findViewById(R.id.order_one_button);
		button_layout = (RelativeLayout) findViewById(R.id.button_layout);
		
		first = (Button) findViewById(R.id.first);
		seconde = (Button) findViewById(R.id.seconde);
		only = (Button) findViewById(R.id.only);
		// Only orders from the new-order tab (colorType 1) get action buttons. Type 1 turns the
		// single button into accept, type 2 into cancel, and types 3 to 6 show the two-button row;
		// for example colorType 1 with type 4 shows first and seconde. A colorType 1 order of any
		// other type keeps the layout as inflated.
		if(type==1&&colorType==1){
			order_one_button.setVisibility(View.GONE);
			only.setVisibility(View.VISIBLE);
			only.setText("接受订单");
		}else if(type==2&&colorType==1){
			order_one_button.setVisibility(View.GONE);
			only.setVisibility(View.VISIBLE);
			only.setText("取消订单");
		}else if((type==3||type==4||type==5||type==6)&&colorType==1){
			order_one_button.setVisibility(View.VISIBLE);
			only.setVisibility(View.GONE);
		}else if(colorType ==2){ //从订单管理进
			// Hides the whole bottom button area for orders opened from the processed tab.
			button_layout.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		first.setOnClickListener(this);
		seconde.setOnClickListener(this);
		only.setOnClickListener(this);
		top_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.first: // jiedan
				// Category sent with the confirm: type 3 gives "hotel", type 5 gives "seat", and
				// types 4 and 6 send an empty string.
				String typeResultDoubleSure ="";
				if(type ==3){
					typeResultDoubleSure="hotel";
				}else if(type ==5){
					typeResultDoubleSure="seat";
				}
				showProgressDialog(R.string.loading);
				// Success sets result 1 and finishes. Failure shows the server message and keeps
				// the screen open, so the merchant can try again.
				AppAction.getInstance().postSureOrder(context,getIntent().getStringExtra("order_id"), typeResultDoubleSure,
						new HttpResponseHandler() {
					
					@Override
					public void onResponesefinish() {
						dismissProgressDialog();
					}
					
					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						setResult(1);
						finish();
					}
					
					@Override
					public void onResponeseFail(Throwable reason, String e) {
						ToastOnly.show(context,e,Toast.LENGTH_LONG);
						dismissProgressDialog();
					}
				});
				 
				break;
			case R.id.seconde: // jujue
				// Uses the same category rule as the first button, but posts postSureCancle, which
				// rejects the order.
				String typeResultDoubleCancle ="";
				if(type ==3){
					typeResultDoubleCancle="hotel";
				}else if(type ==5){
					typeResultDoubleCancle="seat";
				}
				AppAction.getInstance().postSureCancle(context, getIntent().getStringExtra("order_id"), typeResultDoubleCancle, 
						new HttpResponseHandler() {
					
					@Override
					public void onResponesefinish() {
						
						dismissProgressDialog();
					}
					
					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						setResult(1);
						finish();
					}
					
					@Override
					public void onResponeseFail(Throwable reason, String e) {
						ToastOnly.show(context,e,Toast.LENGTH_LONG);
						dismissProgressDialog();
					}
				});
				break;
				
			case R.id.only:
				// The single button acts only for type 1 (accept a takeout order) and type 2
				// (cancel it); for any other type it does nothing.
				String typeResult;
				if(type==1){
					typeResult="takeout";
					showProgressDialog(R.string.loading);
					AppAction.getInstance().postSureOrder(context,getIntent().getStringExtra("order_id"), typeResult,
							new HttpResponseHandler() {
						
						@Override
						public void onResponesefinish() {
							dismissProgressDialog();
						}
						
						@Override
						public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
							setResult(1);
							finish();
						}
						
						// An accept failure is shown as an alert instead of a toast, and its OK
						// button still sets result 1 and finishes, so the list reloads even after
						// an error.
						@Override
						public void onResponeseFail(Throwable reason, String e) {
							dismissProgressDialog();
							AlertDialog.Builder ab = new AlertDialog.Builder(OrderDetailActivity.this);
					        ab.setTitle(e);
					        ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					 
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					            	setResult(1);
									finish();
					            }
					        });
					        ab.create().show();
						}
					});
					
				}else if(type==2){
					typeResult="takeout";
					showProgressDialog(R.string.loading);
					AppAction.getInstance().postSureCancle(context,getIntent().getStringExtra("order_id"), typeResult,
							new HttpResponseHandler() {
						
						@Override
						public void onResponesefinish() {
							
							dismissProgressDialog();
						}
						
						@Override
						public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
							setResult(1);
							finish();
						}
						
						@Override
						public void onResponeseFail(Throwable reason, String e) {
                            ToastOnly.show(context,e,Toast.LENGTH_LONG);
                            dismissProgressDialog();
						}
					});
				}
				break;
			case R.id.top_back: //返回
				// Leaves without setting a result, so the order list does not reload.
				finish();
				break;
		}
		
	}

}
