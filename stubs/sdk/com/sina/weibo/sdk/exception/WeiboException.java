// Stand-in for the Weibo sign-in SDK's WeiboException (com.sina.weibo.sdk.exception): a failed Weibo call.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
