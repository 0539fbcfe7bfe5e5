/*
 * Shows the contact layout and hands its back image to a ContactFinishClickListener built with
 * this activity; initData loads nothing.
 */
package com.valnoto.activity;

import android.widget.ImageView;

/**
 * 联系我们
 */
public class ContacActivity extends BaseActivity {
	@Override
	protected int setContentViewResId() {
		return R.layout.contac_activity;
	}

	/** 返回 */
	private ImageView back;

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new ContactFinishClickListener(this));
	}

	@Override
	protected void initData() {

	}
}
