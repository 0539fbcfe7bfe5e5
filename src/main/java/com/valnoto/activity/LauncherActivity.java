/*
 * Launch screen that, once its data is initialised, posts an ajax_project_name request tagged
 * 1993502. It saves the outcome in the private search preferences under leadingGame: the raw
 * response on success or the word error on failure. It also starts a new thread running
 * LaunchStartTask with this activity. goToLogin opens LoginActivity with a launcher extra and
 * closes this screen.
 */
package com.valnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.valnoto.net2.RequestManager;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;

public class LauncherActivity extends BaseActivity implements ResponseCallback {
	@Override
	protected int setContentViewResId() {
		return R.layout.launcher_activity;
	}

	private ImageView logoView;
	private SharedPreferences searchPrefs;
	private SharedPreferences.Editor prefsEditor;
	SharedPreferences versionPrefs;
	Intent intent;

	@Override
	protected void initView() {
		logoView = (ImageView) findViewById(R.id.launcher);
	}

	Handler handler = new Handler();

	void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// Closing this screen with finish keeps it out of the back stack.
		intent.putExtra("launcher", "launcher");
		startActivity(intent);
		finish();
	}

	@Override
	public void error(VolleyError e, int requestCode) {
		switch (requestCode) {
		case 1993502:
			// On failure the key holds the literal error instead of a response body.
			prefsEditor.putString("leadingGame", "error").commit();
			break;
		}
	}

	@Override
	protected void initData() {
		searchPrefs = getSharedPreferences("search", Context.MODE_PRIVATE);
		versionPrefs = getSharedPreferences("versionCode",
				Context.MODE_PRIVATE);
		// Created before the request goes out, since both callbacks write through this editor.
		prefsEditor = searchPrefs.edit();

		RequestManager requestManager = new RequestManager(this);
		requestManager.setResponseCallback(this);
		String request = AppUtils.buildRequestData("",
				"ajax_project_name");
		requestManager.sendJsonRequest(
				"http://www.gamecenter.example/ShowPage/personCentre.aspx", request, false, false,
				1993502);

		new Thread(new LaunchStartTask(this)).start();
	}

	@Override
	public void data(String data, int requestCode) {
		System.out.println(data);
		switch (requestCode) {
		case 1993502:
			prefsEditor.putString("leadingGame", data).commit();
			break;
		}
	}
}
