/*
 * Base screen for the user's own matches, switching between waiting, ongoing and finished tabs. A
 * click records the tab's state code and sends a socket request tagged 4513789. The waiting tab
 * uses a "mytour" order; the other two tabs use buildListRequest's "mylist" order, which carries
 * that state code. Subclasses supply the remaining lifecycle and response methods.
 */
package com.valnoto.activity;

import android.view.View;
import android.widget.ListView;

import com.valnoto.adapter.MatchAdapter2;
import com.valnoto.bean.MatchBean;
import com.valnoto.net.ResponseListener;
import com.valnoto.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONStringer;

public abstract class MyMatchActivity extends BaseActivity implements View.OnClickListener, ResponseListener, MatchAdapter2.MatchActionListener, OnRefreshListener2<ListView> {

	/**
	 * Read by buildListRequest at call time, so onClick must set it before building the request.
	 */
	private String state = "0";// 默认为0，0 是等待，1是进行中，2已完成
	private ArrayList<MatchBean.Data> matchList = new ArrayList<MatchBean.Data>();

	/**
	 * Returns {"order":"mylist","UserId":...,"State":state} and shows the progress dialog as a
	 * side effect. It returns an empty string if building the JSON fails.
	 */
	public String buildListRequest() {
		JSONStringer jst = new JSONStringer();
		String jStr = "";
		try {
			jst.object();
			jst.key("order");
			jst.value("mylist");

			jst.key("UserId");
			jst.value(userPreferences.getUserId());

			jst.key("State");
			jst.value(state);
			jst.endObject();
			jStr = jst.toString();
			showProgressDialog("请稍候..");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jStr;
	}

	@Override
	public void onClick(View v) {
		// Runs for every click, including back and unknown ids, so the match list is emptied even
		// when no request follows.
		matchList.clear();
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		// The waiting tab sends a "mytour" order without a State key, although state is still set
		// to "0".
		case R.id.wait:
			state = "0";
			JSONStringer jst = new JSONStringer();
			String jStr = "";
			try {
				jst.object();
				jst.key("order");
				jst.value("mytour");

				jst.key("UserId");
				jst.value(userPreferences.getUserId());
				jst.endObject();
				jStr = jst.toString();
				showProgressDialog("请稍候..");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			socketHelper.requestAsync(jStr, 4513789);
			break;
		case R.id.ing:
			state = "1";
			socketHelper.requestAsync(buildListRequest(), 4513789);
			break;
		case R.id.end:
			state = "2";
			socketHelper.requestAsync(buildListRequest(), 4513789);
			break;
		default:
			break;
		}
	}

}
