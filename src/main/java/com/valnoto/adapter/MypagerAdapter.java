/*
 * Pager adapter that serves a fixed list of ImageViews as pages; each view itself is the key
 * object for its page.
 */
package com.valnoto.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class MypagerAdapter extends PagerAdapter {

	private ArrayList<ImageView> images;

	public MypagerAdapter(ArrayList<ImageView> images) {
		this.images = images;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView image = images.get(position);
		
		// A view can still be attached from an earlier instantiation, and a view may have only one
		// parent, so it is detached before addView, which would otherwise throw
		// IllegalStateException.
		if (image.getParent() != null)
			((ViewGroup) image.getParent()).removeView(image);
		((ViewPager) container).addView(image, 0);

		return image;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Page keys are the views themselves, so an identity comparison is enough.
		return view == ((View) object);
	}

}
