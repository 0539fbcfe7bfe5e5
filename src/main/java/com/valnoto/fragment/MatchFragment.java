/*
 * Shows a pull-to-refresh list of matches that is loaded page by page from JSON search requests
 * sent through socketHelper, with three filter bars (point, game, status) whose option popups are
 * laid out as two-column grids. The search parameters live in the score, corpsType, state and page
 * fields, and buildSearchRequest reads them at call time, so they must be set before a request is
 * sent. Replies arrive in onResponse and are routed by request code: one code appends search
 * results to the matches list shared with the adapter, the other checks a mycorps reply before
 * opening the publish screen.
 */
package com.valnoto.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnoto.activity.MatchDetailsActivity;
import com.valnoto.activity.PublishActivity;
import com.valnoto.activity.R;
import com.valnoto.adapter.MatchAdapter2;
import com.valnoto.app.MyApplication;
import com.valnoto.bean.MatchBean;
import com.valnoto.bean.PublishBean;
import com.valnoto.net.ResponseListener;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshBase;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONStringer;

public class MatchFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResponseListener, MatchAdapter2.MatchActionListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	TextView pointText; // 积分
	TextView gameText; // 游戏
	TextView statusText; // 状态
	private TextView publishButton; // 发布标题

	private LinearLayout pointLayout; // 积分布局
	private LinearLayout gameLayout; // 游戏布局
	private LinearLayout statusLayout; // 状态布局
	private LinearLayout searchLayout;
	private PullToRefreshListView listView;
	MatchAdapter2 matchAdapter; // 适配器
	ArrayList<MatchBean.Data> matches;
	/**
	 * Set to "accept" by onApply and to "publish" by the publish button, then forwarded as the
	 * "flag" extra to PublishActivity.
	 */
	private String flag; // 标示
	ImageView pointImage;
	ImageView gameImage;
	ImageView statusImage;
	/**
	 * 1-based page sent in each search request; pull-down and onResume reset it to 1, and pull-up
	 * increments it.
	 */
	int page = 1;
	Handler handler = new Handler();

	// 发起申请
	String tourId; // 赛事ID

	/**
	 * 布局显示
	 **/
	String filterType = "";

	/**
	 * Filter values sent as Score, CorpsType and State; empty score and corpsType with state "0"
	 * are the defaults that initData and pull-down restore.
	 */
	String score = "";
	String corpsType = "";
	String state = "0";

	/**
	 * Builds a popup below searchLayout listing data as option cells. A list of more than 10
	 * entries caps the scroll view at 260 times widthScale, otherwise it wraps its content, so the
	 * five point options give a popup only as tall as its three rows. The bar is disabled while
	 * the popup shows, and its layout, text and arrow go to MatchDismissListener.
	 */
	@SuppressLint("NewApi")
	private void showFilterPopup(ArrayList<String> data, final TextView text,
			final ImageView imageView, final LinearLayout filterLayout) {

		final View contentview = LayoutInflater.from(context).inflate(
				R.layout.popwendow_view, null);

		View view = contentview.findViewById(R.id.view);

		final ScrollView sv = (ScrollView) contentview.findViewById(R.id.sv);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		params.width = LayoutParams.MATCH_PARENT;
		if (data.size() > 10) {
			params.height = (int) (260.0 * MyApplication.widthScale);
		} else {
			params.height = LayoutParams.WRAP_CONTENT;
		}

		sv.setLayoutParams(params);

		PopupWindow popupWindow = null;
		/** popwindow **/
		if (popupWindow == null) {
			LinearLayout layout = (LinearLayout) contentview
					.findViewById(R.id.layout);
			popupWindow = new PopupWindow(contentview,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			buildFilterOptions(text, data, layout, popupWindow);

			// The window is not focusable, so the fragment beneath keeps input focus, while
			// touches outside the popup reach the window through setOutsideTouchable.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(false);

			popupWindow
					.setOnDismissListener(new MatchDismissListener(this,
							filterLayout, text, imageView));
		}
		// The element with id view inside the popup is wired to close this same window.
		view.setOnClickListener(new PopupCloseListener(this, popupWindow));

		popupWindow.showAsDropDown(searchLayout);
		// Disabling the bar keeps a second tap on it from opening another popup while this one is
		// showing.
		filterLayout.setEnabled(false);
	}

	/**
	 * Ends both the loading dialog and the pull gesture, so a failed request does not leave the
	 * list stuck in its refreshing state.
	 */
	@Override
	public void onError() {
		dismissLoading();
		AppUtils.showToast("网络异常..");
		listView.onRefreshComplete();
	}

	/**
	 * Only looks up views and wires click listeners; initData later uses these references to set
	 * up the list and adapter.
	 */
	@Override
	protected void initView(View contentView) {
		pointText = (TextView) contentView.findViewById(R.id.point);
		gameText = (TextView) contentView.findViewById(R.id.game);
		statusText = (TextView) contentView.findViewById(R.id.status);
		publishButton = (TextView) contentView.findViewById(R.id.publish);
		pointImage = (ImageView) contentView.findViewById(R.id.img_point);
		gameImage = (ImageView) contentView.findViewById(R.id.img_game);
		statusImage = (ImageView) contentView.findViewById(R.id.img_status);

		pointLayout = (LinearLayout) contentView
				.findViewById(R.id.point_layout);
		gameLayout = (LinearLayout) contentView.findViewById(R.id.game_layout);
		statusLayout = (LinearLayout) contentView
				.findViewById(R.id.status_layout);

		searchLayout = (LinearLayout) contentView
				.findViewById(R.id.search_layout);

		listView = (PullToRefreshListView) contentView.findViewById(R.id.list);

		pointLayout.setOnClickListener(this);
		gameLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		publishButton.setOnClickListener(this);
	}

	/** 设置 **/
	void setFilterText(ImageView image, String choice, TextView text,
			String back) {
		// Restores the down arrow and white text after a choice. Choosing "全部" shows the fallback
		// label back instead of the choice, so the bar returns to its original title.
		image.setBackgroundResource(R.drawable.down);
		text.setTextColor(getResources().getColor(R.color.white));
		if (choice.equals("全部")) {
			text.setText(back);
		} else {
			text.setText(choice);
		}

	}

	/**
	 * Lays options out two per row, with row being half the size rounded up, so 5 options give 3
	 * rows. temp is a copy consumed from the front, which leaves the caller's list intact and lets
	 * the inner loop stop once it is empty.
	 */
	void buildFilterOptions(final TextView text, ArrayList<String> list,
			LinearLayout layout, final PopupWindow window) {
		int row;
		if (list.size() % 2 == 0) {
			row = list.size() / 2;
		} else {
			row = list.size() / 2 + 1;
		}
		ArrayList<String> temp = new ArrayList<String>();
		temp.addAll(list);

		/** 子布局 **/
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		/** 文本布局 **/

		LayoutParams textParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);

		for (int i = 0; i < row; i++) {
			LinearLayout childLayout = new LinearLayout(context);
			childLayout.setOrientation(LinearLayout.HORIZONTAL);
			childLayout.setGravity(Gravity.CENTER_VERTICAL);
			for (int j = 0; j < 2; j++) {
				if (temp.size() == 0) {
					break;
				}

				// For an odd count, the lone cell of the last row gets row params half the screen
				// wide instead of MATCH_PARENT. With 5 options, at i = 2 temp holds one item, so
				// that row is screenWidth / 2 wide.
				if ((list.size() % 2) != 0) {
					if (i == (row - 1)) {
						if (temp.size() == 1) {
							int widthCell = MyApplication.screenWidth / 2;
							params = new LayoutParams(widthCell,
									LayoutParams.WRAP_CONTENT);
						}
					}
				}

				final TextView textView = new TextView(context);
				textView.setText(temp.get(0));
				textView.setTextColor(getResources().getColor(R.color.white));
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(18);
				textView.setPadding(8, 3, 12, 3);
				// textParam is one object shared by every cell; its weight of 1 makes the cells in
				// a row split its width equally.
				textParam.setMargins(6, 0, 6, 0);
				textView.setEms(6);
				textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				textView.setSingleLine(true);

				// Each listener receives the bar's text, the tapped cell and this window.
				textView.setOnClickListener(new FilterOptionListener(this,
						text, textView, window));

				childLayout.addView(textView, textParam);
				temp.remove(0);
			}
			// Gives each row a bottom margin of 10 pixels, which separates the rows.
			params.setMargins(0, 0, 0, 10);
			layout.addView(childLayout, params);
		}

	}

	/** 刷新监听器 **/
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down starts over at page 1 and also resets every filter and bar label to its
		// default, so a refresh shows the default search, not the current filter.
		this.page = 1;
		matches.clear();
		matchAdapter.notifyDataSetChanged();

		/** 初始化刷新前的 搜索状态 **/
		score = "";
		corpsType = "";
		state = "0";
		pointText.setText("积分");
		gameText.setText("游戏");
		statusText.setText("等待中");
		socketHelper.requestAsync(buildSearchRequest(), 12456111);
	}

	@Override
	public void onResponse(String content, int requestCode) {
		// The loading dialog is dismissed first for either request code.
		dismissLoading();

		switch (requestCode) {
		case 12456111:
			MatchBean matchBean = JsonUtils
					.fromJson(content, MatchBean.class);

			if (null == matchBean) {
				AppUtils.showToast("数据异常");
			} else {
				// Results are appended, not replaced, so pull-up pages accumulate; paths that
				// start over clear matches first. The empty toast fires only when the whole list
				// is empty, not when a later page adds nothing.
				matches.addAll(matchBean.getData());
				if (matches.size()==0) {
					AppUtils.showToast("暂无数据..");
				}
				matchAdapter.notifyDataSetChanged();
			}
			// Runs even when the reply cannot be parsed, so the pull indicator is always released.
			listView.onRefreshComplete();
			break;
		case 12456110:
			PublishBean ackBean = JsonUtils.fromJson(
					content, PublishBean.class);
			
			// Returning here skips the break below and leaves the loading state already dismissed.
			if (ackBean == null) {
				AppUtils.showToast("数据异常");
				return;
			}
			
			// Only a result of exactly "true" opens PublishActivity with the parsed reply, flag
			// and tourId; any other value shows a toast instead.
			if (ackBean.getResult().equals("true")) {
				Intent intent = new Intent(context, PublishActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", ackBean);
				intent.putExtra("bundle", bundle);
				intent.putExtra("flag", flag);
				intent.putExtra("TourId", tourId);
				startActivity(intent);
			} else {
				AppUtils.showToast("你不是队长不能发布约战");
			}

			break;
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.match_activity;
	}

	/**
	 * Requests the next page with the current filters; onResponse appends it below the rows
	 * already shown.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page += 1;
		socketHelper.requestAsync(buildSearchRequest(), 12456111);
	}

	/**
	 * Called from the adapter for a row's apply action; it stores tourId and the accept flag
	 * before sending the mycorps request, so onResponse can pass both to PublishActivity.
	 */
	@Override
	public void onApply(String tourId, int position) {
		this.tourId = tourId;
		flag = "accept";
		JSONStringer stringer = new JSONStringer();
		try {
			stringer.object();
			stringer.key("order").value("mycorps");
			stringer.key("UserId").value(
					dbHelper.getUserId());
			stringer.endObject();
			String json = stringer.toString();
			socketHelper.requestAsync(json, 12456110);
			socketHelper.setCallback(this);
			showLoading("请稍候...");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mode BOTH enables both pull directions, each routed to the refresh methods here. The adapter
	 * is bound to the matches list, and this fragment becomes the socket callback. No search is
	 * sent here; onResume sends it.
	 */
	@Override
	protected void initData() {

		/** 默认搜所状态 **/
		score = "";
		corpsType = "";
		state = "0";
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		matches = new ArrayList<MatchBean.Data>();
		matchAdapter = new MatchAdapter2(context, matches, "match");
		matchAdapter.setListener(this);
		listView.setAdapter(matchAdapter);

		statusText.setText("等待中");

		socketHelper.setCallback(this);

	}

	/** 查询 **/
	public String buildSearchRequest() {
		// Fields are read at call time, and page is sent as a string, so page 3 becomes "3", with
		// Area always empty. On a JSONException the empty string is returned, and callers send it
		// as is.
		String json = "";
		JSONStringer stringer = new JSONStringer();
		try {
			stringer.object();
			stringer.key("order").value("searchcorps");
			stringer.key("Score").value(score);
			stringer.key("CorpsType").value(corpsType);
			stringer.key("State").value(state);
			stringer.key("Area").value("");
			stringer.key("Page").value(page + "");
			stringer.endObject();
			json = stringer.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void onClick(View v) {

		// Each filter bar highlights its text, flips its arrow up and opens a popup with its fixed
		// options; filterType records which bar was tapped.
		switch (v.getId()) {
		case R.id.point_layout:
			filterType = "point";

			pointText.setTextColor(getResources().getColor(R.color.chec_color));
			pointImage.setBackgroundResource(R.drawable.up);

			ArrayList<String> pointOptions = new ArrayList<String>();
			pointOptions.add("全部");
			pointOptions.add("300以下");
			pointOptions.add("300-500");
			pointOptions.add("500-1000");
			pointOptions.add("1000以上");
			showFilterPopup(pointOptions, pointText, pointImage, pointLayout);

			break;

		case R.id.game_layout:
			filterType = "game";

			gameText.setTextColor(getResources().getColor(R.color.chec_color));
			gameImage.setBackgroundResource(R.drawable.up);

			ArrayList<String> gameOptions = new ArrayList<String>();
			gameOptions.add("全部");
			gameOptions.add("DOTA2");
			gameOptions.add("英雄联盟");

			showFilterPopup(gameOptions, gameText, gameImage, gameLayout);
			break;

		case R.id.status_layout:
			filterType = "status";

			statusText.setTextColor(getResources().getColor(R.color.chec_color));
			statusImage.setBackgroundResource(R.drawable.up);

			// Unlike the point and game lists, the status options have no "全部" entry.
			ArrayList<String> statusOptions = new ArrayList<String>();
			statusOptions.add("等待中");
			statusOptions.add("进行中");
			statusOptions.add("约战结束");
			showFilterPopup(statusOptions, statusText, statusImage, statusLayout);
			break;

		// Sends the same mycorps request as onApply with flag "publish"; tourId keeps whatever
		// onApply last stored.
		case R.id.publish:
			flag = "publish";
			JSONStringer stringer = new JSONStringer();
			try {
				stringer.object();
				stringer.key("order").value("mycorps");
				stringer.key("UserId").value(
						dbHelper.getUserId());
				stringer.endObject();
				String json = stringer.toString();
				socketHelper.requestAsync(json, 12456110);
				socketHelper.setCallback(this);
				showLoading("请稍候...");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting 1 skips the refresh header that the pull-to-refresh list places ahead of the
		// adapter's rows, so the first match arrives at position 1.
		MatchBean.Data data = (MatchBean.Data) matchAdapter
				.getItem(position - 1);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", data);
		Intent intent = new Intent(context, MatchDetailsActivity.class);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// Each resume clears the list and reloads page 1 with the current filters, instead of
		// keeping pages loaded earlier.
		super.onResume();
		matches.clear();
		matchAdapter.notifyDataSetChanged();
		page = 1;
		socketHelper.requestAsync(buildSearchRequest(), 12456111);
		showLoading("请稍候...");
	}

}
