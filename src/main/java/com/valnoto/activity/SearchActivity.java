/*
 * Shows a paged list of either teams or competitions handed over in the launching intent, picked
 * by its "tag" extra. Pulling up asks helper for the next page, using the search text or condition
 * from the intent. data() appends each page to the same LinkedList the adapter holds and then
 * notifies the adapter. Tapping a row opens a detail screen, and adapter callbacks send apply or
 * join requests; each request carries an integer code that data() and error() switch on.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.valnoto.adapter.CompetitionAdapter;
import com.valnoto.adapter.TeamAdapter;
import com.valnoto.bean.CompetitionBean;
import com.valnoto.bean.Teambean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshBase;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 搜索
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompetitionAdapter.CompetitionItemListener, TeamAdapter.TeamSelectListener, ResponseCallback, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**返回按钮*/
	private ImageView backButton;
	/**列表*/
	private PullToRefreshListView listView;
	/**赛事适配器*/
	private CompetitionAdapter competitionAdapter;
	/**战队适配器*/
	private TeamAdapter teamAdapter;
	/**赛事集合*/
	private LinkedList<CompetitionBean.Data> competitions;
	/**战队集合*/
	private LinkedList<Teambean.Data> teams;
	/**
	 * "team" selects team mode and any other value selects competitions; every branching method
	 * checks it.
	 */
	private String tag;
	/**搜索标示*/
	private String searchTag;
	/**搜索访问条件*/
	private String condition;
	/**编辑键入搜索*/
	private String editText;
	/**
	 * Number of the last page loaded. It starts at 1 because the intent brings the first page,
	 * rises before each pull-up request, and falls back when that request fails.
	 */
	private int page = 1;

	@Override
	public void onApply(int position) {//报名
		showProgressDialog("报名中...");
		String request = AppUtils.buildRequestData(new String[] { ((CompetitionBean.Data) competitionAdapter.getItem(position)).getId(), userPreferences.getUserId() }, "ajax_registrationname");
		helper.sendJsonRequest("http://www.app-server.example/ShowPage/event_center.aspx", request, false, false, 1021542);
	}

	/**
	 * Packs the bundle and tag as extras before starting the detail screen.
	 */
	public void startDetail(Intent intent, Bundle b, String tag) {
		intent.putExtra("bundle", b);
		intent.putExtra("tag", tag);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads nothing; it only ends the refresh indicator.
		listView.onRefreshComplete();
	}

	@Override
	public void joinTeam(String id) {//申请加入
		// Sends the team id with the current user id; the reply arrives under code 1021544.
		showProgressDialog("加入中...");
		String request = AppUtils.buildRequestData(new String[] { id, userPreferences.getUserId() }, "ajax_jionTeam");
		helper.sendJsonRequest("http://www.app-server.example/ShowPage/TeamHome.aspx", request, false, false, 1021544);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		// A "tiaojian" search keeps the condition and blanks the typed text; any other search
		// keeps the text and sets the condition to ",,". Example: after page 1 the request is
		// {"2", "10", editText, condition}, 10 rows per page.
		if (searchTag.equals("tiaojian")) {
			editText = "";
		} else {
			condition = ",,";
		}
		String[] data = new String[] { String.valueOf(page), "10", editText, condition };
		if (tag.equals("team")) {
			String s_data = AppUtils.buildRequestData(data, "ajax_Show");
			helper.sendJsonRequest("http://www.app-server.example/ShowPage/TeamCenter.aspx", s_data, false, false, 1021541);
		} else {
			String s_data = AppUtils.buildRequestData(data, "ajax_projectcontent");
			helper.sendJsonRequest("http://www.app-server.example/ShowPage/event_center.aspx", s_data, false, false, 1021541);
		}
		helper.setResponseCallback(this);
	}

	@Override
	public void data(String value, int requestCode) {
		removeProgressDialog();
		switch (requestCode) {
		// A page is appended only when the bean parsed and its status reads as a number above 0;
		// otherwise a data error toast is shown. Either way the refresh indicator is ended.
		case 1021541:
			if (tag.equals("team")) {
				Teambean bean = JsonUtils.fromJson(value, Teambean.class);
				if (bean != null && Integer.parseInt(bean.getStatus()) > 0) {
					teams.addAll(bean.getData());
					teamAdapter.notifyDataSetChanged();
				} else {
					AppUtils.showToast("数据异常...");
				}
			} else {
				CompetitionBean cb = JsonUtils.fromJson(value, CompetitionBean.class);
				if (cb != null && Integer.parseInt(cb.getStatus()) > 0) {
					competitions.addAll(cb.getData());
					competitionAdapter.notifyDataSetChanged();
				} else {
					AppUtils.showToast("数据异常...");
				}
			}
			listView.onRefreshComplete();
			break;
		// Apply and join replies are handled alike: "ok" shows a success toast, and any other
		// status string is shown as is.
		case 1021542:
			try {
				JSONObject json = new JSONObject(value);
				if (json.getString("status").equals("ok")) {
					AppUtils.showToast("申请成功....");
				} else {
					AppUtils.showToast(json.getString("status"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToast("数据异常");
			}
			break;
		case 1021544:
			try {
				JSONObject json = new JSONObject(value);
				if (json.getString("status").equals("ok")) {
					AppUtils.showToast("申请成功....");
				} else {
					AppUtils.showToast(json.getString("status"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToast("数据异常");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void error(VolleyError error, int requestCode) {
		removeProgressDialog();
		AppUtils.showToast("网络异常...");
		// A page that failed is asked for again by the next pull-up.
		if (requestCode == 1021541) {
			page--;
		}
		listView.onRefreshComplete();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		// Mode BOTH enables both pull directions. The lists taken from the beans become the
		// adapters' backing lists, so pages later appended in data() appear after
		// notifyDataSetChanged. An empty list gets no adapter.
		page = 1;
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		Intent intent = getIntent();
		Bundle b = intent.getBundleExtra("bundle");
		tag = intent.getStringExtra("tag");
		if (tag.equals("team")) {
			Teambean tb = (Teambean) b.getSerializable("bean");
			teams = tb.getData();
			if (tb != null && teams.size() > 0) {
				teamAdapter = new TeamAdapter(this, teams);
				listView.setAdapter(teamAdapter);
				teamAdapter.setTeamSelectListener(this);
			} else {
				AppUtils.showToast("没有相关数据");
			}

		} else {
			CompetitionBean cb = (CompetitionBean) b.getSerializable("bean");
			competitions = cb.getData();
			if (cb != null && competitions.size() > 0) {
				competitionAdapter = new CompetitionAdapter(this, competitions);
				listView.setAdapter(competitionAdapter);
				competitionAdapter.setListener(this);
			} else {
				AppUtils.showToast("没有相关数据");
			}
		}
		// Read here so that each pull-up can rebuild the same query.
		searchTag = intent.getStringExtra("searchtag");
		condition = intent.getStringExtra("condition");
		editText = intent.getStringExtra("editText");
	}

	@Override
	protected void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new SearchFinishClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one before indexing the adapter, so the first data row
		// counts as position 1.
		if (tag.equals("team")) {
			Intent intent = new Intent(this, TeamDetailsActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("bean", (Teambean.Data) teamAdapter.getItem(position - 1));
			startDetail(intent, b, "team");
		} else {
			Intent intent = new Intent(this, CompetitionDetailsActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("bean", (CompetitionBean.Data) competitionAdapter.getItem(position - 1));
			startDetail(intent, b, "com");
		}
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.search_activity;
	}

}
