/*
 * Handler that turns each countdown tick into the label of the activity's get-code button;
 * msg.what carries the seconds left.
 */
package com.valnoto.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler2 extends Handler {
    final ForgetActivity activity;

    CountdownHandler2(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int time = msg.what;
        // At zero the countdown stops, the count goes back to 60 for the next run, and the button
        // reads "重新发送" and can be clicked again.
        if (time <= 0) {
            activity.stopCountdown();
            activity.countdownSeconds = 60;
            activity.getCodeButton.setText("重新发送");
            activity.getCodeButton.setEnabled(true);
        } else {
            activity.getCodeButton.setText(time + "秒");
        }
    }
}
