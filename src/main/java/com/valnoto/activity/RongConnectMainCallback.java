/*
 * Result of the RongIM connect started during launch; it acts on the launching activity, reached
 * through owner.startTask.activity.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.util.Log;

import com.valnoto.fragment.MainFragmentActivity;
import com.valnoto.util.AppUtils;

import io.rong.imlib.RongIMClient;

class RongConnectMainCallback implements RongIMClient.ConnectCallback {
    final LaunchConnectTask owner;

    /**
     * Runs inside the launch connect flow; owner.startTask.activity is the launching activity.
     */
    RongConnectMainCallback(LaunchConnectTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
        Log.d("Connect:", "Login failed.");
        AppUtils.showToast("网络异常,请检查网络！");
        // A failed connect sends the user to the login screen instead of the main screen.
        owner.startTask.activity.goToLogin();
    }

    @Override
    public void onSuccess(String userid) {
        Log.d("Connect:", "Login successfully.");
        // The intent is kept in the activity's field and then started. Finishing afterwards takes
        // the launching screen off the back stack.
        owner.startTask.activity.intent = (new Intent(owner.startTask.activity, MainFragmentActivity.class));
        owner.startTask.activity.startActivity(owner.startTask.activity.intent);
        owner.startTask.activity.finish();
    }
}
