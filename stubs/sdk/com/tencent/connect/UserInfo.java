// Stand-in for the QQ sign-in SDK's UserInfo (com.tencent.connect): QQ can't be reached, so the profile holds only what the session knows.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.Collections;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new UiError("not signed in"));
            return;
        }
        listener.onComplete(new JSONObject(Collections.singletonMap("openid", token.getOpenId())));
    }
}
