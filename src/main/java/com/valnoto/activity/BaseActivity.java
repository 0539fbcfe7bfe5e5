/*
 * Shared base for the app's screens. onCreate builds the request manager, socket helper, user
 * preferences and app config, sets the layout whose id the subclass returns, then calls initView
 * and after it initData, so subclasses can use the helpers and the found views inside initData.
 * Pause and resume are reported to Umeng analytics, pending requests are cancelled on destroy, and
 * each screen has one progress dialog, made on first use and then reused.
 */
package com.valnoto.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.valnoto.net.SocketHelper;
import com.valnoto.net2.RequestManager;
import com.valnoto.util.AppConfig;
import com.valnoto.util.DataHelper;

public abstract class BaseActivity extends Activity{
    public SocketHelper socketHelper;
    public RequestManager helper;
    protected abstract void initData();
    protected abstract void initView();
    public DataHelper userPreferences;
    public AppConfig appConfig;
    protected abstract int setContentViewResId();

    public ProgressDialog mProgressDialog;
    /**
     * Last message shown; a call with null reuses it, so a message once set sticks for later null
     * calls.
     */
    private String mProgressMessage = "数据加载中...";
    public String getVersionName(){
        PackageManager packageManager = getPackageManager();
        String versionName = "";
        try {
            // Flag 0 asks for no extra package data. If the lookup fails, the empty string is
            // returned.
            versionName = packageManager.getPackageInfo(getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new RequestManager(this);
        socketHelper = new SocketHelper();
        userPreferences = new DataHelper(this);
        appConfig = new AppConfig(this);
        // The layout must be set before initView looks up its views, and initData runs last
        // because subclasses use those views there.
        setContentView(setContentViewResId());
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng pairs this with onResume below to measure how long each screen is shown.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests when the screen closes, so their replies do not arrive after
        // it; a screen only hidden still gets the replies it waits for.
        helper.cancelAll();
    }

    public void removeProgressDialog() {
        // Before the first show there is no dialog, so this does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void showProgressDialog(String message) {

        if (message != null) {
            mProgressMessage = message;
        }
        // Made once and then reused. With both cancel paths turned off, only removeProgressDialog
        // closes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(mProgressMessage);

        mProgressDialog.show();
    }
}
