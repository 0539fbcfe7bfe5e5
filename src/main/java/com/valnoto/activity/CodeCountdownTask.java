package com.valnoto.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Sends the current count to the handler, then lowers it by one.
 */
class CodeCountdownTask extends TimerTask {
    final CodeActivity activity;

    CodeCountdownTask(CodeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Message message = new Message();
        message.what = this.activity.countdownSeconds;
        // The count drops before sending, so the handler gets 60 down to 0 and its reset to 60 at
        // zero is the last change to the count.
        this.activity.countdownSeconds--;
        this.activity.handler.sendMessage(message);
    }
}
