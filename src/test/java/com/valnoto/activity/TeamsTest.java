/*
 * Runs the team screens under Robolectric against an in-process server and checks both what the
 * screens show and what ends up in server.store. Each test registers players through player or
 * member, writes a session through signIn, then drives activities created by open, which keeps
 * their controllers so reopen can pause and resume them. Lists are read through list, rows and
 * row, which skip the pull-to-refresh header at adapter position 0. Asynchronous loads are awaited
 * with waitFor and waitForToast from the base class. Most tests act on the seed team TEAM, led by
 * LEADER.
 */
package com.valnoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnoto.AppTest;
import com.valnoto.bean.HomeTeamBean;
import com.valnoto.bean.TeamPersonsBean;
import com.valnoto.bean.Teambean;
import com.valnoto.util.AppUtils;
import com.valnoto.util.DataHelper;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.picview.WheelView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class TeamsTest extends AppTest {
	/** The seed team "广州飞鱼" (DOTA2, 广东-广州, 500 points, honor 城市赛冠军) and its leader 老王. */
	private static final String TEAM = "2", LEADER = "1", LEADER_PHONE = "13800000001";

	/**
	 * Details can be reached three ways, by the "tag" extra: "team" and "home" pass a parsed bean
	 * in the bundle, and "banner" passes only an id, so the screen must fetch the team itself.
	 */
	@Test
	public void detailsFromTeamListHomeAndBannerShowTheTeamAndJoin() throws Exception {
		// player returns the new user's id, which the later requests and store lookups use as the
		// key.
		String p = player("13800000011", "小李");
		signIn(p, "13800000011");
		// Posts the same TeamCenter ajax_Show query the search test uses and parses it the way the
		// screens do, so the details screen gets a bean of the real shape.
		Teambean list = JsonUtils.fromJson(post("TeamCenter.aspx", AppUtils.buildRequestData(new String[] { "1", "10", "飞鱼", ",," }, "ajax_Show")), Teambean.class);
		TeamDetailsActivity team = open(TeamDetailsActivity.class, beanIntent(list.getData().get(0)).putExtra("tag", "team"));
		assertShowsSeedTeam(team);
		// Tapping the rl1 area of the first member row starts OtherParsonDtlsActivity, with that
		// member's TeamPersonsBean.Data under bundle/bean.
		memberRow(team, 0).findViewById(R.id.rl1).performClick();
		Intent person = shadowOf(team).getNextStartedActivity();
		assertEquals(OtherParsonDtlsActivity.class.getName(), person.getComponent().getClassName());
		assertEquals("老王", ((TeamPersonsBean.Data) person.getBundleExtra("bundle").getSerializable("bean")).getUser_name());
		HomeTeamBean home = JsonUtils.fromJson(post("TeamHome.aspx", AppUtils.buildRequestData("", "ajax_ShowTeam")), HomeTeamBean.class);
		assertShowsSeedTeam(open(TeamDetailsActivity.class, beanIntent(home.getData().get(0)).putExtra("tag", "home")));
		assertShowsSeedTeam(open(TeamDetailsActivity.class, new Intent().putExtra("tag", "banner").putExtra("id", TEAM)));
		// Id "99" is not in the seed store, so the banner lookup fails and the error toast is
		// expected rather than an exception.
		open(TeamDetailsActivity.class, new Intent().putExtra("tag", "banner").putExtra("id", "99")); // a team gone since
		waitForToast("数据异常");

		// compile is tapped on the first details screen, the one opened from the team list. On
		// this screen it sends a join request.
		click(team, R.id.compile);
		waitForToast("申请加入战队成功");
		// An application is stored with member_state "0". The accept paths in later tests turn it
		// into "1".
		assertEquals("0", server.store.membership(TEAM, p).get("member_state"));
		click(team, R.id.compile);
		// A second tap finds the pending membership and is refused, so no duplicate row is
		// created.
		waitForToast("你已申请过该战队");
	}

	/**
	 * Validation runs in order: the name is checked first, and the logo only once the other fields
	 * are filled. Each stage is tested by tapping creat before supplying the next field.
	 */
	@Test
	public void createTeamWithWheelsAndHonorsShowsInMyTeamsAndTeamList() throws Exception {
		String p = player("13800000012", "小张");
		signIn(p, "13800000012");
		MyTeamActivity my = open(MyTeamActivity.class, null);
		click(my, R.id.add);
		Intent started = shadowOf(my).getNextStartedActivity();
		CreateTeamActivity create = open(CreateTeamActivity.class, started);
		click(create, R.id.creat);
		waitForToast("请输入战队名");

		type(create, R.id.nick_name, "成都熊猫");
		click(create, R.id.zhu_game);
		// Item index 1 of the game list is saved as game_id "2" and shown in the team list under
		// that game's project name.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(create, R.id.shi);
		// Wheel positions 3 (province) and 1 (city) are joined with a dash into the stored area,
		// which the test expects to be "四川-绵阳".
		Dialog area = ShadowDialog.getLatestDialog();
		((WheelView) area.findViewById(R.id.country)).setCurrentItem(3);
		((WheelView) area.findViewById(R.id.city)).setCurrentItem(1);
		area.findViewById(R.id.sure).performClick();
		click(create, R.id.time);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A date after today is refused with a toast and not written to the field.
		date.updateDate(2099, 0, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("超出当天时间");
		click(create, R.id.time);
		// DatePickerDialog months are zero-based, so (2015, 2, 7) is March 7 and is stored as
		// "2015-03-7": the month is padded to two digits and the day is not.
		date.updateDate(2015, 2, 7);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !text(create, R.id.time).isEmpty());
		// Each honor is added through the add control's dialog, and addHonor waits until the
		// screen's honors list holds it.
		addHonor(create, "高校杯亚军");
		addHonor(create, "城市赛季军");
		addHonor(create, "区域赛八强");
		// Confirming the dialog for honor 0 with new text replaces it. Dismissing honor 1 with the
		// negative button deletes it, which leaves "高校杯冠军,区域赛八强" as the saved comma-joined string.
		honorDialog(create, 0, "高校杯冠军").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		honorDialog(create, 1, "").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> create.honors.size() == 3);
		click(create, R.id.creat);
		waitForToast("请上传战队图片");
		// The logo is the last field checked, so it is uploaded only after the missing-logo toast
		// has been seen.
		uploadLogo(create);

		click(create, R.id.creat);
		waitForToast("创建成功");
		assertTrue(create.isFinishing());
		// A new player leads only the team created here, so the first team led by p is this one.
		Map<String, String> t = server.store.teamsLedBy(p).get(0);
		assertEquals("成都熊猫", t.get("name"));
		assertEquals("2", t.get("game_id"));
		assertEquals("四川-绵阳", t.get("area"));
		assertEquals("2015-03-7", t.get("attime"));
		assertEquals("高校杯冠军,区域赛八强", t.get("honors"));
		assertTrue(server.store.pictures.containsKey(t.get("logo")));
		// Creating the team also sets a discussionid, the chat group later opened from the manage
		// screen.
		assertFalse(t.get("discussionid").isEmpty());
		assertEquals("队长", server.store.membership(t.get("id"), p).get("position"));

		// Pausing and resuming My teams makes it load its list again, so the new team appears
		// without opening a fresh screen.
		reopen(my);
		waitFor(() -> rows(my) == 1);
		assertTrue(screenText(row(my, 0)).contains("成都熊猫"));
		Teambean list = JsonUtils.fromJson(post("TeamCenter.aspx", AppUtils.buildRequestData(new String[] { "1", "10", "熊猫", ",," }, "ajax_Show")), Teambean.class);
		assertEquals("英雄联盟", list.getData().get(0).getProject_name());
	}

	@Test
	public void leaderEditsTheTeamFromManage() throws Exception {
		// Gives the seed team a logo path before the edit screen reads it, so the edit is saved
		// without a new upload.
		server.store.teams.get(TEAM).put("logo", "/Upload/logo.png");
		signIn(LEADER, LEADER_PHONE);
		TeamManageActivity manage = openManage(0);
		// For the leader, the compile button is labelled as an edit action and opens
		// CreateTeamActivity in edit mode.
		assertEquals("编辑资料", text(manage, R.id.compile));
		click(manage, R.id.compile);
		Intent edit = shadowOf(manage).getNextStartedActivity();
		CreateTeamActivity create = open(CreateTeamActivity.class, edit);
		assertEquals("确认修改", text(create, R.id.creat));
		assertEquals("DOTA2", text(create, R.id.zhu_game));
		type(create, R.id.nick_name, "广州飞鱼二代");
		type(create, R.id.feetback, "工作日晚上开黑");
		click(create, R.id.zhu_game);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(create, R.id.creat);
		waitForToast("修改成功");
		assertEquals("2", server.store.teams.get(TEAM).get("game_id"));
		assertEquals("广州飞鱼二代", server.store.teams.get(TEAM).get("name"));
		assertEquals("工作日晚上开黑", server.store.teams.get(TEAM).get("summary"));
		// Honors were not touched in this edit, so the seed value must survive the update
		// unchanged.
		assertEquals("城市赛冠军", server.store.teams.get(TEAM).get("honors"));

		// Handing the edit screen's result intent to the manage screen must refresh its header
		// from the result alone, with no reload.
		shadowOf(manage).receiveResult(edit, Activity.RESULT_OK, shadowOf(create).getResultIntent());
		assertEquals("广州飞鱼二代", text(manage, R.id.team_name));
		assertEquals("工作日晚上开黑", text(manage, R.id.team_info));
		assertTrue(text(manage, R.id.team_game).endsWith("英雄联盟"));
	}

	@Test
	public void myApplicationsTabWithdrawsApplicationsFromTheRowAndFromManage() throws Exception {
		String p = player("13800000013", "小赵");
		signIn(p, "13800000013");
		// The application is filed straight through the API before My teams opens, so the screen
		// starts from server state only.
		post("TeamHome.aspx", AppUtils.buildRequestData(new String[] { TEAM, p }, "ajax_jionTeam"));
		MyTeamActivity my = open(MyTeamActivity.class, null);
		waitFor(() -> !my.mProgressDialog.isShowing());
		// The default tab lists only teams the player belongs to, so a pending application shows
		// no row there.
		assertEquals(0, rows(my));
		click(my, R.id.my_apply);
		waitFor(() -> rows(my) == 1);
		View row = row(my, 0);
		assertTrue(screenText(row).contains("广州飞鱼"));
		assertTrue(screenText(row).contains("老王"));
		// The exti button on an application row withdraws it: the row goes away and the membership
		// record is deleted.
		row.findViewById(R.id.exti).performClick();
		waitForToast("操作成功");
		assertEquals(0, rows(my));
		assertNull(server.store.membership(TEAM, p));

		post("TeamHome.aspx", AppUtils.buildRequestData(new String[] { TEAM, p }, "ajax_jionTeam"));
		click(my, R.id.my_apply);
		waitFor(() -> rows(my) == 1);
		// Position 1 is the first data row, because position 0 is the list header.
		list(my).performItemClick(null, 1, 1);
		Intent intent = shadowOf(my).getNextStartedActivity();
		assertEquals("apply", intent.getStringExtra("tag"));
		TeamManageActivity manage = open(TeamManageActivity.class, intent);
		assertEquals("取消申请", text(manage, R.id.shenqing));
		// Opened with tag "apply", the manage screen offers cancellation and hides the group chat,
		// since an applicant is not yet a member.
		assertEquals(View.GONE, manage.findViewById(R.id.chat_group).getVisibility());
		click(manage, R.id.shenqing);
		waitFor(manage::isFinishing);
		assertNull(server.store.membership(TEAM, p));
	}

	@Test
	public void leaderAcceptsOneApplicationAndRejectsAnother() throws Exception {
		String a = player("13800000014", "阿强"), b = player("13800000015", "阿珍");
		post("TeamHome.aspx", AppUtils.buildRequestData(new String[] { TEAM, a }, "ajax_jionTeam"));
		post("TeamHome.aspx", AppUtils.buildRequestData(new String[] { TEAM, b }, "ajax_jionTeam"));
		signIn(LEADER, LEADER_PHONE);
		TeamManageActivity manage = openManage(0);
		// The shenqing label switches to the manage-applications text only after the screen has
		// found the user is the leader, so the test waits for the label before tapping.
		waitFor(() -> "管理申请".equals(text(manage, R.id.shenqing)));
		click(manage, R.id.shenqing);
		ApplyTeamActivity apply = open(ApplyTeamActivity.class, shadowOf(manage).getNextStartedActivity());
		waitFor(() -> rows(apply) == 2);
		assertTrue(screenText(row(apply, 0)).contains("阿强"));
		row(apply, 0).findViewById(R.id.agree).performClick();
		waitForToast("同意申请");
		// Accepting sets member_state to "1" and removes the row, so the second applicant moves up
		// to row 0.
		assertEquals("1", server.store.membership(TEAM, a).get("member_state"));
		assertEquals(1, rows(apply));
		assertTrue(screenText(row(apply, 0)).contains("阿珍"));
		row(apply, 0).findViewById(R.id.reject).performClick();
		waitForToast("拒绝申请");
		// Rejecting deletes the membership outright rather than marking it.
		assertNull(server.store.membership(TEAM, b));
		assertEquals(0, rows(apply));

		// After resume, the manage screen reloads its members and now includes the accepted
		// applicant.
		reopen(manage);
		waitFor(() -> screenText(manage.findViewById(R.id.team_person)).contains("阿强"));
	}

	@Test
	public void leaderRemovesAMemberHandsOverTheLeadAndOpensTheGroupChat() throws Exception {
		// member files an application and then marks it accepted in the store, so no leader action
		// is needed.
		String a = member(player("13800000016", "阿强")), b = member(player("13800000017", "阿珍"));
		server.store.teams.get(TEAM).put("discussionid", "team-chat-2");
		signIn(LEADER, LEADER_PHONE);
		TeamManageActivity manage = openManage(0);
		// Three members fill two rows: each row holds two members, so the first row has the leader
		// and a, and the second row has b. The bi slot is the first member of a row and bi1 the
		// second.
		waitFor(() -> ((ViewGroup) manage.findViewById(R.id.team_person)).getChildCount() == 2);
		View first = memberRow(manage, 0);
		assertTrue(screenText(first).contains("老王"));
		assertTrue(screenText(first).contains("阿强"));

		first.findViewById(R.id.bi).performClick();
		// In the member menu, img is the delete action. The leader's own slot is refused with a
		// toast.
		menu().findViewById(R.id.img).performClick();
		waitForToast("队长不能删除自己");
		// The bi slot of row 1 is b. Removing b leaves two members, which fit in a single row.
		memberRow(manage, 1).findViewById(R.id.bi).performClick();
		menu().findViewById(R.id.img).performClick();
		waitForToast("操作成功");
		assertNull(server.store.membership(TEAM, b));
		waitFor(() -> ((ViewGroup) manage.findViewById(R.id.team_person)).getChildCount() == 1);

		click(manage, R.id.chat_group);
		// The chat button opens a RongIM conversation whose target is the team's discussionid and
		// whose title is the team name.
		assertEquals("team-chat-2", RongIM.getConversationList().get(0).targetId);
		assertEquals("广州飞鱼", RongIM.getConversationList().get(0).title);

		// The bi1 slot of row 0 is a. The photo menu item hands a the lead after the confirmation
		// dialog.
		memberRow(manage, 0).findViewById(R.id.bi1).performClick();
		menu().findViewById(R.id.photo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Once the lead is handed over, the former leader sees the quit label, the team's
		// leader_id and both positions are swapped, and edit is refused.
		waitFor(() -> "退出战队".equals(text(manage, R.id.shenqing)));
		assertEquals(a, server.store.teams.get(TEAM).get("leader_id"));
		assertEquals("队长", server.store.membership(TEAM, a).get("position"));
		assertEquals("队员", server.store.membership(TEAM, LEADER).get("position"));
		click(manage, R.id.compile);
		waitForToast("你不是队长不能操作");
	}

	@Test
	public void leaderDissolvesTheTeamOnlyWithTheCodeSentBySms() throws Exception {
		member(player("13800000018", "阿强"));
		signIn(LEADER, LEADER_PHONE);
		MyTeamActivity my = open(MyTeamActivity.class, null);
		waitFor(() -> rows(my) > 0);
		// Item position 1 opens the first team in the list, past the header.
		list(my).performItemClick(null, 1, 1);
		StubServer.down = true; // the member list fails to load: the team is dissolved all the same
		TeamManageActivity manage = open(TeamManageActivity.class, shadowOf(my).getNextStartedActivity());
		// The member list failing to load must not block dissolving, which is started from the
		// same screen once the server is back.
		waitForToast("网络异常");
		StubServer.down = false;
		click(manage, R.id.dissolve);
		Intent intent = shadowOf(manage).getNextStartedActivity();
		// The code screen receives the team id under "clansid".
		assertEquals(TEAM, intent.getStringExtra("clansid"));
		CodeActivity code = open(CodeActivity.class, intent);
		click(code, R.id.submit);
		// An empty code is refused before any request is made.
		waitForToast("验证码不能为空");
		click(code, R.id.getcode);
		// Waits until the server has recorded a code for the leader's phone and the request dialog
		// has closed.
		waitFor(() -> server.store.codes.containsKey(LEADER_PHONE) && !code.mProgressDialog.isShowing());
		String sent = server.store.codes.get(LEADER_PHONE);
		// Picks a six-digit code that cannot equal the one sent: "111111" if the sent code is
		// "000000", otherwise "000000".
		type(code, R.id.code, sent.equals("000000") ? "111111" : "000000");
		click(code, R.id.submit);
		waitForToast("请输入正确的验证码");
		// A wrong code leaves the team in place.
		assertTrue(server.store.teams.containsKey(TEAM));

		type(code, R.id.code, sent);
		click(code, R.id.submit);
		waitForToast("操作成功");
		assertTrue(code.isFinishing());
		assertFalse(server.store.teams.containsKey(TEAM));
		assertTrue(server.store.membersOf(TEAM).isEmpty());
		// Passing the code screen's OK result back to the manage screen closes it, since the team
		// no longer exists.
		shadowOf(manage).receiveResult(intent, Activity.RESULT_OK, shadowOf(code).getResultIntent());
		assertTrue(manage.isFinishing());
	}

	@Test
	public void memberQuitsTheTeamAndTheScreenCloses() throws Exception {
		String p = member(player("13800000019", "小周"));
		server.store.teams.get(TEAM).put("discussionid", "team-chat-2");
		signIn(p, "13800000019");
		TeamManageActivity manage = openManage(0);
		assertEquals("退出战队", text(manage, R.id.shenqing));
		click(manage, R.id.dissolve);
		// A member's dissolve tap is refused with a toast, without starting the code screen.
		waitForToast("你不是队长");
		click(manage, R.id.shenqing);
		waitForToast("操作成功");
		waitFor(manage::isFinishing);
		assertNull(server.store.membership(TEAM, p));
	}

	@Test
	public void invitationsOpenTheTeamAndAreAcceptedOrRefused() throws Exception {
		String p = player("13800000020", "小吴"), other = player("13800000021", "阿龙");
		// Creates a second team led by other. The insert payload wraps each field in a Value
		// object.
		post("create_clan.aspx", AppUtils.buildRequestData("{\"name\":{\"Value\":\"上海龙队\"},\"leader_id\":{\"Value\":\"" + other + "\"}}", "ajax_Insert"));
		// Each invite names the invited player and an inviting leader. The asserts below resolve
		// the first invite to the seed team and the second to other's team.
		post("LookForDetails.aspx", AppUtils.buildRequestData(new String[] { p, LEADER }, "ajax_Invite"));
		post("LookForDetails.aspx", AppUtils.buildRequestData(new String[] { p, other }, "ajax_Invite"));
		signIn(p, "13800000020");
		TeamInviteActivity invites = open(TeamInviteActivity.class, null);
		waitFor(() -> rows(invites) == 2);
		// Position 1 is the first invite, the seed team, and it opens the details screen with tag
		// "invite".
		list(invites).performItemClick(null, 1, 1);
		Intent intent = shadowOf(invites).getNextStartedActivity();
		assertEquals("invite", intent.getStringExtra("tag"));
		assertShowsSeedTeam(open(TeamDetailsActivity.class, intent));

		// Accepting an invite makes p a full member at once (member_state "1"), unlike an
		// application.
		row(invites, 0).findViewById(R.id.agree).performClick();
		waitForToast("操作成功");
		assertEquals("1", server.store.membership(TEAM, p).get("member_state"));
		assertEquals(1, rows(invites));
		assertTrue(screenText(row(invites, 0)).contains("上海龙队"));
		row(invites, 0).findViewById(R.id.reject).performClick();
		waitFor(() -> rows(invites) == 0);
		assertTrue(server.store.invitations.isEmpty());
		// Refusing removes the invitation and creates no membership in the inviting team.
		assertNull(server.store.membership(server.store.teamsLedBy(other).get(0).get("id"), p));
	}

	@Test
	public void searchResultsJoinATeamAndOpenItsDetails() throws Exception {
		String p = player("13800000022", "小郑");
		signIn(p, "13800000022");
		// Adds ten copies of the seed team with ids "90" to "99" and names 飞鱼0 to 飞鱼9, so a search
		// for 飞鱼 matches eleven teams. The first page shows ten, and the eleventh, 飞鱼9, comes with
		// the next page.
		for (int i = 0; i < 10; i++) {
			Map<String, String> more = new HashMap<>(server.store.teams.get(TEAM));
			more.put("id", "9" + i);
			more.put("name", "飞鱼" + i);
			server.store.teams.put(more.get("id"), more);
		}
		Teambean found = JsonUtils.fromJson(post("TeamCenter.aspx", AppUtils.buildRequestData(new String[] { "1", "10", "飞鱼", ",," }, "ajax_Show")), Teambean.class);
		// The search screen gets its first page as a bean, along with the extras it needs to ask
		// for further pages itself.
		Intent intent = beanIntent(found).putExtra("tag", "team").putExtra("searchtag", "").putExtra("condition", "").putExtra("editText", "飞鱼");
		SearchActivity search = open(SearchActivity.class, intent);
		assertEquals(10, rows(search));
		assertTrue(screenText(row(search, 0)).contains("广州飞鱼"));
		// A next page that fails ends the pull and is asked for again by the next one
		StubServer.down = true;
		// This pull fails on the server, so it must end without adding rows. The following pull
		// asks for the same page again and brings the row count to 11.
		pull(search.findViewById(R.id.list), true);
		waitForToast("网络异常...");
		StubServer.down = false;
		pull(search.findViewById(R.id.list), true);
		waitFor(() -> rows(search) == 11);
		assertTrue(screenText(row(search, 10)).contains("飞鱼9"));
		// The add button on a search row files an application, and a second tap is refused the
		// same way as on the details screen.
		row(search, 0).findViewById(R.id.add).performClick();
		waitForToast("申请成功....");
		assertEquals("0", server.store.membership(TEAM, p).get("member_state"));
		row(search, 0).findViewById(R.id.add).performClick();
		waitForToast("你已申请过该战队");

		list(search).performItemClick(null, 1, 1);
		Intent details = shadowOf(search).getNextStartedActivity();
		assertEquals("team", details.getStringExtra("tag"));
		assertShowsSeedTeam(open(TeamDetailsActivity.class, details));
	}

	private static void assertShowsSeedTeam(TeamDetailsActivity details) {
		// The member list loads asynchronously, so the test waits for the leader's name before it
		// checks the header fields.
		waitFor(() -> text(details, R.id.person).contains("老王"));
		assertEquals("广州飞鱼", text(details, R.id.team_name));
		assertTrue(text(details, R.id.team_game).contains("DOTA2"));
		assertTrue(text(details, R.id.area).contains("广东-广州"));
		assertTrue(text(details, R.id.jifen).contains("500"));
		assertTrue(screenText(details.findViewById(R.id.team_honor)).contains("城市赛冠军"));
		assertTrue(screenText(details.findViewById(R.id.team_person)).contains("老王"));
	}

	/** Opens My teams and taps row i, which opens the team's manage screen with its members loaded. */
	private static TeamManageActivity openManage(int i) {
		MyTeamActivity my = open(MyTeamActivity.class, null);
		waitFor(() -> rows(my) > i);
		// Adds one to both position and id because position 0 of the list is its header.
		list(my).performItemClick(null, i + 1, i + 1);
		TeamManageActivity manage = open(TeamManageActivity.class, shadowOf(my).getNextStartedActivity());
		// Waits for the progress dialog to close, which marks the members as loaded.
		waitFor(() -> !manage.mProgressDialog.isShowing());
		return manage;
	}

	private static void addHonor(CreateTeamActivity create, String honor) {
		ViewGroup honors = create.findViewById(R.id.team_honor);
		// The add control is the last child of the honor area. When honors are laid out in nested
		// rows, it is the last child of the last row instead.
		View last = honors.getChildAt(honors.getChildCount() - 1);
		if (last instanceof ViewGroup) {
			last = ((ViewGroup) last).getChildAt(((ViewGroup) last).getChildCount() - 1);
		}
		last.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.e)).setText(honor);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> create.honors.contains(honor));
	}

	/** Taps honor i of the first row: the dialog to change or delete it. */
	private static AlertDialog honorDialog(CreateTeamActivity create, int i, String text) {
		((ViewGroup) ((ViewGroup) create.findViewById(R.id.team_honor)).getChildAt(0)).getChildAt(i).performClick();
		// The dialog's EditText is set before the caller picks a button: the positive button saves
		// the text, the negative one removes the honor.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.e)).setText(text);
		return dialog;
	}

	/** The logo as the screen takes it after the gallery: the cropped picture is uploaded. */
	private static void uploadLogo(CreateTeamActivity create) {
		// The img item of the picture dialog starts a gallery pick. Its result makes the screen
		// start a crop, and the crop's "data" Bitmap is what gets uploaded.
		click(create, R.id.add_img);
		ShadowDialog.getLatestDialog().findViewById(R.id.img).performClick();
		Intent pick = shadowOf(create).getNextStartedActivity();
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(create).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(create).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(180, 100, Bitmap.Config.ARGB_8888)));
		waitForToast("上传成功");
	}

	private static Dialog menu() {
		// The member action menu is whatever dialog was shown last, so it must be read right after
		// the slot tap that opens it.
		return ShadowDialog.getLatestDialog();
	}

	private static View memberRow(Activity a, int i) {
		// Child i is a row of the member area, which can hold more than one member.
		return ((ViewGroup) a.findViewById(R.id.team_person)).getChildAt(i);
	}

	private static ListView list(Activity a) {
		// The list id is the pull-to-refresh container, and its ListView is child 0.
		return (ListView) ((ViewGroup) a.findViewById(R.id.list)).getChildAt(0);
	}

	/** Rows of the screen's pull-to-refresh list, without its header. */
	private static int rows(Activity a) {
		ListView list = list(a);
		// Adapter count minus the header. For example, a count of 3 means two data rows, and a
		// list with no adapter yet counts as empty.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
	}

	private static View row(Activity a, int i) {
		ListView list = list(a);
		// Binds a new view for position i + 1 on each call, so taps reach a view bound to the
		// current data rather than a recycled one.
		return list.getAdapter().getView(i + 1, null, list);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Uses the bundle/bean layout the screens read, the same layout the member tap is checked
	 * against in the first test.
	 */
	private static Intent beanIntent(java.io.Serializable bean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		return new Intent().putExtra("bundle", bundle);
	}

	/**
	 * Keyed by activity so reopen can find the controller that built it. The map is static and
	 * shared by every test.
	 */
	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Starts from an explicit intent for the type and copies over only the caller's extras, so
		// any action or data on the caller's intent is not carried over.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
		if (intent != null) {
			i.putExtras(intent);
		}
		// setup drives the activity through create, start and resume, so it is visible and has
		// started its first load when returned.
		ActivityController<T> controller = Robolectric.buildActivity(type, i).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/** Back on the screen from another one: it pauses and resumes. */
	private static void reopen(Activity a) {
		// The screens in these tests reload their data on resume, which is what the callers rely
		// on.
		controllers.get(a).pause().resume();
	}

	/** A registered player with a name; returns the user id. */
	private static String player(String phone, String name) throws Exception {
		// Registers through the app flow, then sets the user name directly in the store so rows
		// and asserts can find the player by name.
		register(phone, "secret1");
		Map<String, String> user = server.store.userByPhone(phone);
		user.put("user_name", name);
		return user.get("id");
	}

	/** Makes the player an accepted member of the seed team. */
	private static String member(String userId) {
		post("TeamHome.aspx", AppUtils.buildRequestData(new String[] { TEAM, userId }, "ajax_jionTeam"));
		// member_state "1" and the 队员 position are the values an accepted member carries, as the
		// accept flow shows.
		server.store.membership(TEAM, userId).put("member_state", "1");
		server.store.membership(TEAM, userId).put("position", "队员");
		return userId;
	}

	/** Signs the player in as the login screen leaves it: account, user id, game list, chat connected. */
	private static void signIn(String userId, String phone) {
		Context app = RuntimeEnvironment.getApplication();
		// Writes the user id and phone through DataHelper, the same storage the screens read the
		// session from.
		DataHelper data = new DataHelper(app);
		data.saveUserId(userId);
		data.saveAccount(phone);
		// The screens need the game list when choosing or showing a game, so it is stored as part
		// of signing in.
		storeGameList();
		// Connects chat with a token derived from the user id. Both callbacks are left empty, so
		// the connection result is never checked.
		RongIM.connect("token-" + userId, new RongIMClient.ConnectCallback() {
			public void onSuccess(String id) {
			}

			public void onError(RongIMClient.ErrorCode code) {
			}
		});
		waitFor(() -> true);
	}
}
