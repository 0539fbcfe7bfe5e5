/*
 * The same do-nothing callback for the IM kit's operation interface; it ignores both outcomes.
 */
package com.valnoto.activity;

import io.rong.imkit.RongIM;

class EmptyRongIMCallback implements RongIM.OperationCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(RongIM.OperationCallback.ErrorCode errorCode) {
    }
}
