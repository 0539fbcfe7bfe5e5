/*
 * Socket callback for the login request: it closes the progress dialog, then hands the raw result
 * string to the login screen to handle the token.
 */
package com.valnoto.activity;

import com.valnoto.net2.RequestManager;

class LoginResultCallback implements RequestManager.SocketCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.removeProgressDialog();
        activity.handleLoginToken(result);
    }
}
