/*
 * Click listener that opens a private RongIM chat with the shown team member. The member id is the
 * chat target and the user name is the chat title.
 */
package com.valnoto.activity;

import android.view.View;

import com.valnoto.bean.TeamPersonsBean;

import com.valnoto.util.AppUtils;

import io.rong.imkit.RongIM;

class OtherPersonChatListener implements View.OnClickListener {
    final OtherParsonDtlsActivity activity;
    private final TeamPersonsBean.Data data;

    OtherPersonChatListener(OtherParsonDtlsActivity activity, TeamPersonsBean.Data data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View view) {

        // A failed chat start opens nothing and says so.
        try {
            // getMenber_id supplies the target id. Any exception the SDK throws here is caught
            // below.
            RongIM.getInstance().startPrivateChat(activity, data.getMenber_id(), data.getUser_name());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast("聊天打开失败");
        }
    }
}
