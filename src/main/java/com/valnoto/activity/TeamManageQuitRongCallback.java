/*
 * RongIM client callback for the team screen. On success it finishes TeamManageActivity; on error
 * it prints the error code to standard output and leaves the screen open.
 */
package com.valnoto.activity;

import io.rong.imlib.RongIMClient;

class TeamManageQuitRongCallback implements RongIMClient.OperationCallback {
    final TeamManageActivity activity;

    TeamManageQuitRongCallback(TeamManageActivity activity) {
        this.activity = activity;
    }

    public void onError(RongIMClient.OperationCallback.ErrorCode code) {
        System.out.println(code.toString());
    }

    public void onSuccess() {
        this.activity.finish();
    }
}
