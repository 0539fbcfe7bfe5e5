package com.valnoto.app;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * The application: screen metrics for the screens that size popups, and the context that toasts
 * and the image loader use.
 */
public class MyApplication extends Application {
	/**
	 * Set in onCreate, which runs before any activity starts; null until then.
	 */
	public static MyApplication instance;
	public static int screenWidth;
	public static float density;
	/** Screen width relative to a 480 px design width. */
	public static float widthScale;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// widthPixels is the width in the orientation at startup and is not updated afterwards.
		screenWidth = metrics.widthPixels;
		density = metrics.density;
		// e.g. a 1080 px wide screen gives 1080 / 480 = 2.25.
		widthScale = screenWidth / 480f;
	}
}
