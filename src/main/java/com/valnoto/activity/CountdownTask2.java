package com.valnoto.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer tick; posts the remaining seconds to the handler and counts one down.
 */
class CountdownTask2 extends TimerTask {
    final ForgetActivity activity;

    CountdownTask2(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Button text cannot be changed from the timer thread, so the value goes through the
        // handler.
        Message msg = new Message();
        msg.what = activity.countdownSeconds;
        // Decremented before sending, so the handler sees 60, 59, ... down to 0 and its reset to 60
        // at zero is the last change to the count.
        activity.countdownSeconds--;
        activity.handler.sendMessage(msg);
    }
}
