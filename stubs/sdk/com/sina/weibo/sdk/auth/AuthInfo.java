// Stand-in for the Weibo sign-in SDK's AuthInfo (com.sina.weibo.sdk.auth): Weibo can't be reached, so the app key, redirect and scope go unused.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
