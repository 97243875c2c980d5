/*
 * Shows the merchant's profile screen and sends each menu row to another screen. onCreate binds
 * the views, wires clicks and fills the header from values cached in O2oApplicationSPF. onResume
 * asks the server for the appraisal count each time the screen comes back to the front. The
 * progress dialog built in initInfo is shared: the upgrade row shows it and
 * MyUICheckUpdateCallback dismisses it. Logging out clears the stored login state and the push
 * alias, closes the open activities and starts the login screen.
 */
package com.obveria.o2omerchant.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.trinea.android.common.util.ToastOnly;

import com.android.widget.image.RoundImageView;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.action.AppAction;
import com.obveria.o2omerchant.application.O2oApplication;
import com.obveria.o2omerchant.application.O2oApplicationSPF;

import java.util.Set;

public class MerchantCenterActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {
	/**
	 * Kept as a field so the anonymous handlers below can pass the activity as a Context without
	 * qualifying this.
	 */
	private Context context = this;
	private TextView top_title;
	private RoundImageView center_pic; //头像
	private TextView center_name; //名字
	private TextView center_code; //账户
	
	private RelativeLayout service_rel; //服务支持
	private RelativeLayout order_rel; //订单中心
	private RelativeLayout pingjia_rel;
	
	private RelativeLayout update_rel; //系统升级
	private RelativeLayout password_rel; //密码修改
	private RelativeLayout tel_rel;//客服电话
	private RelativeLayout out_rel;//退出
	
	private TextView appraise_num;
	private TextView tel;
	
	/**
	 * Assigned in onCreate before initInfo and getpingjia run, because both read cached account
	 * fields from it.
	 */
	private O2oApplicationSPF o2oApplicationSPF;
	private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_merchant_center);
		getApp();
        o2oApplicationSPF= O2oApplication.getO2oApplicationSPF();
        initView();
        setListener();
        // Runs after initView because it writes into the views found there, and it creates the
        // dialog that the upgrade row needs.
        initInfo();
		
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every return to this screen, so the count picks up appraisals made while another
    	// screen was on top.
    	getpingjia(); //获取评价数量
    }

    private void initView() {
    	top_title = (TextView) findViewById(R.id.top_title);
    	top_title.setText("商户中心");
    	
    	center_pic = (RoundImageView) findViewById(R.id.center_pic);
    	center_name = (TextView) findViewById(R.id.center_name);
    	center_code = (TextView) findViewById(R.id.center_code);
    	
    	service_rel = (RelativeLayout) findViewById(R.id.service_rel);
    	order_rel = (RelativeLayout) findViewById(R.id.order_rel);
    	pingjia_rel = (RelativeLayout) findViewById(R.id.pingjia_rel);
    	
    	update_rel = (RelativeLayout) findViewById(R.id.update_rel);
    	password_rel = (RelativeLayout) findViewById(R.id.password_rel);
    	tel_rel = (RelativeLayout) findViewById(R.id.tel_rel);
    	out_rel = (RelativeLayout) findViewById(R.id.out_rel);
    	
    	appraise_num = (TextView) findViewById(R.id.appraise_num);
    	tel = (TextView) findViewById(R.id.tel);
        
        
    }
    
    private void initInfo() {
    	// Header values come from local storage, not from the server, so they show whatever was
    	// last saved there.
    	ImageLoader.getInstance().displayImage( o2oApplicationSPF.readHeadPic(), center_pic);
    	center_name.setText(o2oApplicationSPF.readCenterName());
    	center_code.setText(o2oApplicationSPF.readLoginAccount());
    	tel.setText(o2oApplicationSPF.readCenterTel());
        // Created once here and reused by every upgrade click, so it must exist before any row can
        // be tapped.
        dialog = new ProgressDialog(this);
    	
    }

    private void setListener() {
    	// center_name and center_code get this listener, but onClick has no case for their ids, so
    	// tapping them does nothing.
    	center_name.setOnClickListener(this);
    	center_code.setOnClickListener(this);
    	service_rel.setOnClickListener(this);
    	order_rel.setOnClickListener(this);
    	pingjia_rel.setOnClickListener(this);
    	update_rel.setOnClickListener(this);
    	password_rel.setOnClickListener(this);
    	tel_rel.setOnClickListener(this);
    	out_rel.setOnClickListener(this);
    }
    
    /**
	 * 获取评价数量
	 */
	public void getpingjia() {
		// Sends the stored user id. On success the "num" field of the reply object is shown as
		// text, unchanged. On failure the error message is shown as a long toast and the old count
		// stays.
		AppAction.getInstance().postAppraise(context, o2oApplicationSPF.readUserId(), new HttpResponseHandler() {
			
			@Override
			public void onResponesefinish() {

			}
			
			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				String status = FastJsonUtils.getStr(baseJson.getObj(), "num");
				appraise_num.setText(status);
			}
			
			@Override
			public void onResponeseFail(Throwable reason, String e) {
				ToastOnly.show(context,e, Toast.LENGTH_LONG);
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.service_rel:
				Intent s = new Intent(context,SupportServiceActivity.class);
				startActivity(s);
				break;
				
			case R.id.order_rel://订单中心
				Intent o = new Intent(context,CenterOrderActivity.class);
				startActivity(o);
				break;
				
			case R.id.pingjia_rel:
				Intent p = new Intent(context,AppraiseActivity.class);
				startActivity(p);
				break;
				
			case R.id.update_rel:
				// Shown before the check starts and hidden only in
				// MyUICheckUpdateCallback.onCheckComplete.
				dialog.show();
				BDAutoUpdateSDK.asUpdateAction(this, new MyUICheckUpdateCallback());
				break;
				
			case R.id.password_rel:
				Intent pass = new Intent(context,ChangePasswordActivity.class);
				startActivity(pass);
				break;
				
			case R.id.tel_rel://客服电话
				 Toast.makeText(getApplicationContext(), "跳转拨号中......", Toast.LENGTH_SHORT).show();
				 try {
		                // Dials whatever the tel view shows, which initInfo filled from storage;
		                // if starting the call throws, the catch shows an alert instead.
		                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel.getText()));
		                startActivity(phoneIntent);
			        } catch (Exception e) {
			            e.printStackTrace();
			            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			            builder1.setMessage("拨号获取失败");
			            builder1.show();
			        }
				 break;
				 
			case R.id.out_rel:
				//退出
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle("确认退出吗？");
				ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						
						// The login flag and user id are cleared first, so any screen that reads
						// storage afterwards sees no signed-in user.
						O2oApplication.getO2oApplicationSPF().saveIsLogin(false);
						O2oApplication.getO2oApplicationSPF().saveUserId("");
						// Sets the push alias to an empty string so this device no longer carries
						// the merchant's alias; the result code is only logged.
						JPushInterface.setAlias(MerchantCenterActivity.this, "", new TagAliasCallback() {
							
							@Override
							public void gotResult(int code, String alias, Set<String> tags) {
								Log.i("result---------", code+"");
							}
						});
						Intent out = new Intent(context, LoginActivity.class);
						// The existing screens are closed before the login screen is started.
						finishAllActivity();
						startActivity(out);
						
					}
				});
				ab.create().show();
				break;
	
		}
	}
	
    /**
     * Runs when the update check ends and only dismisses the shared progress dialog, whatever the
     * check found.
     */
    private class MyUICheckUpdateCallback implements UICheckUpdateCallback{

		@Override
		public void onCheckComplete() {
			dialog.dismiss();
			
		}
    	
    }

}
