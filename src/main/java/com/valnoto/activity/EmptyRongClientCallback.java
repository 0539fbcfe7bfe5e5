/*
 * Operation callback that ignores both success and failure, for calls whose outcome needs no
 * handling.
 */
package com.valnoto.activity;

import io.rong.imlib.RongIMClient;

class EmptyRongClientCallback implements RongIMClient.OperationCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(RongIMClient.OperationCallback.ErrorCode errorCode) {
    }
}
