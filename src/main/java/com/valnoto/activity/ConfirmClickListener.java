/*
 * Confirm handler for the publish screen's dialog. It sends the stored payload asynchronously
 * through the activity's socket helper, using one request code when the action is "accept" and
 * another for any other action. It then shows a wait dialog and dismisses itself.
 */
package com.valnoto.activity;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final PublishActivity activity;
    private final String payload;

    ConfirmClickListener(PublishActivity activity, String payload) {
        this.activity = activity;
        this.payload = payload;
    }

    public void onClick(DialogInterface dialog, int which) {
        if(this.activity.action.equals("accept")) {
            this.activity.socketHelper.requestAsync(this.payload, 14545652);
        } else {
            this.activity.socketHelper.requestAsync(this.payload, 1454565);
        }

        this.activity.showProgressDialog("请稍候...");
        dialog.dismiss();
    }
}
