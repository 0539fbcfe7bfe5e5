/*
 * Routes a tap on the match list to a screen chosen by the activity's state string. State "0"
 * opens AccepMatchActivity with the tapped item's tour id as "TourId". State "1" passes the whole
 * item to MatchDetailsActivity. Any other state opens StateActivity with the tour id.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valnoto.bean.MatchBean;

class MatchListItemClickListener implements AdapterView.OnItemClickListener {
    final aaaaaaActivity activity;

    MatchListItemClickListener(aaaaaaActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        Bundle bundle;
        Intent detailsIntent;
        MatchBean.Data item;
        // position - 1 skips the list header row
        if(this.activity.state.equals("0")) {
            intent = new Intent(this.activity, AccepMatchActivity.class);
            intent.putExtra("TourId", ((MatchBean.Data)this.activity.adapter.getItem(position - 1)).getTourid());
            this.activity.startActivity(intent);
        } else if(this.activity.state.equals("1")) {
            item = (MatchBean.Data)this.activity.adapter.getItem(position - 1);
            // The item's state is set to "7" before it is serialized, so the bundle sent to
            // MatchDetailsActivity carries state "7".
            item.setState("7");
            bundle = new Bundle();
            bundle.putSerializable("bean", item);
            detailsIntent = new Intent(this.activity, MatchDetailsActivity.class);
            detailsIntent.putExtra("bundle", bundle);
            this.activity.startActivity(detailsIntent);
        } else {
            intent = new Intent(this.activity, StateActivity.class);
            intent.putExtra("TourId", ((MatchBean.Data)this.activity.adapter.getItem(position - 1)).getTourid());
            this.activity.startActivity(intent);
        }

    }
}
