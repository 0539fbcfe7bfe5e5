/*
 * A message screen with a back button that closes it; on create it registers a no-op conversation
 * listener with RongIM, and it reports pause and resume to MobclickAgent.
 */
package com.valnoto.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.valnoto.util.AppUtils;

import io.rong.imkit.RongIM;

public class RecentlyActivity extends FragmentActivity {

	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messge);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new FinishClickListener(RecentlyActivity.this));

		// 设置聊天界面点击事件监听器
		try {
			// Any exception from these two calls only shows a toast, and the screen stays open.
			RongIM.getInstance();
			RongIM.setConversationBehaviorListener(new NoOpConversationListener());
		} catch (Exception e) {
			AppUtils.showToast("数据异常...");
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
