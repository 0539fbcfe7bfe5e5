/*
 * Tencent SDK UI listener that only reports outcomes. A cancel shows a toast, while completion and
 * errors are just written to the error log with their text.
 */
package com.valnoto.activity;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.valnoto.util.AppUtils;

class LoginShareListener implements IUiListener {
    @Override
    public void onCancel() {
        System.out.println("---e----------");
        AppUtils.showToast("未下载微博客户端");
    }

    @Override
    public void onComplete(Object response) {
        Log.e("--response----", response.toString());
    }

    @Override
    public void onError(UiError e) {
        Log.e("--response---e-", e.toString());
    }
}
