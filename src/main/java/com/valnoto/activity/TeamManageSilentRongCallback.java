/*
 * RongIM client operation callback whose error and success methods are both empty.
 */
package com.valnoto.activity;

import io.rong.imlib.RongIMClient;

class TeamManageSilentRongCallback implements RongIMClient.OperationCallback {
    public void onError(RongIMClient.OperationCallback.ErrorCode code) {
    }

    public void onSuccess() {
    }
}
