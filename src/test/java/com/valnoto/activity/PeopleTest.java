/*
 * Robolectric tests that drive the player search, player details, other-player profile, profile
 * editor and recent-chats screens against a stub server whose in-memory store (server.store) they
 * seed beforehand and inspect afterwards. Each test signs in or plants login data, builds an
 * activity, acts through clicks, popups and dialogs, waits for asynchronous replies with waitFor
 * or waitForToast, then checks views, the store or the RongIM conversation list. The helpers at
 * the end seed players, build login replies and bundles, and drive filter popups, honor dialogs
 * and the avatar upload. StubServer.down is static and shared, so a test that sets it must clear
 * it again.
 */
package com.valnoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnoto.AppTest;
import com.valnoto.bean.LoginBean;
import com.valnoto.bean.TeamPersonsBean;
import com.valnoto.util.AppUtils;
import com.valnoto.util.DataHelper;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.picview.WheelView;

import io.rong.imkit.RongIM;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/**
 * Calls such as logIn, click, type, pull, find, post, waitFor and server are not declared here and
 * come from the base test class.
 */
public class PeopleTest extends AppTest {
	private static final String SEEK = "http://www.teamfinder.example/ShowPage/Seek.aspx";

	@Test
	public void findPlayersByGameRoleAndAreaAndNextPage() {
		logIn("13800000001", "123456");
		// Eleven players are seeded: three game "1" supports in Beijing, three in Guangzhou and
		// five game "2" junglers in Shanghai.
		for (int i = 0; i < 3; i++) addPlayer("5" + i, "北" + i, "1", "辅助", "北京-海淀");
		for (int i = 3; i < 6; i++) addPlayer("5" + i, "南" + i, "1", "辅助", "广东-广州");
		for (int i = 6; i < 11; i++) addPlayer("5" + i, "沪" + i, "2", "打野", "上海-浦东");
		LookForPersonActivity find = Robolectric.buildActivity(LookForPersonActivity.class).setup().get();
		// The store already holds one listed player (the next test sees exactly one), so 12 are
		// listed in all; the first page shows 10 and the next page brings the remaining 2.
		waitFor(() -> find.persons.size() == 10);
		// A next page that fails is shown as such, ends the pull and is asked for again by the next one.
		StubServer.down = true;
		pull(find.findViewById(R.id.list), true);
		waitForToast("网络异常");
		StubServer.down = false;
		pull(find.findViewById(R.id.list), true);
		waitFor(() -> find.persons.size() == 12);
		// The role tab refuses to open before a game is chosen.
		click(find, R.id.place_layout);
		waitForToast("请先选择主玩游戏");

		pickFilter(find, R.id.game_layout, "DOTA2");
		// DOTA2 leaves 7: the six seeded game "1" players plus the one already in the store.
		waitFor(() -> find.persons.size() == 7);
		pickFilter(find, R.id.place_layout, "辅助");
		// Role 辅助 drops that extra player, leaving the six seeded supports; the Beijing area then
		// keeps 北0 to 北2.
		waitFor(() -> find.persons.size() == 6);
		pickFilter(find, R.id.area_layout, "北京-海淀");
		waitFor(() -> find.persons.size() == 3);
		assertEquals("北0", find.persons.get(0).getUser_name());
		assertEquals("辅助", ((TextView) find.findViewById(R.id.place)).getText().toString());

		// Another game drops the role of the first one.
		pickFilter(find, R.id.game_layout, "英雄联盟");
		waitFor(() -> "擅长位置".equals(((TextView) find.findViewById(R.id.place)).getText().toString()));
		// The Beijing area is still applied and no game "2" player lives there, so the list is
		// empty.
		waitForToast("暂无相关数据");
		pickFilter(find, R.id.area_layout, "全部");
		// Clearing the area leaves the five Shanghai junglers 沪6 to 沪10, and the last of them is
		// checked.
		waitFor(() -> find.persons.size() == 5);
		assertEquals("打野", find.persons.get(4).getGoodgamerole());
	}

	@Test
	public void playersThatCameWhileTheScreenWasHiddenShowWhenItReturns() {
		logIn("13800000001", "123456");
		ActivityController<LookForPersonActivity> screen = Robolectric.buildActivity(LookForPersonActivity.class);
		synchronized (server.store) { // the stand-in answers once the screen is hidden
			screen.setup().pause().stop();
		}
		// Restarting and resuming must show the player that arrived while stopped and close the
		// progress dialog.
		screen.restart().resume();
		waitFor(() -> screen.get().persons.size() == 1);
		assertFalse(screen.get().mProgressDialog.isShowing());
	}

	@Test
	public void playerDetailsInviteAndChat() throws Exception {
		logIn("13800000001", "123456");
		addPlayer("60", "小李", "2", "上单", "北京-海淀");
		LookForPersonActivity find = Robolectric.buildActivity(LookForPersonActivity.class).setup().get();
		waitFor(() -> find.persons.size() == 2);
		ListView list = (ListView) ((ViewGroup) find.findViewById(R.id.list)).getChildAt(0);
		// Position 2 must reach 小李, as the details assertions below confirm.
		list.performItemClick(null, 2, 2);
		// The details screen is built from the intent the search screen actually started.
		LookForDetailsActivity details = Robolectric.buildActivity(LookForDetailsActivity.class, waitForStarted(find)).setup().get();
		assertEquals("小李", text(details, R.id.nick_name));
		assertEquals("英雄联盟", text(details, R.id.zhu_game));
		assertEquals("上单", text(details, R.id.sw));
		// An empty QQ is shown as 无, and the nickname field is read-only on someone else's
		// details.
		assertEquals("无", text(details, R.id.qq_e));
		assertFalse(details.findViewById(R.id.nick_name).isEnabled());

		click(details, R.id.invite);
		waitForToast("邀请成功");
		// The invited player's notes must mention the inviting team 广州飞鱼.
		String invitations = post("note.aspx",
				AppUtils.buildRequestData("60", "ajax_invitr"));
		assertTrue(invitations, invitations.contains("广州飞鱼"));
		// A second invite to the same player is refused and adds no second invitation.
		click(details, R.id.invite);
		waitForToast("已邀请过该玩家");
		assertEquals(1, server.store.invitations.size());

		click(details, R.id.chat);
		RongIM.Conversation chat = RongIM.getConversationList().get(0);
		assertEquals("60", chat.targetId);
		assertEquals("小李", chat.title);
	}

	@Test
	public void inviteWithoutTeamShowsServerRefusal() {
		logIn("13800000001", "123456");
		// With no teams stored the user leads none, so the server refuses the invite.
		server.store.teams.clear();
		addPlayer("61", "小周", "1", "核心", "");
		LookForPersonActivity find = Robolectric.buildActivity(LookForPersonActivity.class).setup().get();
		waitFor(() -> find.persons.size() == 2);
		Intent intent = new Intent().putExtra("bundle", bundle(find.persons.get(1)));
		LookForDetailsActivity details = Robolectric.buildActivity(LookForDetailsActivity.class, intent).setup().get();
		// The empty area seeded for this player shows as 无, and empty honors show a single 暂无荣誉
		// badge.
		assertEquals("无", text(details, R.id.areasw));
		assertEquals("暂无荣誉", ((TextView) ((LinearLayout) details.findViewById(R.id.team_honor)).getChildAt(0)).getText());
		click(details, R.id.invite);
		waitForToast("你还没有带领的战队");
		assertTrue(server.store.invitations.isEmpty());
	}

	@Test
	public void teamMemberProfileAndChat() throws Exception {
		logIn("13800000001", "123456");
		// The members of team "2" are fetched as the team screen would, and the first one is
		// opened as a profile.
		String reply = post("TeamHome.aspx",
				AppUtils.buildRequestData("2", "ajax_ClansMember"));
		TeamPersonsBean.Data member = JsonUtils.fromJson(reply, TeamPersonsBean.class).getData().get(0);
		Intent intent = new Intent().putExtra("bundle", bundle(member));
		OtherParsonDtlsActivity profile = Robolectric.buildActivity(OtherParsonDtlsActivity.class, intent).setup().get();
		assertEquals("个人资料", text(profile, R.id.title));
		assertEquals("老王", text(profile, R.id.nick_name));
		assertEquals("DOTA2", text(profile, R.id.zhu_game));
		assertEquals("广东-广州", text(profile, R.id.areasw));
		assertEquals("无", text(profile, R.id.email_e));
		assertTrue(screen(profile).contains("城市赛冠军"));
		// On another player's profile the save and password rows are hidden and only chat is
		// offered.
		assertEquals(View.GONE, profile.findViewById(R.id.add).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.alter_pwd_layout).getVisibility());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.chat).getVisibility());

		click(profile, R.id.chat);
		assertEquals("1", RongIM.getConversationList().get(0).targetId);
		assertEquals("老王", RongIM.getConversationList().get(0).title);
		click(profile, R.id.back);
		assertTrue(profile.isFinishing());
	}

	@Test
	public void editProfileSavesEachFieldAndShowsItAgain() throws Exception {
		register("13900000009", "secret9");
		String id = logIn("13900000009", "secret9");
		PersonDetailsActibity edit = Robolectric.buildActivity(PersonDetailsActibity.class).setup().get();
		assertEquals("13900000009", text(edit, R.id.phone_text));
		assertEquals(View.GONE, edit.findViewById(R.id.chat).getVisibility());
		uploadAvatar(edit);

		type(edit, R.id.nick_name, "小明");
		click(edit, R.id.zhu_game);
		// Item 1 of the game dialog is 英雄联盟, saved below as "2"; picking it fills the role with 上单
		// until another role is chosen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("英雄联盟", text(edit, R.id.zhu_game));
		assertEquals("上单", text(edit, R.id.sw));
		click(edit, R.id.sw);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("打野", text(edit, R.id.sw));
		click(edit, R.id.areasw);
		Dialog areas = ShadowDialog.getLatestDialog();
		WheelView provinces = (WheelView) areas.findViewById(R.id.country);
		// The province name is read back from the wheel's adapter rather than written into the
		// test.
		provinces.setCurrentItem(1);
		String province = provinces.getAdapter().getItem(1);
		areas.findViewById(R.id.sure).performClick();
		assertEquals(province, text(edit, R.id.areasw));
		type(edit, R.id.person_q_e, "一起上分");
		type(edit, R.id.qq_e, "10001");

		// Honors: add two, edit the first, delete the second.
		honor(edit, "添加荣誉", "冠军", DialogInterface.BUTTON_POSITIVE);
		honor(edit, "添加荣誉", "亚军", DialogInterface.BUTTON_POSITIVE);
		honor(edit, "冠军", "季军", DialogInterface.BUTTON_POSITIVE);
		honor(edit, "亚军", null, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("季军", edit.joinList(edit.honors));

		// An invalid email stops the save before any request, so the stored name stays empty.
		type(edit, R.id.email_e, "xm@");
		click(edit, R.id.add);
		waitForToast("请输入正确的邮箱");
		assertEquals("", server.store.user(id).get("user_name"));
		type(edit, R.id.email_e, "xm@example.com");
		click(edit, R.id.add);
		waitForToast("修改成功");
		DataHelper data = new DataHelper(edit);
		// The chat token arrives after the save, so the test waits for it and compares it with the
		// server's token for this user.
		waitFor(() -> !data.getRongToken().isEmpty());
		assertEquals(server.store.tokens.get(id), data.getRongToken());

		Map<String, String> saved = server.store.user(id);
		assertEquals("小明", saved.get("user_name"));
		assertEquals("2", saved.get("master_games"));
		assertEquals("打野", saved.get("goodgamerole"));
		assertEquals(province, saved.get("area"));
		assertEquals("xm@example.com", saved.get("email"));
		assertEquals("10001", saved.get("qq"));
		assertEquals("一起上分", saved.get("signature"));
		assertEquals("季军", saved.get("honors"));
		// head_img must name a picture the upload put into the store.
		assertTrue(saved.get("head_img"), server.store.pictures.containsKey(saved.get("head_img")));

		// The Person tab reads the stored login data; the editor shows it again when reopened.
		LoginBean login = JsonUtils.fromJson(data.getLoginData(), LoginBean.class);
		assertEquals("小明", login.getData().getuser_name().getValue());
		assertEquals("打野", login.getData().getgoodgamerole().getValue());
		assertEquals("小明", data.getUserName());
		PersonDetailsActibity again = Robolectric.buildActivity(PersonDetailsActibity.class).setup().get();
		assertEquals("小明", text(again, R.id.nick_name));
		assertEquals("英雄联盟", text(again, R.id.zhu_game));
		assertEquals(province, text(again, R.id.areasw));
		assertEquals("10001", text(again, R.id.qq_e));
		assertTrue(screen(again).contains("季军"));
	}

	@Test
	public void cameraPictureFileIsKeptWhenTheEditorIsRecreated() {
		logIn("13800000001", "123456");
		// External storage must be mounted for the editor to create a file for the camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<PersonDetailsActibity> edit = Robolectric.buildActivity(PersonDetailsActibity.class).setup();
		click(edit.get(), R.id.head_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		// The camera intent carries the target file's Uri in EXTRA_OUTPUT.
		Uri photo = shadowOf(edit.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The system may recreate the editor while the camera is open; the camera's reply then goes
		// to the new one (whose media-store step Robolectric's image decoder can't run).
		edit.recreate();
		// After recreation the new editor must still point at the same file the camera writes to.
		assertEquals(photo.getPath(), edit.get().photoFile.getPath());
	}

	@Test
	public void profileNeedsPhoneAndNameAndGameBeforeRole() {
		// A player with empty name, game, role and area and no phone, so each save check below
		// fails in turn.
		Map<String, String> u = addPlayer("70", "", "", "", "");
		u.put("phone", "");
		u.put("password", "pw7");
		// The user id and a login reply are stored directly instead of signing in through the
		// server.
		DataHelper data = new DataHelper(RuntimeEnvironment.getApplication());
		data.saveUserId("70");
		data.saveLoginData(loginReply("70"));
		storeGameList();
		PersonDetailsActibity edit = Robolectric.buildActivity(PersonDetailsActibity.class).setup().get();
		click(edit, R.id.sw);
		waitForToast("请先选择主玩游戏");
		// The save checks run in the order phone, then nickname, then game.
		click(edit, R.id.add);
		waitForToast("请绑定手机号码");

		click(edit, R.id.phone_layout);
		Intent bind = shadowOf(edit).getNextStartedActivity();
		assertEquals(BoundPhoneActivity.class.getName(), bind.getComponent().getClassName());
		// The phone-binding screen's result fills the phone row without a save.
		shadowOf(edit).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("phone", "13700000070"));
		assertEquals("13700000070", text(edit, R.id.phone_text));
		click(edit, R.id.add);
		waitForToast("请输入昵称");
		type(edit, R.id.nick_name, "阿七");
		click(edit, R.id.add);
		waitForToast("请设置主玩游戏");

		click(edit, R.id.alter_pwd_layout);
		Intent password = shadowOf(edit).getNextStartedActivity();
		assertEquals(ForgetActivity.class.getName(), password.getComponent().getClassName());
		assertEquals("details", password.getStringExtra("tag"));
		// None of the failed saves reached the server.
		assertEquals("", server.store.user("70").get("user_name"));
	}

	@Test
	public void recentChatsListTheOpenedConversations() {
		Context app = RuntimeEnvironment.getApplication();
		RongIM.getInstance().startPrivateChat(app, "80", "阿八");
		RongIM.getInstance().startDiscussionChat(app, "d-2", "广州飞鱼");
		RecentlyActivity recent = Robolectric.buildActivity(RecentlyActivity.class).setup().get();
		ListView list = recent.getSupportFragmentManager().findFragmentByTag("conversationlist").getView().findViewById(android.R.id.list);
		// The conversation opened last is listed first, and the adapter's items are the titles.
		assertEquals("广州飞鱼", list.getAdapter().getItem(0));
		assertEquals("阿八", list.getAdapter().getItem(1));
		click(recent, R.id.back);
		assertTrue(recent.isFinishing());
	}

	/** A login reply for a stored user (as ajax_Login answers), for users without a password to sign in with. */
	private static String loginReply(String id) {
		// The reply is built in insertion order: status ok, then data holding every stored field
		// of the user.
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("status", "ok");
		Map<String, Object> info = new LinkedHashMap<>();
		// Each value is wrapped as {"Value": value}, which is how the login bean reads fields.
		for (Map.Entry<String, String> f : server.store.user(id).entrySet()) info.put(f.getKey(), Map.of("Value", f.getValue()));
		reply.put("data", info);
		return JsonUtils.toJson(reply);
	}

	private static Map<String, String> addPlayer(String id, String name, String game, String role, String area) {
		// Starts from a copy of user "1" so every field not set below is filled; id "50" gives
		// phone 13700000050.
		Map<String, String> u = new LinkedHashMap<>(server.store.user("1"));
		u.put("id", id);
		u.put("phone", "137000000" + id);
		u.put("user_name", name);
		u.put("master_games", game);
		u.put("goodgamerole", role);
		u.put("area", area);
		u.put("honors", "");
		// The returned map is the object stored here, so later puts on it, as in the profile test,
		// change the stored user.
		server.store.users.put(id, u);
		return u;
	}

	/** Opens a filter tab and taps one of its options. */
	private static void pickFilter(LookForPersonActivity find, int tab, String option) {
		click(find, tab);
		// The filter options open in a popup window, found as the application's latest one and
		// searched by option text.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		find(popup.getContentView(), option).performClick();
	}

	/** Taps a honor badge, types into the honor dialog (when text is given) and presses one of its buttons. */
	private static void honor(PersonDetailsActibity edit, String badge, String text, int button) {
		find(edit.findViewById(R.id.team_honor), badge).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (text != null) ((EditText) dialog.findViewById(R.id.e)).setText(text);
		dialog.getButton(button).performClick();
		// Idling the main looper lets the dialog's callbacks redraw the badges before the next
		// tap.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Picks a picture from the album and crops it, as the head dialog does; waits for the upload. */
	private static void uploadAvatar(PersonDetailsActibity edit) {
		click(edit, R.id.head_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.img).performClick();
		// The album is asked for through ACTION_GET_CONTENT; its reply starts a crop, and the
		// crop's reply carries a 4x4 bitmap under "data" for upload.
		Intent album = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(edit).getNextStartedActivity();
		Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// Waits until the editor reports that the picture was uploaded.
		waitForToast("上传成功,请提交修改完成头像绑定");
	}

	/**
	 * Screens read the bean from the "bean" key of the Bundle passed as the "bundle" extra.
	 */
	private static Bundle bundle(java.io.Serializable bean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		return bundle;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Text of the whole window, for checks such as honor badges that have no view id of their own.
	 */
	private static String screen(Activity activity) {
		return screenText(activity.getWindow().getDecorView());
	}
}
