/*
 * RongIM conversation listener whose message-click and portrait-click callbacks both return false,
 * so this listener reports neither click as handled.
 */
package com.valnoto.activity;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class NoOpConversationListener implements RongIM.ConversationBehaviorListener {
    public boolean onClickMessage(Context context, RongIMClient.Message message) {
        return false;
    }

    public boolean onClickUserPortrait(Context context, RongIMClient.ConversationType type, RongIMClient.UserInfo info) {
        return false;
    }
}
