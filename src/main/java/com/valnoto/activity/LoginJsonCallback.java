/*
 * QQ login listener that, on a JSON result, first saves the QQ token through the login screen and
 * then loads the QQ user info.
 */
package com.valnoto.activity;

import org.json.JSONObject;

class LoginJsonCallback extends LoginActivity.QqLoginListener {
    final LoginActivity activity;

    LoginJsonCallback(LoginActivity outer, LoginActivity activity) {
        outer.super();
        this.activity = activity;
    }

    @Override
    protected void onJsonComplete(JSONObject json) {
        activity.saveQqToken(json);
        activity.loadQqUserInfo();
    }
}
