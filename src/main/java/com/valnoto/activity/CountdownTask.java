package com.valnoto.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Sends the current count to the handler, then lowers it by one.
 */
class CountdownTask extends TimerTask {
    final RegistActivity activity;

    CountdownTask(RegistActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Message message = new Message();
        message.what = this.activity.cont;
        // The count drops before sending, so the handler gets 60, 59, … down to 0 and its reset to
        // 60 at zero is the last change to the count.
        this.activity.cont--;
        this.activity.handler.sendMessage(message);
    }
}
