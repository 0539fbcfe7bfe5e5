/*
 * On a tap, puts the stored bundle under "bundle" and the tag "home" into a prepared intent and
 * starts it from the home fragment.
 */
package com.valnoto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HomeIntentClickListener implements View.OnClickListener {
    private final Intent intent;
    private final Bundle bundle;
    final HomeFragment fragment;

    HomeIntentClickListener(HomeFragment homeFragment, Intent intent, Bundle bundle) {
        this.fragment = homeFragment;
        this.intent = intent;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View view) {
        // The extras go onto the same intent on every tap, overwriting the same keys.
        this.intent.putExtra("bundle", this.bundle);
        this.intent.putExtra("tag", "home");
        this.fragment.startActivity(this.intent);
    }
}
