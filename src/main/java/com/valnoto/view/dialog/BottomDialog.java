package com.valnoto.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.valnoto.activity.R;

/** A dialog along the bottom of the screen at full width; its content may be set before or after show. */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context, R.style.ActionSheetDialog);
        Window window = getWindow();
        // The decor is made first: making it later would reset a floating window to wrap its content.
        window.getDecorView();
        window.setGravity(Gravity.BOTTOM);
        // Full width, with the height taken from the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
