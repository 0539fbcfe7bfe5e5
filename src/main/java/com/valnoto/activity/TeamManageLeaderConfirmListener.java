/*
 * Confirms promoting the member picked in the team-manage dialog to leader. Only the current
 * leader may do this, and not on themselves; otherwise a toast is shown instead. A member record
 * is built from a JSON template and filled from the activity's memberData, which the select
 * listeners set before the dialog shows. It is then sent as an ajax_updatePosition request through
 * the activity's helper.
 */
package com.valnoto.activity;

import android.content.DialogInterface;

import com.valnoto.bean.AndriodModels;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;

class TeamManageLeaderConfirmListener implements DialogInterface.OnClickListener {
    final TeamManageActivity activity;

    TeamManageLeaderConfirmListener(TeamManageActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if(this.activity.teamData.getLeader_id().equals(this.activity.userPreferences.getUserId())) {
            // The current leader picking their own row gets a toast and no request.
            if(this.activity.teamData.getLeader_id().equals(this.activity.memberData.getMenber_id())) {
                AppUtils.showToast("你已经是队长");
            } else {
                // The template gives every field an empty Value, and the five setters below fill
                // id, position, clans_id, menber_id and member_state.
                AndriodModels.clans_member member = JsonUtils.fromJson("{\"id\":{\"en_name\":\"id\",\"ch_name\":\"战队成员编号\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"\",\"Value\":\"\"},\"clans_id\":{\"en_name\":\"clans_id\",\"ch_name\":\"战队编号\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"menber_id\":{\"en_name\":\"menber_id\",\"ch_name\":\"用户编号\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"position\":{\"en_name\":\"position\",\"ch_name\":\"职务\",\"itemType\":\"40\",\"isKey\":\"\",\"maxLength\":\"20\",\"isNull\":\"1\",\"Value\":\"\"},\"member_state\":{\"en_name\":\"member_state\",\"ch_name\":\"成员状态(0 申请加入  1  同意通过  )\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"}}", AndriodModels.clans_member.class);
                member.getid().setValue(this.activity.memberData.getId());
                member.getposition().setValue("队长");
                member.getclans_id().setValue(this.activity.memberData.getClans_id());
                member.getmenber_id().setValue(this.activity.memberData.getMenber_id());
                member.getMember_state().setValue("1");
                // The request is built and sent only on this promote path; both toast paths skip
                // it.
                String request = AppUtils.buildRequestData(JsonUtils.toJson(member), "ajax_updatePosition");
                this.activity.helper.sendJsonRequest("http://www.team-server.example/ShowPage/teams.aspx", request, false, false, 1023103);
            }
        } else {
            AppUtils.showToast("你不是队长不能操作");
        }

        // The dialog is dismissed on every path, whether or not a request was sent.
        this.activity.dialog.dismiss();
    }
}
