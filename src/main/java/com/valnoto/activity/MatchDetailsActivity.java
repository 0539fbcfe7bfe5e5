/*
 * Shows one match challenge with its publishing team and, once one exists, its challenging team,
 * and offers actions that depend on the match state. initView binds the views and click handlers
 * before initData reads the MatchBean.Data passed in the "bundle" extra and fills the screen.
 * initData also records the tournament id and both leaders' ids and nicknames, which onClick later
 * uses for chat. The submit button either opens SubmitResultActivity (state "7") or sends a
 * "mycorps" socket request whose reply lands in onResponse and may open PublishActivity.
 */
package com.valnoto.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnoto.bean.MatchBean;
import com.valnoto.bean.PublishBean;
import com.valnoto.net.ResponseListener;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Plays two listener roles: View clicks for back, submit, chat and time, and socket replies for
 * the "mycorps" request sent from onClick.
 */
public class MatchDetailsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	private ImageView backButton;// 关闭按钮
	private ImageView teamImg;
	private ImageView teamImg1;
	private TextView teamName;
	private TextView game;
	private TextView teamArea;
	private TextView teamName1;
	private TextView game1;
	private TextView teamArea1;
	private TextView point;
	private TextView chat;
	private TextView submit;// 提交结果
	private TextView time;// 比赛时间
	private LinearLayout teamPerson, teamPerson1;// 用来添加view的
	private LinearLayout aLayout;// 多一个队伍的时候显示
	/**
	 * Set once in initData from the launching intent; onClick reads its state, start time and end
	 * time.
	 */
	MatchBean.Data matchData;
	/**
	 * Set in state "0" and "7" only; forwarded to SubmitResultActivity and PublishActivity as
	 * "TourId".
	 */
	private String tourId;// 所属赛事
	/**
	 * Taken from the team whose entry state is "publish", or from entry 0 when the match state is
	 * "0"; compared with the current user id in the chat branch.
	 */
	private String leaderId;// 本队队长id
	/**
	 * Filled only when a second, non-"publish" team entry exists, so in state "0" it stays null
	 * and the chat branches treat the user as a non-participant.
	 */
	private String opponentLeaderId;// 对方队长id
	private String leaderName;// 本地队长姓名
	private String opponentLeaderName;// 对方队长姓名

	@Override
	public void onError() {
		removeProgressDialog();
		AppUtils.showToast("网络异常");
	}

	@Override
	public void onResponse(String result, int requestCode) {
		removeProgressDialog();
		PublishBean publishBean = JsonUtils.fromJson(result, PublishBean.class);
		if (publishBean == null) {
			AppUtils.showToast("数据异常");
		} else {
			if (publishBean.getResult().equals("true")) {
				Intent intent = new Intent(this, PublishActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", publishBean);
				intent.putExtra("bundle", bundle);
				intent.putExtra("flag", "accept");
				intent.putExtra("TourId", tourId);
				startActivity(intent);
			} else {
				AppUtils.showToast("你不是队长不能发布约战");
			}
		}
	}

	@Override
	protected void initData() {
		// Expects the "bundle" extra with a serializable "bean"; without it this line throws
		// before any view is filled.
		matchData = (MatchBean.Data) getIntent().getBundleExtra("bundle").getSerializable("bean");
		time.setText(matchData.getTime());
		// State "0" means no challenger yet, so only the first maininfo entry is shown and the
		// second-team area is hidden.
		if (matchData.getState().equals("0")) {// 等待接受队伍的时候显示
			AppUtils.getImageLoader().displayImage("http://www.matchapp.example" + matchData.getMaininfo().get(0).getClan().getLogo(),
					teamImg, AppUtils.getDisplayOptions(R.drawable.team_def, 10));
			teamName.setText(matchData.getMaininfo().get(0).getClan().getName());
			game.setText("约战: " + matchData.getGame());
			teamArea.setText(matchData.getMaininfo().get(0).getClan().getArea());
			point.setText(matchData.getGamepoint() + "分");
			// 添加队员layout
			addPersonRows(matchData.getMaininfo().get(0).getClan().getPerson(), teamPerson);
			// 获取一些必要参数
			tourId = matchData.getTourid();
			// Needed later by onClick: in state "0" the current user is compared with this leader
			// to decide whether to show "no challenger".
			leaderId = matchData.getMaininfo().get(0).getClan().getLeader().getId();
			leaderName = matchData.getMaininfo().get(0).getClan().getLeader().getNickname();
			aLayout.setVisibility(View.GONE);
			submit.setVisibility(View.VISIBLE);
		} else if (matchData.getState().equals("7")) {
			aLayout.setVisibility(View.VISIBLE);
			submit.setVisibility(View.VISIBLE);
			submit.setText("提交结果");
			tourId = matchData.getTourid();
			// Each entry goes to the upper block if its state is "publish" and to the lower block
			// otherwise; with more than two entries the later ones overwrite the earlier in the
			// same block.
			for (int i = 0; i < matchData.getMaininfo().size(); i++) {
				if (matchData.getMaininfo().get(i).getState().equals("publish")) {// 上边显示
					AppUtils.getImageLoader().displayImage("http://www.matchapp.example" + matchData.getMaininfo().get(i).getClan().getLogo(),
							teamImg, AppUtils.getDisplayOptions(R.drawable.team_def, 10));
					teamName.setText(matchData.getMaininfo().get(i).getClan().getName());
					game.setText("约战 : " + matchData.getGame());
					teamArea.setText(matchData.getMaininfo().get(i).getClan().getArea());
					point.setText(matchData.getGamepoint() + "分");
					// 添加队员layout
					addPersonRows(matchData.getMaininfo().get(i).getClan().getPerson(), teamPerson);
					// 获取一些必要参数
					leaderId = matchData.getMaininfo().get(i).getClan().getLeader().getId();
					leaderName = matchData.getMaininfo().get(i).getClan().getLeader().getNickname();
				} else {// 下边显示
					AppUtils.getImageLoader().displayImage("http://www.matchapp.example" + matchData.getMaininfo().get(i).getClan().getLogo(),
							teamImg1, AppUtils.getDisplayOptions(R.drawable.team_def, 10));
					teamName1.setText(matchData.getMaininfo().get(i).getClan().getName());
					game1.setText("约战: " + matchData.getGame());
					opponentLeaderName = matchData.getMaininfo().get(i).getClan().getLeader().getNickname();
					opponentLeaderId = matchData.getMaininfo().get(i).getClan().getLeader().getId();
					teamArea1.setText(matchData.getMaininfo().get(i).getClan().getArea());
					addPersonRows(matchData.getMaininfo().get(i).getClan().getPerson(), teamPerson1);
				}
			}
		} else {
			// All other states show both teams but hide submit, so no action is offered; tourId is
			// not set on this path.
			aLayout.setVisibility(View.VISIBLE);
			submit.setVisibility(View.GONE);
			for (int i = 0; i < matchData.getMaininfo().size(); i++) {
				if (matchData.getMaininfo().get(i).getState().equals("publish")) {// 上边显示
					AppUtils.getImageLoader().displayImage("http://www.matchapp.example" + matchData.getMaininfo().get(i).getClan().getLogo(),
							teamImg, AppUtils.getDisplayOptions(R.drawable.team_def, 10));
					teamName.setText(matchData.getMaininfo().get(i).getClan().getName());
					game.setText("约战 : " + matchData.getGame());
					teamArea.setText(matchData.getMaininfo().get(i).getClan().getArea());
					point.setText(matchData.getGamepoint() + "分");
					// 添加队员layout
					addPersonRows(matchData.getMaininfo().get(i).getClan().getPerson(), teamPerson);
					// 获取一些必要参数
					leaderId = matchData.getMaininfo().get(i).getClan().getLeader().getId();
					leaderName = matchData.getMaininfo().get(i).getClan().getLeader().getNickname();
				} else {// 下边显示
					AppUtils.getImageLoader().displayImage("http://www.matchapp.example" + matchData.getMaininfo().get(i).getClan().getLogo(),
							teamImg1, AppUtils.getDisplayOptions(R.drawable.team_def, 10));
					teamName1.setText(matchData.getMaininfo().get(i).getClan().getName());
					game1.setText("约战: " + matchData.getGame());
					opponentLeaderName = matchData.getMaininfo().get(i).getClan().getLeader().getNickname();
					opponentLeaderId = matchData.getMaininfo().get(i).getClan().getLeader().getId();
					teamArea1.setText(matchData.getMaininfo().get(i).getClan().getArea());
					addPersonRows(matchData.getMaininfo().get(i).getClan().getPerson(), teamPerson1);
				}
			}
		}
	}

	/**
	 * 添加队员的那个layout，每行两个队员，已添加的队员会从列表中移除
	 * 
	 * @param mList
	 * @param team
	 */
	void addPersonRows(ArrayList<MatchBean.Parson> mList, LinearLayout team) {
		// Rows hold two members each, so count rounds up: 5 members give 2 + 1 = 3 rows, 4 members
		// give 2 rows, 0 members give no rows.
		int count;
		if (mList.size() % 2 == 0) {
			count = mList.size() / 2;
		} else {
			count = mList.size() / 2 + 1;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < count; i++) {// 这里就是有几行
			// Guards against a list that is shorter than count predicted; since two members are
			// removed per row it normally stops only when the list is already empty.
			if (mList.size() == 0)
				break;
			View view = inflater.inflate(R.layout.person_item, null);
			ImageView person_head = (ImageView) view.findViewById(R.id.person_head);// 左边人头像
			ImageView bi = (ImageView) view.findViewById(R.id.bi);
			TextView person_name = (TextView) view.findViewById(R.id.person_name);
			TextView person_place = (TextView) view.findViewById(R.id.person_place);
			TextView person_jifen = (TextView) view.findViewById(R.id.person_jifen);
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl1);

			ImageView person_head1 = (ImageView) view.findViewById(R.id.person_head1);// 右边人头像
			ImageView bi1 = (ImageView) view.findViewById(R.id.bi1);
			TextView person_name1 = (TextView) view.findViewById(R.id.person_name1);
			TextView person_place1 = (TextView) view.findViewById(R.id.person_place1);
			TextView person_jifen1 = (TextView) view.findViewById(R.id.person_jifen1);
			RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
			View line = (View) view.findViewById(R.id.line);
			// A single remaining member fills the left slot and hides the right slot and divider.
			// With an odd total this branch, not the last-row branch, handles the final row: for 5
			// members, rows 0 and 1 take two each and row 2 sees size 1.
			if (mList.size() == 1) {// 总个数为1
				MatchBean.Parson parson = mList.get(0);
				fillPersonInfo("http://www.matchapp.example" + parson.getHeadimg(), person_head, person_name, person_place,
						person_jifen, parson);
				rl2.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else if (i == count - 1) {// 最后一行
				if (mList.size() % 2 != 0) {
					MatchBean.Parson parson = mList.get(0);
					fillPersonInfo("http://www.matchapp.example" + parson.getHeadimg(), person_head, person_name, person_place,
							person_jifen, parson);
					rl2.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
				} else {
					MatchBean.Parson parson = mList.get(0);
					fillPersonInfo("http://www.matchapp.example" + parson.getHeadimg(), person_head, person_name, person_place,
							person_jifen, parson);

					parson = mList.get(1);
					fillPersonInfo("http://www.matchapp.example" + parson.getHeadimg(), person_head1, person_name1,
							person_place1, person_jifen1, parson);
				}
			} else {// 其他行左右各一个
				// Middle rows always consume the first two members of the list, because the
				// previous rows have already removed theirs.
				MatchBean.Parson parson = mList.get(0);
				fillPersonInfo("http://www.matchapp.example" + parson.getHeadimg(), person_head, person_name, person_place,
						person_jifen, parson);
				parson = mList.get(1);
				fillPersonInfo("http://www.matchapp.example" + parson.getHeadimg(), person_head1, person_name1, person_place1,
						person_jifen1, parson);
			}
			rl.setOnClickListener(new MatchDetailsFirstEmptyListener());
			try {
				rl2.setOnClickListener(new MatchDetailsSecondEmptyListener());
			} catch (Exception e) {
				Log.e("throw", "throw:数组越界");
			}
			// Index 1 is removed before index 0 so that it still points at the second member;
			// removing index 0 first would shift the list and drop the third member instead.
			if (mList.size() != 1) {
				mList.remove(1);
			}
			// The list passed in is the bean's own person list, so after drawing it is empty and a
			// second call for the same team would add no rows.
			mList.remove(0);
			team.addView(view);
		}
	}

	/**
	 * 填充一个队员的头像、昵称、位置和积分
	 * 
	 * @param parson
	 */
	void fillPersonInfo(String url, ImageView view, TextView person_name, TextView person_place, TextView person_jifen,
			MatchBean.Parson parson) {
		// Adds the host prefix to the head image path itself; the url argument is not read. A
		// missing image falls back to team_person_del.
		AppUtils.getImageLoader().displayImage("http://www.matchapp.example" + parson.getHeadimg(), view,
				AppUtils.getDisplayOptions(R.drawable.team_person_del, 20));
		// Each of the three text fields falls back to "无" when AppUtils.isEmpty reports the value
		// as empty.
		if (AppUtils.isEmpty(parson.getNickname())) {
			person_name.setText("无");
		} else {
			person_name.setText(parson.getNickname());
		}

		if (AppUtils.isEmpty(parson.getGoodgamerole())) {
			person_place.setText("无");
		} else {
			person_place.setText(parson.getGoodgamerole());
		}

		if (AppUtils.isEmpty(parson.getIntegral())) {
			person_jifen.setText("无");
		} else {
			person_jifen.setText( parson.getIntegral());
		}
	}

	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.back);
		teamImg = (ImageView) findViewById(R.id.team_img);
		teamImg1 = (ImageView) findViewById(R.id.team_img1);
		teamName = (TextView) findViewById(R.id.team_name);
		game = (TextView) findViewById(R.id.game);
		teamArea = (TextView) findViewById(R.id.team_area);
		teamName1 = (TextView) findViewById(R.id.team_name1);
		game1 = (TextView) findViewById(R.id.game1);
		teamArea1 = (TextView) findViewById(R.id.team_area1);
		point = (TextView) findViewById(R.id.point);
		chat = (TextView) findViewById(R.id.chat);
		submit = (TextView) findViewById(R.id.submit);
		time = (TextView) findViewById(R.id.time);
		teamPerson = (LinearLayout) findViewById(R.id.team_person);
		teamPerson1 = (LinearLayout) findViewById(R.id.team_person1);
		aLayout = (LinearLayout) findViewById(R.id.a_layout);
		backButton.setOnClickListener(this);
		submit.setOnClickListener(this);
		chat.setOnClickListener(this);
		time.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only SubmitResultActivity is started for a result; if it reports RESULT_OK, this screen
		// closes as well.
		if (resultCode == RESULT_OK) {
			MatchDetailsActivity.this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.submit:
			// State "7" means the match can be settled, so the result screen is opened with
			// request code 0. In any other state submit first asks the server whether the user can
			// accept.
			if (matchData.getState().equals("7")) {
				Intent intent = new Intent(this, SubmitResultActivity.class);
				intent.putExtra("TourId", tourId);
				startActivityForResult(intent, 0);
			} else {
				JSONStringer jst = new JSONStringer();
				try {
					jst.object();
					jst.key("order");
					jst.value("mycorps");

					jst.key("UserId");
					jst.value(userPreferences.getUserId());
					jst.endObject();
					// The reply, tagged 102653, is delivered to onResponse, which closes the
					// progress dialog shown just below.
					socketHelper.requestAsync(jst.toString(), 102653);
					socketHelper.setCallback(this);
					showProgressDialog("请稍候...");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			break;
		case R.id.time:
			// starttime and endtime must be numeric strings, since Long.parseLong throws on
			// anything else.
			new AlertDialog.Builder(this).setTitle("温馨提示:约战开始时间为")
					.setMessage(AppUtils.formatTime(Long.parseLong(matchData.getStarttime())) + " ~ "
							+ AppUtils.formatTime(Long.parseLong(matchData.getEndtime())))
					.setPositiveButton("确定", new DismissDialogListener()).show();
			break;
		case R.id.chat:
			// The publishing leader chats with the opponent leader once there is one; in state "0"
			// there is none, so only a message is shown.
			if (userPreferences.getUserId().equals(leaderId)) {// 本队队长
				if (matchData.getState().equals("0")) {
					AppUtils.showToast("没有挑战方");
				} else {
					RongIM.getInstance().startPrivateChat(this, opponentLeaderId, opponentLeaderName);
				}
			} else if (userPreferences.getUserId().equals(opponentLeaderId)) {// 对方队长
				RongIM.getInstance().startPrivateChat(this, leaderId, leaderName);
			} else {
				// 非本队非对方队伍，在等待接受队伍的时候，点击和本队聊天
				if (AppUtils.isEmpty(opponentLeaderId)) {
					RongIM.getInstance().startPrivateChat(this, leaderId, leaderName);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.match_details;
	}
}
