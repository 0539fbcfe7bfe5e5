/*
 * Shows the signed-in user's profile. onResume fills the name, head image, main game and role from
 * the login JSON cached by dbHelper, while initData sends a login request whose reply supplies
 * only the coin count. Each row is rendered through formatLabel as HTML with a white label and a
 * blue value. Navigation rows open their activities through openActivity, and the logout text
 * clears the stored user and finishes the host activity. onResume and onPause also report to the
 * Umeng analytics agent, and onResume refreshes the unread badge from the Rong IM client.
 */
package com.valnoto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valnoto.activity.ContacActivity;
import com.valnoto.activity.LookForPersonActivity;
import com.valnoto.activity.MatchStateActivity;
import com.valnoto.activity.MyCompetitionActivity;
import com.valnoto.activity.MyTeamActivity;
import com.valnoto.activity.PersonDetailsActibity;
import com.valnoto.activity.R;
import com.valnoto.activity.RecentlyActivity;
import com.valnoto.activity.TeamInviteActivity;
import com.valnoto.activity.aaaaaaActivity;
import com.valnoto.bean.LeadingGameBean;
import com.valnoto.bean.LoginBean;
import com.valnoto.net.ResponseListener;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;

import io.rong.imkit.RongIM;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class PersonFragment extends BaseFragment implements View.OnClickListener,
		ResponseListener {

	private ImageView headImage;
	private TextView nickNameText;
	private TextView gameText;
	private TextView placeText;
	private TextView matchCountText;
	private TextView winRateText;
	private TextView coinText;
	private TextView logoutText;
	private TextView messageCountText;

	private RelativeLayout myCompetitionLayout; // 我的赛事
	private RelativeLayout myTeamLayout; // 我的战队
	private RelativeLayout contactLayout; // 联系人
	private RelativeLayout headLayout; // 头像布局
	private RelativeLayout myMatchLayout; // 约战
	private RelativeLayout recentlyLayout; // 最近
	private RelativeLayout lookForPersonLayout; // 找人
	private RelativeLayout teamInviteLayout; // 战队邀请
	private RelativeLayout myMatchStateLayout; // 比赛状态

	/**
	 * Wraps the label in a white font tag and the message in a #0894cc one for Html.fromHtml; for
	 * example, ("胜率:", "未开放") gives a white label followed by a blue value.
	 */
	public String formatLabel(String label, String msg) {
		return "<font color=#FFFFFF>" + label + "</font>" + "<font color=#0894cc>"
				+ msg + "</font>";
	}

	/**
	 * Only hides the loading dialog and shows a toast; the coin text keeps whatever it showed
	 * before.
	 */
	@Override
	public void onError() {
		dismissLoading();
		AppUtils.showToast("网络异常");
	}

	@Override
	protected void initView(View contentView) {

		headImage = (ImageView) contentView.findViewById(R.id.person_head);
		nickNameText = (TextView) contentView.findViewById(R.id.nick_name);
		gameText = (TextView) contentView.findViewById(R.id.game);
		placeText = (TextView) contentView.findViewById(R.id.place);
		matchCountText = (TextView) contentView.findViewById(R.id.jushu);
		coinText = (TextView) contentView.findViewById(R.id.zdl);
		winRateText = (TextView) contentView.findViewById(R.id.slv);
		logoutText = (TextView) contentView.findViewById(R.id.esc);
		messageCountText = (TextView) contentView.findViewById(R.id.messge_nub);

		recentlyLayout = (RelativeLayout) contentView
				.findViewById(R.id.recently_layout);
		teamInviteLayout = (RelativeLayout) contentView
				.findViewById(R.id.team_invite);
		lookForPersonLayout = (RelativeLayout) contentView
				.findViewById(R.id.look_for_parson);
		myCompetitionLayout = (RelativeLayout) contentView
				.findViewById(R.id.my_com_layout);
		myTeamLayout = (RelativeLayout) contentView
				.findViewById(R.id.my_team_layout);
		contactLayout = (RelativeLayout) contentView
				.findViewById(R.id.lian_layout);
		headLayout = (RelativeLayout) contentView.findViewById(R.id.head_layout);
		myMatchLayout = (RelativeLayout) contentView
				.findViewById(R.id.my_match_layout);
		myMatchStateLayout = (RelativeLayout) contentView
				.findViewById(R.id.my_match_layout_s);

		lookForPersonLayout.setOnClickListener(this);
		teamInviteLayout.setOnClickListener(this);
		recentlyLayout.setOnClickListener(this);
		myCompetitionLayout.setOnClickListener(this);
		myTeamLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		myMatchLayout.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		myMatchStateLayout.setOnClickListener(this);
		logoutText.setOnClickListener(this);
	}

	<T> void openActivity(Class<T> classType) {
		Intent intent = new Intent(context, classType);
		startActivity(intent);
	}

	@Override
	public void onResponse(String content, int requestCode) {
		// Treats every reply as a login reply whatever the requestCode. When result is "true", it
		// reads the first element of data and shows its integral as the coin count, or "0" when
		// that is empty. A missing key or an empty data array raises JSONException, which is only
		// logged.
		dismissLoading();
		try {
			JSONObject obj = new JSONObject(content);
			if (obj.getString("result").equals("true")) {
				JSONArray array = obj.getJSONArray("data");
				JSONObject user = (JSONObject) array.get(0);

				if (AppUtils.isEmpty(user.getString("integral"))) {
					coinText.setText(Html.fromHtml(formatLabel("小美币:", "0")));
				} else {
					coinText.setText(Html.fromHtml(formatLabel("小美币:",
							user.getString("integral"))));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.person_activity;
	}

	@Override
	protected void initData() {
		// Sends a login order with the stored user id under code 23462 and registers this fragment
		// as the callback; onResponse handles the reply without checking the code.
		JSONStringer stringer = new JSONStringer();
		try {
			stringer.object();
			stringer.key("order").value("login");
			stringer.key("UserId").value(
					dbHelper.getUserId());
			stringer.endObject();
			String json = stringer.toString();
			socketHelper.requestAsync(json, 23462);
			socketHelper.setCallback(this);
			showLoading("请稍候....");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recently_layout: // 最近
			openActivity(RecentlyActivity.class);
			break;
		case R.id.team_invite: // 战队邀请
			openActivity(TeamInviteActivity.class);
			break;
		case R.id.look_for_parson: // 找人
			openActivity(LookForPersonActivity.class);
			break;
		case R.id.my_com_layout: // 我的赛事
			openActivity(MyCompetitionActivity.class);
			break;
		case R.id.my_team_layout: // 我的战队
			openActivity(MyTeamActivity.class);
			break;
		case R.id.lian_layout: // 联系人
			openActivity(ContacActivity.class);
			break;
		case R.id.my_match_layout: // 约战
			openActivity(aaaaaaActivity.class);
			break;
		case R.id.head_layout: // 头像布局
			openActivity(PersonDetailsActibity.class);
			break;
		case R.id.my_match_layout_s: // 比赛状态
			openActivity(MatchStateActivity.class);
			break;
		// Logout clears the stored user and finishes the activity that context is cast to.
		case R.id.esc:
			dbHelper.clearUser();
			((Activity) context).finish();
			break;
		default:
			break;

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		// Precondition: the cached login data must parse and carry head_img, user_name,
		// master_games and goodgamerole holders, since each is dereferenced directly.
		LoginBean bean = JsonUtils.fromJson(dbHelper.getLoginData(), LoginBean.class);

		String url;
		if (AppUtils.isEmpty(bean.getData().gethead_img().getValue())) {
			url = "";
		} else {
			// A stored image path is appended to the server root; an empty path gives an empty url
			// to the image loader.
			url = "http://www.server.example"
					+ bean.getData().gethead_img().getValue();
		}

		AppUtils.getImageLoader().displayImage(url, headImage,
				AppUtils.getDisplayOptions(R.drawable.head_del, 360));

		if (AppUtils.isEmpty(bean.getData().getuser_name().getValue())) {
			nickNameText.setText(Html.fromHtml(formatLabel("昵称  : ", "无")));
		} else {
			nickNameText.setText(Html.fromHtml(formatLabel("昵称  : ", bean
					.getData().getuser_name().getValue())));
		}

		if (AppUtils.isEmpty(bean.getData().getmaster_games().getValue())) {
			gameText.setText(Html.fromHtml(formatLabel("主玩游戏  : ", "无")));
		} else {
			// master_games holds a numeric id that is resolved against the cached game list. A
			// non-numeric id or any lookup failure is caught silently, which leaves the game text
			// unchanged.
			try {
				LeadingGameBean leadingGame = dbHelper.getLeadingGame();
				String gameName = AppUtils.getGameName(
						Integer.parseInt(bean.getData().getmaster_games()
								.getValue()), leadingGame.getData());
				gameText.setText(Html.fromHtml(formatLabel("主玩游戏  : ", gameName)));
			} catch (Exception e) {

			}
		}

		if (AppUtils.isEmpty(bean.getData().getgoodgamerole().getValue())) {
			placeText.setText(Html.fromHtml(formatLabel("擅长位子  : ", "无")));
		} else {
			placeText.setText(Html.fromHtml(formatLabel("擅长位子  : ", bean
					.getData().getgoodgamerole().getValue())));
		}

		// Match count and win rate are fixed labels, not read from the user data.
		matchCountText.setText(Html.fromHtml(formatLabel("比赛局数:", "未开放")));
		winRateText.setText(Html.fromHtml(formatLabel("胜率:", "未开放")));

		// The badge shows the unread total, so 7 displays "7" and 150 displays "99+", and it is
		// hidden at 0; any exception from the IM client leaves the badge as it was.
		try {
			int count = RongIM.getInstance().getRongIMClient()
					.getTotalUnreadCount();
			if (count > 0) {
				messageCountText.setVisibility(View.VISIBLE);
				if (RongIM.getInstance().getRongIMClient()
						.getTotalUnreadCount() > 99) {

					messageCountText.setText("99+");

				} else {
					messageCountText.setText(RongIM.getInstance()
							.getRongIMClient().getTotalUnreadCount()
							+ "");
				}
			} else {
				messageCountText.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
	}

}
