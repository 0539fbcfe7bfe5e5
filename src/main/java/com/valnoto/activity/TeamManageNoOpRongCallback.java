/*
 * RongIM operation callback whose error and success methods both do nothing.
 */
package com.valnoto.activity;

import io.rong.imkit.RongIM;

class TeamManageNoOpRongCallback implements RongIM.OperationCallback {
    public void onError(RongIM.OperationCallback.ErrorCode code) {
    }

    public void onSuccess() {
    }
}
