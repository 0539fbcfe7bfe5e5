/*
 * Handles a MyTeamAdapter row button click by reading that row's id at click time and sending it
 * with the position to the adapter's listener.
 */
package com.valnoto.adapter;

import android.view.View;

class ApplyTeamClickListener implements View.OnClickListener {

    final MyTeamAdapter adapter;
    private final int position;
    ApplyTeamClickListener(MyTeamAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        String id = adapter.dataList.get(position).getId();
        adapter.listener.onAction(position, id);
    }
}
