package com.valnoto.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnoto.activity.R;

/**
 * Screen configuration holder; on the home banner it is the page indicator: one dot a page in
 * the given container, the selected page's dot highlighted.
 */
public class AppConfig {
	private Context context;
	private LinearLayout container;
	private int count;

	public AppConfig(Context context) {
		this.context = context;
	}

	/**
	 * The container must be set this way before init or setSelected.
	 */
	public AppConfig(Context context, LinearLayout container, int count) {
		this(context);
		this.container = container;
		this.count = count;
	}

	/** Builds the dots, the first one selected. */
	public void init() {
		// Old dots are cleared, so calling init again does not add more.
		container.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in px.
			params.setMargins(4, 0, 4, 0);
			dot.setLayoutParams(params);
			container.addView(dot);
		}
		setSelected(0);
	}

	/**
	 * A page outside 0..count-1 leaves every dot off.
	 */
	public void setSelected(int page) {
		for (int i = 0; i < container.getChildCount(); i++) {
			((ImageView) container.getChildAt(i)).setImageResource(i == page ? R.drawable.pg_on : R.drawable.pg_off);
		}
	}
}
