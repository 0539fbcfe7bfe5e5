// Stand-in for the QQ sign-in SDK's UiError (com.tencent.tauth): why a call failed.
package com.tencent.tauth;

public class UiError {
    public final String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return errorDetail;
    }
}
