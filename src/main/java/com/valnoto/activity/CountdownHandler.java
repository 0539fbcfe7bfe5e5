/*
 * Shows RegistActivity's countdown on its getCode button, reading the seconds left from each
 * message's what field.
 */
package com.valnoto.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final RegistActivity activity;

    CountdownHandler(RegistActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        int seconds = message.what;
        // A count of zero or less cancels the task, resets cont to 60 and re-enables the button
        // for resending.
        if(seconds <= 0) {
            this.activity.cancleTask();
            this.activity.cont = 60;
            this.activity.getCode.setText("重新发送");
            this.activity.getCode.setEnabled(true);
        } else {
            this.activity.getCode.setText(seconds + "秒");
        }
    }
}
