/*
 * Shows countdown ticks on the get-code button of BoundPhoneActivity, reading the seconds left
 * from each message's what field.
 */
package com.valnoto.activity;

import android.os.Handler;
import android.os.Message;

class BoundPhoneHandler extends Handler {
    final BoundPhoneActivity activity;

    BoundPhoneHandler(BoundPhoneActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        int seconds = message.what;
        // Zero or a negative count stops the countdown, resets it to 60 and re-enables the button
        // with the resend label.
        if(seconds <= 0) {
            this.activity.stopCountdown();
            this.activity.countdownSeconds = 60;
            this.activity.getCodeButton.setText("重新发送");
            this.activity.getCodeButton.setEnabled(true);
        } else {
            this.activity.getCodeButton.setText(seconds + "秒");
        }
    }
}
