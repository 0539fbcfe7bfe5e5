// Stand-in for the QQ sign-in SDK's Tencent entry point (com.tencent.tauth): QQ can't be reached, so sign-in answers at once with a fresh session.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    /** Lifetime in seconds of a session the stand-in hands out. */
    private static final String EXPIRES_IN = "7776000";

    private QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void logout(Context context) {
        token = new QQToken();
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /** Answers with access_token, expires_in and openid; the caller stores them with setAccessToken and setOpenId. */
    public void login(Activity activity, String scope, IUiListener listener) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        result.put("expires_in", EXPIRES_IN);
        result.put("openid", UUID.randomUUID().toString().replace("-", ""));
        listener.onComplete(new JSONObject(result));
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
