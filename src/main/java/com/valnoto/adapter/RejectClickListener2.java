package com.valnoto.adapter;

import android.view.View;

/**
 * Reports a reject tap for one fixed row position.
 */
class RejectClickListener2 implements View.OnClickListener {

    private final int position;
    final InviteAdapter adapter;
    RejectClickListener2(InviteAdapter adapter,int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        // No callback runs when no listener is set.
        if(adapter.listener!=null)
        adapter.listener.onAction(position, "reject");
    }
}
