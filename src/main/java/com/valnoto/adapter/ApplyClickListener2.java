/*
 * Click handler for an invite row's agree button: when InviteAdapter has a listener, it reports
 * the row position fixed at bind time with status "apply".
 */
package com.valnoto.adapter;

import android.view.View;

class ApplyClickListener2 implements View.OnClickListener {

    private final int position;
    final InviteAdapter adapter;
    ApplyClickListener2(InviteAdapter adapter,int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener!=null){
            adapter.listener.onAction(position, "apply");
        }
    }
}
