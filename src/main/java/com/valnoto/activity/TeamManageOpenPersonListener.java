/*
 * Opens OtherParsonDtlsActivity for the member given at construction. It passes that member's
 * TeamPersonsBean.Data as the Serializable "bean" inside a Bundle under the "bundle" extra.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valnoto.bean.TeamPersonsBean;

class TeamManageOpenPersonListener implements View.OnClickListener {
    final TeamManageActivity activity;
    private final TeamPersonsBean.Data data;

    TeamManageOpenPersonListener(TeamManageActivity activity, TeamPersonsBean.Data data) {
        this.activity = activity;
        this.data = data;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, OtherParsonDtlsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", this.data);
        intent.putExtra("bundle", bundle);
        this.activity.startActivity(intent);
    }
}
