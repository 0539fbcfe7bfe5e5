package com.valnoto.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Sends the current count to the handler, then lowers it by one.
 */
class BoundPhoneCountdownTask extends TimerTask {
    final BoundPhoneActivity activity;

    BoundPhoneCountdownTask(BoundPhoneActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Message message = new Message();
        message.what = this.activity.countdownSeconds;
        this.activity.handler.sendMessage(message);
        // The count drops after sending, so the handler gets 60 down to 0.
        this.activity.countdownSeconds--;
    }
}
