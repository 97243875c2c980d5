/*
 * Created before any screen, so the stored profile and the image loader are ready when activities
 * start.
 */
package com.obveria.o2omerchant.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the stored profile and sets up the image loader before any screen shows a picture.
 */
public class O2oApplication extends Application {
	/**
	 * Static and set only in onCreate, so it is null before then.
	 */
	private static O2oApplicationSPF o2oApplicationSPF;

	@Override
	public void onCreate() {
		super.onCreate();
		o2oApplicationSPF = new O2oApplicationSPF(this);
		// ImageLoader needs this one init before any display call; the default configuration is
		// used.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static O2oApplicationSPF getO2oApplicationSPF() {
		return o2oApplicationSPF;
	}
}
