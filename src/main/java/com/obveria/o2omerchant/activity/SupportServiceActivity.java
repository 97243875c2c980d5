/*
 * Static screen: the support_service layout under the shared title bar with a back button, and no
 * server request.
 */
package com.obveria.o2omerchant.activity;

import android.os.Bundle;

import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.application.O2oApplication;

/**
 * 服务支持
 */
public class SupportServiceActivity extends CommonActivity<O2oApplication> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitle(R.layout.support_service, "服务支持", true);
	}
}
