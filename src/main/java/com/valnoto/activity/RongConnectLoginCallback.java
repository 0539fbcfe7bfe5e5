/*
 * Result of connecting to the RongIM server after login. On success it opens the main screen,
 * closes the dialog and finishes the login screen. On error it shows a network toast, closes the
 * dialog and leaves the user on login.
 */
package com.valnoto.activity;

import android.util.Log;

import com.valnoto.fragment.MainFragmentActivity;
import com.valnoto.util.AppUtils;

import io.rong.imlib.RongIMClient;

class RongConnectLoginCallback implements RongIMClient.ConnectCallback {
    final LoginActivity activity;

    RongConnectLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
        Log.d("Connect:", "Login failed.");
        AppUtils.showToast("网络异常,请检查网络！");
        activity.removeProgressDialog();
    }

    @Override
    public void onSuccess(String userid) {
        Log.d("Connect:", "Login successfully.");
        activity.startActivityOf(MainFragmentActivity.class);
        activity.removeProgressDialog();
        activity.finish();
    }
}
