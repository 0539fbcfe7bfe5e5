package com.valnoto.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnoto.net.SocketHelper;
import com.valnoto.net2.RequestManager;
import com.valnoto.util.DataHelper;

/**
 * Base of the main screen's tabs: inflates the tab's layout, then runs initView before initData;
 * holds the host activity as context and the request helpers.
 */
public abstract class BaseFragment extends Fragment {
	protected Context context;
	protected RequestManager requestManager;
	protected DataHelper dbHelper;
	protected SocketHelper socketHelper;
	private ProgressDialog progressDialog;
	private String progressMessage = "数据加载中...";

	protected abstract int getLayoutId();

	protected abstract void initView(View root);

	protected abstract void initData();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is kept as context because a ProgressDialog needs an activity window.
		context = activity;
		// The helpers are rebuilt on every attach, bound to the new activity.
		requestManager = new RequestManager(activity);
		dbHelper = new DataHelper(activity);
		socketHelper = new SocketHelper();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(getLayoutId(), container, false);
		// initView runs first so initData can use the views it looks up; both run again whenever
		// the view is recreated, e.g. on return from the back stack.
		initView(root);
		initData();
		return root;
	}

	/** One dialog for the tab; a null message keeps the last one. */
	protected void showLoading(String message) {
		if (message != null) {
			progressMessage = message;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			// Created once and reused; a tap outside does not close it, though Back still does.
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(progressMessage);
		progressDialog.show();
	}

	protected void dismissLoading() {
		// Does nothing if showLoading was never called.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
