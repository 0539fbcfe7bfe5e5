/*
 * Tests the match flow: publishing, applying, accepting, closing, submitting results, appealing
 * and the my-matches tabs. Before each test two teams of five are seeded into the server's store;
 * matches are then moved between states either through the screens or directly with socket orders
 * sent through the app's own SocketHelper (publish, inProgress, finished), and read back with mine
 * and waitingBean. Screens take the current user from the id that signIn stores, so calling signIn
 * before opening or tapping switches whose view is shown. List contents are checked through rows,
 * which has the adapter draw each row afresh.
 */
package com.valnoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnoto.AppTest;
import com.valnoto.adapter.MatchAdapter;
import com.valnoto.bean.MatchBean;
import com.valnoto.bean.PublishBean;
import com.valnoto.net.SocketHelper;
import com.valnoto.util.AppUtils;
import com.valnoto.util.DataHelper;
import com.valnoto.util.JsonUtils;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class MatchesTest extends AppTest {
	/** Leaders of the two teams: team "10" (players 11..15) and team "20" (players 21..25). */
	private static final String A = "11", B = "21";
	/**
	 * Times of every published match; publish sends them, and pickTime picks the same day at hours
	 * 10 and 12.
	 */
	private static final String START = "2030-01-05 10:00", END = "2030-01-05 12:00";

	@Before
	public void twoTeams() {
		team("10", "广州飞鱼队", A);
		team("20", "深圳闪电队", B);
	}

	@Test
	public void publishShowsInMyMatchesAndRefusesEndBeforeStart() throws Exception {
		PublishActivity p = openPublish(A, "publish", null);
		assertEquals("发布约战", text(p, R.id.title));
		assertEquals("广州飞鱼队", text(p, R.id.team));
		// Four players are refused at submit, which needs five.
		pickMembers(p, 4);
		click(p, R.id.submit);
		waitForToast("请选择5个队友");
		pickMembers(p, 5);
		pickTime(p, R.id.star_time, 10);
		// An end hour of 9, before the start at 10, is refused and leaves the end field empty.
		pickTime(p, R.id.end_time, 9);
		waitForToast("结束时间不能小于开始时间");
		assertEquals("", text(p, R.id.end_time));
		pickTime(p, R.id.end_time, 12);
		assertEquals(END, text(p, R.id.end_time));
		click(p, R.id.submit);
		// Submitting first asks for confirmation in an alert dialog.
		confirm();
		waitFor(p::isFinishing);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		MatchBean.Data d = mine(A, "0").get(0);
		// Fails unless the new match also appears among the waiting matches that the Match tab
		// lists.
		waitingBean(d.getTourid());
		assertEquals("DOTA2", d.getGame());
		assertEquals("100", d.getGamepoint());
		// Times are stored as epoch seconds, which is parseTime's milliseconds divided by 1000.
		assertEquals(AppUtils.parseTime(START) / 1000 + "", d.getStarttime());
		assertEquals(5, d.getMaininfo().get(0).getClan().getPerson().size());
		aaaaaaActivity my = openMy(A);
		String row = waitForRow(my, "等待中");
		assertTrue(row, row.contains("广州飞鱼队") && row.contains("关闭约战") && row.contains(START));
	}

	@Test
	public void switchingTeamDropsThePlayersPickedInTheFirst() throws Exception {
		// Team 30's players are 31 to 35; making A its leader too gives A two teams to choose
		// from.
		team("30", "佛山雷霆队", "31");
		server.store.teams.get("30").put("leader_id", A);
		PublishActivity p = openPublish(A, "publish", null);
		pickMembers(p, 5);
		click(p, R.id.choose_team);
		// The team chooser is a popup window, and the new team is tapped by its name.
		find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "佛山雷霆队").performClick();
		pickMembers(p, 5);
		pickTime(p, R.id.star_time, 10);
		pickTime(p, R.id.end_time, 12);
		click(p, R.id.submit);
		confirm();
		waitFor(p::isFinishing);
		MatchBean.Clan clan = mine(A, "0").get(0).getMaininfo().get(0).getClan();
		assertEquals("佛山雷霆队", clan.getName());
		assertEquals(5, clan.getPerson().size());
		// The stored players start at 31, so none of the players picked in team 10 remained.
		assertEquals("31", clan.getPerson().get(0).getId());
	}

	@Test
	public void otherLeaderAppliesAndPublisherAccepts() throws Exception {
		String tour = publish(A);
		signIn(B);
		MatchDetailsActivity details = openDetails(waitingBean(tour));
		// The publisher's block is hidden for a leader who did not publish the match.
		assertEquals(View.GONE, details.findViewById(R.id.a_layout).getVisibility());
		click(details, R.id.submit);
		Intent apply = waitForStarted(details);
		assertEquals("accept", apply.getStringExtra("flag"));
		PublishActivity p = Robolectric.buildActivity(PublishActivity.class, apply).setup().get();
		assertEquals("申请约战", text(p, R.id.title));
		// In the accept flow the screen hides the team and time choices and only asks for players.
		assertEquals(View.GONE, p.findViewById(R.id.layout).getVisibility());
		pickMembers(p, 5);
		click(p, R.id.submit);
		confirm();
		waitFor(p::isFinishing);

		aaaaaaActivity my = openMy(A);
		waitForRow(my, "等待中");
		Intent accept = clickRow(my);
		assertEquals(AccepMatchActivity.class.getName(), accept.getComponent().getClassName());
		AccepMatchActivity acc = Robolectric.buildActivity(AccepMatchActivity.class, accept).setup().get();
		String row = waitForRow(acc, "响应申请");
		assertTrue(row, row.contains("深圳闪电队"));
		// A row with no applying team, drawn into the recycled view of one with, neither shows nor answers its button
		MatchBean.Data applied = JsonUtils.fromJson(send("{\"order\":\"mytourdetail\",\"TourId\":\"" + tour + "\"}"), MatchBean.class).getData().get(0);
		// Position 0 holds the match with B's application, and position 1 the same match as A's
		// waiting list returns it.
		MatchAdapter adapter = new MatchAdapter(acc, new ArrayList<>(Arrays.asList(applied, mine(A, "0").get(0))));
		adapter.setApplyListener((t, clan) -> fail("applied for " + clan));
		// Drawing position 1 into position 0's view reproduces a recycled row; its button must
		// lose the background, and tapping it must not call the listener, which fails the test.
		View recycled = adapter.getView(1, adapter.getView(0, null, list(acc)), list(acc)).findViewById(R.id.text);
		assertNull(recycled.getBackground());
		recycled.performClick();
		// Tapping the real row accepts B's application and finishes the screen.
		rows(acc).get(0).findViewById(R.id.text).performClick();
		waitFor(acc::isFinishing);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		for (String leader : new String[] { A, B }) {
			aaaaaaActivity m = openMy(leader);
			click(m, R.id.ing);
			row = waitForRow(m, "进行中");
			assertTrue(row, row.contains("广州飞鱼队") && row.contains("深圳闪电队"));
		}
	}

	@Test
	public void detailsShowBothTeamsTimeAndChatWithTheOtherLeader() throws Exception {
		inProgress(publish(A));
		aaaaaaActivity my = openMy(A);
		click(my, R.id.ing);
		waitForRow(my, "进行中");
		Intent open = clickRow(my);
		MatchDetailsActivity d = Robolectric.buildActivity(MatchDetailsActivity.class, open).setup().get();
		assertEquals("广州飞鱼队", text(d, R.id.team_name));
		assertEquals("深圳闪电队", text(d, R.id.team_name1));
		assertEquals("提交结果", text(d, R.id.submit));
		ViewGroup home = (ViewGroup) d.findViewById(R.id.team_person);
		// Publisher's player block as the details screen lays it out.
		assertEquals(3, home.getChildCount());
		// All ten players of both teams must be listed by their user names.
		String players = screenText(home) + screenText(d.findViewById(R.id.team_person1));
		for (int i = 0; i < 5; i++) {
			assertTrue(players, players.contains("队员" + (11 + i)) && players.contains("队员" + (21 + i)));
		}
		click(d, R.id.time);
		AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
		// The time dialog shows the start and end joined by " ~ ".
		assertEquals(START + " ~ " + END, shadowOf(time).getMessage().toString());
		click(d, R.id.chat);
		// Signed in as A, chat opens a conversation with the other leader, B.
		assertEquals(B, RongIM.getConversationList().get(0).targetId);
		// The screen reads the user at tap time, so the same screen now opens chat with A.
		signIn(B);
		click(d, R.id.chat);
		assertEquals(A, RongIM.getConversationList().get(0).targetId);
	}

	@Test
	public void submitResultWithPictureFinishesTheMatch() throws Exception {
		String tour = inProgress(publish(A));
		signIn(A);
		// Opens A's in-progress match with the bean's state replaced by "7"; tapping submit then
		// starts the result screen for that tour.
		MatchDetailsActivity d = openDetails(mine(A, "1").get(0), "7");
		click(d, R.id.submit);
		Intent submit = shadowOf(d).getNextStartedActivityForResult().intent;
		assertEquals(tour, submit.getStringExtra("TourId"));
		SubmitResultActivity s = Robolectric.buildActivity(SubmitResultActivity.class, submit).setup().get();
		click(s, R.id.submit);
		// Submitting without a picture is refused.
		waitForToast("请上传比赛结果图片");
		click(s, R.id.load_img);
		// The photo option starts the camera for a result; the bitmap comes back in the "data"
		// extra, as a camera returns it.
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		shadowOf(s).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		waitForToast("上传成功");
		// A gallery picture is read from the file its media row names in "_data"
		ShadowToast.reset();
		File file = File.createTempFile("result", ".png");
		try (OutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A cursor that always has one row, whose column indices are the positions in columns, so
		// the _data column gives the temporary file's path.
		String[] columns = { "_id", "_display_name", MediaStore.Images.Media.DATA }, row = { "1", "result.png", file.getPath() };
		shadowOf(s.getContentResolver()).setCursor(new BaseCursor() {
			public boolean moveToFirst() { return true; }
			public int getColumnIndexOrThrow(String column) { return Arrays.asList(columns).indexOf(column); }
			public String getString(int column) { return row[column]; }
			public void close() { }
		});
		click(s, R.id.load_img);
		ShadowDialog.getLatestDialog().findViewById(R.id.img).performClick();
		Intent album = shadowOf(s).getNextStartedActivityForResult().intent;
		// A media document URI; the upload must use the file named by the cursor.
		shadowOf(s).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A1")));
		waitForToast("上传成功");
		byte[] picked = new ArrayList<>(server.store.pictures.values()).get(1);
		Bitmap uploaded = BitmapFactory.decodeByteArray(picked, 0, picked.length);
		// Decoding the second stored picture gives the 6 by 3 size written to the file, not the 8
		// by 8 camera bitmap.
		assertEquals("6x3", uploaded.getWidth() + "x" + uploaded.getHeight());
		click(s, R.id.lose);
		click(s, R.id.submit);
		waitFor(s::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		// Handing the OK result back to the details screen makes it finish.
		shadowOf(d).receiveResult(submit, Activity.RESULT_OK, new Intent());
		assertTrue(d.isFinishing());

		assertEquals(2, server.store.pictures.size());
		// B then sees the match among its finished ones, with the winner recorded as "response".
		MatchBean.Data done = mine(B, "2").get(0);
		assertEquals("response", done.getWinner());
		aaaaaaActivity my = openMy(B);
		click(my, R.id.end);
		waitForRow(my, "约战结束");
	}

	@Test
	public void appealRefusesMalformedEmailAndShowsInMatchState() throws Exception {
		finished(inProgress(publish(A)));
		aaaaaaActivity my = openMy(A);
		click(my, R.id.end);
		waitForRow(my, "约战结束");
		Intent open = clickRow(my);
		assertEquals(StateActivity.class.getName(), open.getComponent().getClassName());
		StateActivity s = Robolectric.buildActivity(StateActivity.class, open).setup().get();
		type(s, R.id.qq, "12345");
		type(s, R.id.eml, "a@b");
		type(s, R.id.phone, "13800000011");
		type(s, R.id.content, "对方替补上场");
		click(s, R.id.add);
		waitForToast("请输入正确的邮箱");
		assertFalse(s.isFinishing());
		type(s, R.id.eml, "a@b.com");
		click(s, R.id.add);
		waitFor(s::isFinishing);
		assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());

		MatchStateActivity state = Robolectric.buildActivity(MatchStateActivity.class).setup().get();
		// A's appeal shows as pending in the match-state screen, and B, who has none, gets the
		// no-data toast and no rows.
		assertTrue(waitForRow(state, "待处理").contains("申述"));
		signIn(B);
		MatchStateActivity other = Robolectric.buildActivity(MatchStateActivity.class).setup().get();
		waitForToast("暂无数据..");
		assertEquals(0, rows(other).size());
	}

	@Test
	public void myMatchesListEachStateAndCloseAWaitingMatch() throws Exception {
		// Leaves A with one waiting, one finished and one in-progress match, so each tab has
		// exactly one row.
		String waiting = publish(A);
		finished(inProgress(publish(A)));
		inProgress(publish(A));
		signIn(A);
		ActivityController<aaaaaaActivity> screen = Robolectric.buildActivity(aaaaaaActivity.class).setup();
		aaaaaaActivity my = screen.get();
		click(my, R.id.ing);
		waitForRow(my, "进行中");
		assertEquals(1, rows(my).size());
		// rows shown are laid out again before the reply of the screen shown again, or of a tab picked
		for (Runnable again : new Runnable[] { () -> screen.pause().resume(), () -> click(my, R.id.ing) }) {
			// Holding the store's monitor while rerunning and laying out keeps any server code
			// that locks the same store from answering before the relayout.
			synchronized (server.store) {
				again.run();
				layOut(list(my));
			}
			waitForRow(my, "进行中");
		}
		// the finished tab is picked before the in-progress tab's reply came: only its rows stay
		click(my, R.id.ing);
		click(my, R.id.end);
		// Waits on any row, not the first, since rows of the earlier tab may still be shown.
		waitFor(() -> rows(my).stream().anyMatch(r -> screenText(r).contains("约战结束")));
		assertEquals(1, rows(my).size());
		click(my, R.id.wait);
		waitForRow(my, "等待中");
		assertEquals(1, rows(my).size());
		// The waiting row's close button removes the match from the list and from the server.
		rows(my).get(0).findViewById(R.id.name1).performClick();
		waitForToast("操作成功");
		assertEquals(0, rows(my).size());
		assertEquals(0, mine(A, "0").size());
		// A second quit order for the closed match is not answered with true.
		assertFalse(send("{\"order\":\"quitcorps\",\"UserId\":\"" + A + "\",\"TourId\":\"" + waiting + "\"}").contains("\"true\""));
	}

	@Test
	public void applyingIsRefusedToMembersAndToTheOwnMatch() throws Exception {
		String tour = publish(A);
		// Player 12 is a member of team 10 but not its leader, so applying is refused.
		signIn("12");
		MatchDetailsActivity member = openDetails(waitingBean(tour));
		click(member, R.id.submit);
		waitForToast("你不是队长不能发布约战");
		signIn(A);
		MatchDetailsActivity own = openDetails(waitingBean(tour));
		click(own, R.id.submit);
		PublishActivity p = Robolectric.buildActivity(PublishActivity.class, waitForStarted(own)).setup().get();
		pickMembers(p, 5);
		click(p, R.id.submit);
		confirm();
		// The publisher applying to their own match is refused at submit; the screen stays open
		// and the application count stays at 0.
		waitForToast("不能申请自己发布的约战");
		assertFalse(p.isFinishing());
		assertEquals("0", mine(A, "0").get(0).getApplycount());
	}

	/** A team with its leader and four players, stored as the team screens' ajax_Insert and joins leave them. */
	private static void team(String id, String name, String leader) {
		Store s = server.store;
		// All of the team's rows are added under the store's monitor, as a single change.
		synchronized (s) {
			Map<String, String> t = new LinkedHashMap<>();
			t.put("id", id);
			t.put("name", name);
			t.put("leader_id", leader);
			t.put("created_id", leader);
			t.put("game_id", "1");
			t.put("area", "广东-广州");
			t.put("logo", "");
			t.put("Points", "500");
			s.teams.put(id, t);
			for (int i = 0; i < 5; i++) {
				// Leader "11" gives users 11 to 15; the first is stored as leader.
				String uid = String.valueOf(Integer.parseInt(leader) + i);
				Map<String, String> u = new LinkedHashMap<>();
				u.put("id", uid);
				u.put("phone", "139000000" + uid);
				u.put("name", "");
				u.put("user_name", "队员" + uid);
				u.put("head_img", "");
				u.put("integral", "10");
				u.put("master_games", "1");
				u.put("goodgamerole", "中单");
				s.users.put(uid, u);
				Map<String, String> m = new LinkedHashMap<>();
				m.put("id", "m" + uid);
				m.put("clans_id", id);
				m.put("user_id", uid);
				m.put("member_state", "1");
				m.put("position", i == 0 ? "队长" : "队员");
				s.members.add(m);
			}
		}
	}

	private static void signIn(String uid) {
		// Stores only the user id, which the screens read when they send requests.
		new DataHelper(RuntimeEnvironment.getApplication()).saveUserId(uid);
	}

	/** One socket order through the app's own client, answered synchronously. */
	private static String send(String json) {
		return new SocketHelper().sendRequest(json);
	}

	private static String players(String leader) {
		// For leader 21 this gives
		// [{"UserId":"21"},{"UserId":"22"},{"UserId":"23"},{"UserId":"24"},{"UserId":"25"}].
		StringBuilder p = new StringBuilder("[");
		for (int i = 0; i < 5; i++) {
			p.append(i == 0 ? "" : ",").append("{\"UserId\":\"").append(Integer.parseInt(leader) + i).append("\"}");
		}
		return p.append("]").toString();
	}

	/** Publishes a match of the leader's team as PublishActivity sends it; returns its tour id. */
	private static String publish(String leader) {
		// Any leader other than A publishes for team 20.
		String team = leader.equals(A) ? "10" : "20";
		// Start and end in epoch seconds, joined by a comma.
		String time = AppUtils.parseTime(START) / 1000 + "," + AppUtils.parseTime(END) / 1000;
		assertTrue(send("{\"order\":\"launchcorps\",\"UserId\":\"" + leader + "\",\"CorpsId\":\"" + team
				+ "\",\"CorpsType\":\"DOTA2\",\"Score\":\"100\",\"Time\":\"" + time + "\",\"PerSon\":" + players(leader) + "}")
				.contains("\"true\""));
		return mine(leader, "0").get(0).getTourid();
	}

	/** Team B applies and team A accepts; returns the tour id. */
	private static String inProgress(String tour) {
		// Only team 20, led by B, ever applies through this helper, and the publisher's acceptance
		// names clan 20.
		assertTrue(send("{\"order\":\"responseresv\",\"UserId\":\"" + B + "\",\"TourId\":\"" + tour
				+ "\",\"CorpsId\":\"20\",\"PerSon\":" + players(B) + "}").contains("\"true\""));
		assertTrue(send("{\"order\":\"publishagree\",\"TourId\":\"" + tour + "\",\"ClanId\":\"20\"}").contains("\"true\""));
		return tour;
	}

	private static void finished(String tour) {
		// A reports a win with no picture, which moves the match to finished.
		assertTrue(send("{\"order\":\"submitresult\",\"Result\":\"true\",\"TourId\":\"" + tour + "\",\"UserId\":\"" + A
				+ "\",\"TourPic\":\"\"}").contains("\"true\""));
	}

	/** The user's matches in a state, as My matches asks for them. */
	private static List<MatchBean.Data> mine(String uid, String state) {
		// State "0" asks with mytour, and any other state with mylist and that State.
		String json = state.equals("0") ? "{\"order\":\"mytour\",\"UserId\":\"" + uid + "\"}"
				: "{\"order\":\"mylist\",\"UserId\":\"" + uid + "\",\"State\":\"" + state + "\"}";
		return JsonUtils.fromJson(send(json), MatchBean.class).getData();
	}

	/** The waiting match as the Match tab's list shows it. */
	private static MatchBean.Data waitingBean(String tour) {
		// Searches only the first page of waiting matches with every filter left empty.
		String json = "{\"order\":\"searchcorps\",\"Score\":\"\",\"CorpsType\":\"\",\"State\":\"0\",\"Area\":\"\",\"Page\":\"1\"}";
		for (MatchBean.Data d : JsonUtils.fromJson(send(json), MatchBean.class).getData()) {
			if (d.getTourid().equals(tour)) {
				return d;
			}
		}
		throw new AssertionError("no waiting match " + tour);
	}

	private static MatchDetailsActivity openDetails(MatchBean.Data data, String... state) {
		// The optional state overrides the bean's own state before the screen reads it.
		if (state.length > 0) {
			data.setState(state[0]);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", data);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class).putExtra("bundle", bundle);
		return Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup().get();
	}

	/** PublishActivity opened as the Match tab opens it, with the user's teams from "mycorps". */
	private static PublishActivity openPublish(String uid, String flag, String tour) {
		// Signs in first so the screen is opened as that user, then passes that user's teams as
		// the bean.
		signIn(uid);
		PublishBean bean = JsonUtils.fromJson(send("{\"order\":\"mycorps\",\"UserId\":\"" + uid + "\"}"), PublishBean.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
				.putExtra("bundle", bundle).putExtra("flag", flag).putExtra("TourId", tour);
		return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
	}

	private static aaaaaaActivity openMy(String uid) {
		signIn(uid);
		return Robolectric.buildActivity(aaaaaaActivity.class).setup().get();
	}

	/** Taps grid members until the first n are chosen. */
	private static void pickMembers(PublishActivity p, int n) {
		GridView grid = (GridView) p.findViewById(R.id.grid);
		for (int i = 0; i < n; i++) {
			// Skips players already chosen, since a tap toggles; calling with 5 after 4 taps only
			// the fifth.
			if (!p.persons.get(i).isChoose()) {
				grid.performItemClick(null, i, i);
			}
		}
	}

	/** Picks 2030-01-05 at the given hour through the date and time dialogs. */
	private static void pickTime(PublishActivity p, int id, int hour) {
		click(p, id);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 0 is January.
		date.updateDate(2030, 0, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date dialog's handler open the time dialog before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(hour, 0);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm() {
		// Confirms the latest alert dialog with its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity a) {
		// The list id names a wrapper whose first child is the ListView.
		return (ListView) ((ViewGroup) a.findViewById(R.id.list)).getChildAt(0);
	}

	/** Lays the view out a pixel shorter, as its parent does when the space left changes (the soft keyboard, say). */
	private static void layOut(View view) {
		view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom() - 1);
	}

	/** The list's rows (header left out), as its adapter draws them. */
	private static List<View> rows(Activity a) {
		ListView list = list(a);
		List<View> rows = new ArrayList<>();
		// Starts after the header views; each row is drawn fresh with no view to reuse, so it
		// shows the adapter's current data.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	/** Waits for a first row that shows the text; returns that row's text. */
	private static String waitForRow(Activity a, String shown) {
		// rows is drawn again on each check, so the wait sees new data as soon as the adapter has
		// it.
		waitFor(() -> !rows(a).isEmpty() && screenText(rows(a).get(0)).contains(shown));
		return screenText(rows(a).get(0));
	}

	/** Taps the first row; returns the screen it starts. */
	private static Intent clickRow(Activity a) {
		ListView list = list(a);
		// Position 1 assumes a single header at position 0.
		list.performItemClick(rows(a).get(0), 1, 1);
		return waitForStarted(a);
	}
}
