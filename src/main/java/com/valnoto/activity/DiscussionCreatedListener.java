/*
 * Callback for creating an IM discussion. On failure it removes the progress dialog and shows a
 * server-error toast. On success it stores the discussion id on the activity and in the clan
 * model, then posts the clan as JSON to the create-clan page through the activity's request
 * helper.
 */
package com.valnoto.activity;

import com.valnoto.bean.AndriodModels;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;

import io.rong.imlib.RongIMClient;

class DiscussionCreatedListener implements RongIMClient.CreateDiscussionCallback {
    final CreateTeamActivity activity;

    private final AndriodModels.clans clan;

    DiscussionCreatedListener(CreateTeamActivity activity, AndriodModels.clans clan) {
        this.activity = activity;
        this.clan = clan;
    }

    @Override
    public void onError(RongIMClient.CreateDiscussionCallback.ErrorCode errorCode) {
        activity.removeProgressDialog();
        AppUtils.showToast("服务器异常");
    }

    @Override
    public void onSuccess(String discussionId) {
        activity.discussionId = discussionId;
        // The id must be set before toJson runs, so that the posted clan carries it.
        clan.getDiscussionid().setValue(discussionId);

        String json = JsonUtils.toJson(clan);
        String data = AppUtils.buildRequestData(json, "ajax_Insert");
        activity.helper.sendJsonRequest("http://www.gameclan.example/ShowPage/create_clan.aspx", data, false,
                false, 1010126);
    }
}
