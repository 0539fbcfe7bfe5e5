/*
 * Head-image listener that opens OtherParsonDtlsActivity for one applicant. It puts the person
 * under key "bean" in a bundle stored as extra "bundle"; both keys must match what the detail
 * screen reads.
 */
package com.valnoto.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valnoto.activity.OtherParsonDtlsActivity;

class OpenDetailClickListener implements View.OnClickListener {
    final PersonAdapter adapter;

    private final int position;

    OpenDetailClickListener(PersonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, OtherParsonDtlsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", adapter.persons.get(position));
        intent.putExtra("bundle", bundle);
        adapter.context.startActivity(intent);
    }
}
