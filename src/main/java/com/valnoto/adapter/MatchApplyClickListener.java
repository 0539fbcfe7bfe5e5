/*
 * Handles the waiting-match button: on click it fetches the row's tour id from MatchAdapter2's
 * list and passes it with the position to onApply.
 */
package com.valnoto.adapter;

import android.view.View;

class MatchApplyClickListener implements View.OnClickListener{

    final MatchAdapter2 adapter;
    private final int position;
    MatchApplyClickListener(MatchAdapter2 adapter,int position) {
        this.adapter = adapter;

        this.position = position;
    }

    public void onClick(View v) {
        String tourid = adapter.dataList.get(position).getTourid();
        adapter.listener.onApply(tourid, position);

    }
}
