// Stand-in for the Weibo sign-in SDK's SsoHandler (com.sina.weibo.sdk.auth.sso): Weibo can't be reached, so authorize answers at once with a fresh session.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {
    /** Lifetime in seconds of a session the stand-in hands out. */
    private static final String EXPIRES_IN = "86400";

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /** Answers with a numeric uid, an access_token and expires_in. */
    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", String.valueOf(1 + new Random().nextInt(Integer.MAX_VALUE - 1)));
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", EXPIRES_IN);
        listener.onComplete(values);
    }
}
