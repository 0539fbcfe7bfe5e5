package com.valnoto.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnoto.AppTest;
import com.valnoto.activity.CompetitionDetailsActivity;
import com.valnoto.activity.ContacActivity;
import com.valnoto.activity.LauncherActivity;
import com.valnoto.activity.LoginActivity;
import com.valnoto.activity.LookForPersonActivity;
import com.valnoto.activity.MatchDetailsActivity;
import com.valnoto.activity.MatchStateActivity;
import com.valnoto.activity.MyCompetitionActivity;
import com.valnoto.activity.MyTeamActivity;
import com.valnoto.activity.PersonDetailsActibity;
import com.valnoto.activity.PublishActivity;
import com.valnoto.activity.R;
import com.valnoto.activity.RecentlyActivity;
import com.valnoto.activity.TeamDetailsActivity;
import com.valnoto.activity.TeamInviteActivity;
import com.valnoto.activity.aaaaaaActivity;
import com.valnoto.bean.CompetitionBean;
import com.valnoto.bean.HomeComBean;
import com.valnoto.bean.HomeTeamBean;
import com.valnoto.bean.MatchBean;
import com.valnoto.bean.PublishBean;
import com.valnoto.bean.Teambean;
import com.valnoto.net.SocketHelper;
import com.valnoto.util.DataHelper;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Drives the five tabs of the main screen against the stub server's store and its socket, where
 * matches live.
 */
public class MainTabsTest extends AppTest {
	private MainFragmentActivity main;

	@Test
	public void tabsEachShowTheirOwnScreen() throws Exception {
		signIn("13800000001", "123456");
		openMain();
		// team_t exists only while the home tab is shown, because each tab replaces the previous
		// tab's view.
		assertNotNull(main.findViewById(R.id.team_t));
		showTab(R.id.team);
		assertEquals("战队项目", text(R.id.game));
		assertNull(main.findViewById(R.id.team_t));
		// The selected tab's label takes chec_color; the others take def_color.
		assertEquals(main.getResources().getColor(R.color.chec_color), ((TextView) main.findViewById(R.id.team)).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.def_color), ((TextView) main.findViewById(R.id.home)).getCurrentTextColor());
		showTab(R.id.competition);
		assertEquals("比赛形式", text(R.id.game));
		assertEquals("请输入赛事名称", ((TextView) main.findViewById(R.id.search)).getHint().toString());
		showTab(R.id.match);
		assertEquals("等待中", text(R.id.status));
		assertNull(main.findViewById(R.id.search));
		showTab(R.id.person);
		assertNotNull(main.findViewById(R.id.esc));
		assertNull(main.findViewById(R.id.list));
		showTab(R.id.home);
		assertNotNull(main.findViewById(R.id.team_t));
		assertNull(main.findViewById(R.id.esc));
	}

	@Test
	public void homeShowsBannersTeamsAndEventsAndOpensThem() throws Exception {
		signIn("13800000001", "123456");
		openMain();
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
		ViewGroup teams = (ViewGroup) main.findViewById(R.id.team_t);
		ViewGroup events = (ViewGroup) main.findViewById(R.id.com_t);
		// Waits for the teams, the events and both banner pages before reading any of them.
		waitFor(() -> teams.getChildCount() > 0 && events.getChildCount() > 0 && home.viewPager.getAdapter().getCount() == 2);
		assertEquals("广州飞鱼\n", screenText(teams));
		assertEquals(2, events.getChildCount()); // three events, two a row
		assertEquals("城市联赛\n高校杯\n春季赛\n", screenText(events));
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.dian)).getChildCount());

		((ViewGroup) teams.getChildAt(0)).getChildAt(0).performClick();
		Intent team = waitForStarted(main);
		assertEquals(TeamDetailsActivity.class.getName(), team.getComponent().getClassName());
		assertEquals("home", team.getStringExtra("tag"));
		assertEquals("2", ((HomeTeamBean.Data) team.getBundleExtra("bundle").getSerializable("bean")).getId());
		((ViewGroup) events.getChildAt(0)).getChildAt(1).performClick();
		Intent event = waitForStarted(main);
		assertEquals(CompetitionDetailsActivity.class.getName(), event.getComponent().getClassName());
		assertEquals("高校杯", ((HomeComBean.Data) event.getBundleExtra("bundle").getSerializable("bean")).getName());
		// The second banner page links to team "2" by id, with tag "banner".
		home.views.get(1).performClick();
		Intent banner = waitForStarted(main);
		assertEquals(TeamDetailsActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("2", banner.getStringExtra("id"));
		assertEquals("banner", banner.getStringExtra("tag"));
	}

	@Test
	public void homeBannerOfOnePageWaitsBetweenTurns() throws Exception {
		server.store.events.clear(); // the banner then holds the best team alone
		signIn("13800000001", "123456");
		openMain();
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
		waitFor(() -> home.views.get(0).hasOnClickListeners());
		assertEquals(1, home.views.size());
		// Runs main-looper tasks until the clock has moved 20 s, each task moving it to its own
		// due time. A banner that reposts with no delay keeps the clock still, and the 1000-task
		// cap then fails: tasks must average over 20 ms apart.
		long end = SystemClock.uptimeMillis() + 20000;
		for (int tasks = 0; SystemClock.uptimeMillis() < end; tasks++) {
			assertTrue("the banner turns with no pause", tasks < 1000);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void teamTabFiltersByProjectPointsAndAreaAndPages() throws Exception {
		signIn("13800000001", "123456");
		for (int i = 10; i < 22; i++) {
			// Ids 10 to 21 all play game "2". Ids 10 to 19 have 300 points, 20 and 21 have 800,
			// and even ids are in 北京-海淀. With the seed team that makes 13 teams: 10 on the first
			// page and 3 on the second.
			addTeam("" + i, "猛虎" + i, "2", i < 20 ? "300" : "800", i % 2 == 0 ? "北京-海淀" : "上海-浦东");
		}
		openMain();
		TeamFragment tab = showTab(R.id.team);
		waitFor(() -> rows() == 10);
		pullFailsThenReloads("网络异常...", 10);
		tab.onPullUpToRefresh(null);
		waitFor(() -> rows() == 13);

		click(main, R.id.game_layout);
		choose("英雄联盟");
		// Game "2" keeps the 12 added teams: 10 rows, then 12 after the next page.
		waitFor(() -> rows() == 10);
		assertEquals("英雄联盟", text(R.id.game));
		// A pull-down keeps the chosen game.
		tab.onPullDownToRefresh(null);
		waitFor(() -> rows() == 10);
		assertEquals("猛虎10", ((TextView) row(0).findViewById(R.id.name)).getText().toString());
		tab.onPullUpToRefresh(null);
		waitFor(() -> rows() == 12);
		click(main, R.id.place_layout);
		choose("800");
		// 800 points leaves ids 20 and 21, and 北京-海淀 then leaves only 20.
		waitFor(() -> rows() == 2);
		click(main, R.id.area_layout);
		choose("北京-海淀");
		waitFor(() -> rows() == 1);
		assertEquals("猛虎20\n主玩游戏:英雄联盟\n积分:800\n地区:北京-海淀\n申请加入\n", screenText(row(0)));

		listView().performItemClick(null, 1, 0);
		Intent details = waitForStarted(main);
		assertEquals(TeamDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("team", details.getStringExtra("tag"));
		assertEquals("20", ((Teambean.Data) details.getBundleExtra("bundle").getSerializable("bean")).getId());
	}

	@Test
	public void teamTabSearchesByNameAndJoinsATeam() throws Exception {
		String uid = signIn("13800000011", "secret1");
		addTeam("10", "北京猛虎", "2", "300", "北京-海淀");
		openMain();
		showTab(R.id.team);
		// The seed team and 北京猛虎.
		waitFor(() -> rows() == 2);
		click(main, R.id.search_txt);
		waitForToast("请输入搜索内容...");
		type(main, R.id.search, "猛虎");
		click(main, R.id.search_txt);
		waitFor(() -> rows() == 1);

		row(0).findViewById(R.id.add).performClick();
		waitForToast("申请加入战队成功");
		assertEquals("0", server.store.membership("10", uid).get("member_state"));
		row(0).findViewById(R.id.add).performClick();
		waitForToast("你已申请过该战队");
		// The refused second application adds no membership row.
		assertEquals(2, server.store.members.size());
	}

	@Test
	public void competitionTabFiltersSearchesAndPages() throws Exception {
		signIn("13800000001", "123456");
		// Ten copies of event "5", ids 10 to 19, named 周赛10 to 周赛19. That makes 13 events: a page
		// of 10, then 3.
		for (int i = 10; i < 20; i++) {
			Map<String, String> event = new LinkedHashMap<>(server.store.events.get("5"));
			event.put("id", "" + i);
			event.put("name", "周赛" + i);
			server.store.events.put("" + i, event);
		}
		server.store.events.get("6").put("event_time", "2100-03-10 10:00"); // sign-up closed, event ahead
		openMain();
		CompetitionFragment tab = showTab(R.id.competition);
		waitFor(() -> rows() == 10);
		pullFailsThenReloads("网络异常...", 10);
		tab.onPullUpToRefresh(null);
		waitFor(() -> rows() == 13);
		assertEquals("春季赛\n比赛项目:DOTA2\n比赛奖金:1700\n比赛地点:上海-浦东\n停止报名\n", screenText(row(2)));

		click(main, R.id.game_layout);
		choose("线上赛");
		waitFor(() -> rows() == 2);
		assertEquals("线上赛", text(R.id.game));
		tab.onPullDownToRefresh(null);
		// After a pull-down the 线上赛 filter still holds, giving 2 rows.
		waitFor(() -> rows() > 0);
		assertEquals(2, rows());
		click(main, R.id.area_layout);
		choose("上海-浦东");
		waitFor(() -> rows() == 1);
		assertEquals("春季赛", ((TextView) row(0).findViewById(R.id.name)).getText().toString());
		click(main, R.id.place_layout);
		choose("英雄联盟");
		waitForToast("暂无数据..");
		assertEquals(0, rows());

		// 周赛1 matches 周赛10 to 周赛19, a full page of 10.
		type(main, R.id.search, "周赛1");
		click(main, R.id.search_txt);
		waitFor(() -> rows() == 10);
		listView().performItemClick(null, 1, 0);
		Intent details = waitForStarted(main);
		assertEquals(CompetitionDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("com", details.getStringExtra("tag"));
		assertEquals("10", ((CompetitionBean.Data) details.getBundleExtra("bundle").getSerializable("bean")).getId());
	}

	@Test
	public void competitionSignUpNeedsATeamAndIsStoredOnce() throws Exception {
		String uid = signIn("13800000012", "secret1");
		openMain();
		showTab(R.id.competition);
		waitFor(() -> rows() == 3);
		TextView signUp = (TextView) row(0).findViewById(R.id.add);
		assertEquals("立即报名", signUp.getText().toString());
		signUp.performClick();
		waitForToast("请先加入战队");
		// The membership is put straight into the store; sign-up requires one.
		server.store.members.add(member("2", uid));
		signUp.performClick();
		waitForToast("报名中....");
		// One registration, for row 0's event "4". The third tap below is refused and adds none.
		assertEquals(1, server.store.registrations.size());
		assertEquals("4", server.store.registrations.get(0).get("event_id"));
		assertEquals("2", server.store.registrations.get(0).get("member_id"));
		signUp.performClick();
		waitForToast("已报名该赛事");
		assertEquals(1, server.store.registrations.size());
		// Draws position 3, a closed event, into row 0's recycled view.
		TextView closed = (TextView) listView().getAdapter().getView(3, row(0), listView()).findViewById(R.id.add);
		assertEquals("停止报名", closed.getText().toString());
		closed.performClick(); // the recycled view's sign-up for row 0 is gone
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void matchTabListsMatchesByPointsGameAndState() throws Exception {
		String uid = signIn("13800000013", "secret1");
		addTeam("10", "北京猛虎", "2", "200", "北京-海淀").put("leader_id", uid);
		launch("1", "2", "DOTA2", "500");
		launch(uid, "10", "英雄联盟", "200");
		String tour = launch("1", "2", "DOTA2", "900");
		// Team 10 answers the 900-point match and user 1 agrees, moving it to in progress. The two
		// others stay waiting, hence 2 rows.
		socket("{\"order\":\"responseresv\",\"UserId\":\"" + uid + "\",\"TourId\":\"" + tour + "\",\"CorpsId\":\"10\",\"PerSon\":[]}");
		socket("{\"order\":\"publishagree\",\"UserId\":\"1\",\"TourId\":\"" + tour + "\",\"ClanId\":\"10\"}");
		openMain();
		MatchFragment tab = showTab(R.id.match);
		waitFor(() -> rows() == 2);
		// Date lines are dropped before comparing.
		assertEquals("北京猛虎\n等待中\n申请约战\n", screenText(row(0)).replaceAll("\\d{4}-.*\n", ""));
		pullFailsThenReloads("网络异常..", 2);

		click(main, R.id.game_layout);
		choose("DOTA2");
		// DOTA2 leaves the 500-point match, and 300以下 below then leaves none.
		waitFor(() -> rows() == 1);
		click(main, R.id.point_layout);
		choose("300以下");
		waitForToast("暂无数据..");
		assertEquals(0, rows());
		click(main, R.id.point_layout);
		choose("全部");
		waitFor(() -> rows() == 1);
		// Choosing 全部 puts the label back to 积分.
		assertEquals("积分", text(R.id.point));
		View waitingRow = row(0);
		click(main, R.id.status_layout);
		choose("进行中");
		waitFor(() -> rows() == 1 && screenText(row(0)).contains("进行中"));
		// the in-progress row drawn into the waiting row's view has no apply to tap
		listView().getAdapter().getView(1, waitingRow, listView()).findViewById(R.id.name1).performClick();
		assertNull(tab.tourId);
		assertEquals("进行中", text(R.id.status));
		assertEquals("广州飞鱼\n进行中\n北京猛虎\n", screenText(row(0)).replaceAll("\\d{4}-.*\n", ""));

		listView().performItemClick(null, 1, 0);
		Intent details = waitForStarted(main);
		assertEquals(MatchDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(tour, ((MatchBean.Data) details.getBundleExtra("bundle").getSerializable("bean")).getTourid());

		// A pull-down resets the game and state filters to their defaults and lists the 2 waiting
		// matches again.
		tab.onPullDownToRefresh(null);
		waitFor(() -> rows() == 2);
		assertEquals("游戏", text(R.id.game));
		assertEquals("等待中", text(R.id.status));
	}

	@Test
	public void matchTabShowsATeamNameLongerThanOneReadWhole() throws Exception {
		String uid = signIn("13800000015", "secret1");
		// In UTF-8 each "飞鱼 " is 7 bytes, so 150 copies less the trailing space come to 1049
		// bytes.
		String name = String.join("", Collections.nCopies(150, "飞鱼 ")).trim(); // more than the 1024 bytes of a read
		addTeam("10", name, "2", "200", "北京-海淀").put("leader_id", uid);
		launch(uid, "10", "英雄联盟", "200");
		openMain();
		showTab(R.id.match);
		waitFor(() -> rows() == 1);
		assertEquals(name, ((TextView) row(0).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void matchFilterClosedAsTheScreenClosesLeavesNoFault() throws Exception {
		signIn("13800000001", "123456");
		ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		main = screen.get();
		showTab(R.id.match);
		TextView points = (TextView) main.findViewById(R.id.point);
		click(main, R.id.point_layout);
		// The popup is closed just before the screen is torn down. Its queued work must then run
		// after destroy without throwing and leave the label white.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(main.getResources().getColor(R.color.white), points.getCurrentTextColor());
	}

	@Test
	public void matchTabShownAgainStartsFromTheFirstPage() throws Exception {
		signIn("13800000001", "123456");
		// 11 matches: 10 on the first page, the 11th on the next.
		for (int i = 0; i < 11; i++) {
			launch("1", "2", "DOTA2", "500");
		}
		openMain();
		MatchFragment tab = showTab(R.id.match);
		waitFor(() -> rows() == 10);
		tab.onPullUpToRefresh(null);
		waitFor(() -> rows() == 11);
		showTab(R.id.home);
		showTab(R.id.match);
		// Waits for the reload. Showing the tab again starts from page 1, so there are 10 rows,
		// not 11.
		waitFor(() -> rows() > 1);
		assertEquals(10, rows());
	}

	@Test
	public void publishAndApplyOpenPublishOnlyForATeamLeader() throws Exception {
		String uid = signIn("13800000014", "secret1");
		String tour = launch("1", "2", "DOTA2", "500");
		openMain();
		showTab(R.id.match);
		waitFor(() -> rows() == 1);
		click(main, R.id.publish);
		waitForToast("你不是队长不能发布约战");
		// Clears the first toast so that the next wait must see a new one.
		ShadowToast.reset();
		row(0).findViewById(R.id.name1).performClick();
		waitForToast("你不是队长不能发布约战");
		assertNull(shadowOf(main).getNextStartedActivity());

		addTeam("10", "北京猛虎", "2", "200", "北京-海淀").put("leader_id", uid);
		// A led team and its membership let the same taps open PublishActivity.
		server.store.members.add(member("10", uid));
		row(0).findViewById(R.id.name1).performClick();
		Intent accept = waitForStarted(main);
		assertEquals(PublishActivity.class.getName(), accept.getComponent().getClassName());
		assertEquals("accept", accept.getStringExtra("flag"));
		assertEquals(tour, accept.getStringExtra("TourId"));
		// The accept intent carries the leader's teams as a PublishBean.
		PublishBean corps = (PublishBean) accept.getBundleExtra("bundle").getSerializable("bean");
		assertEquals("北京猛虎", corps.getData().get(0).getName());
		click(main, R.id.publish);
		Intent publish = waitForStarted(main);
		assertEquals("publish", publish.getStringExtra("flag"));
	}

	@Test
	public void personTabShowsProfileOpensMenuAndLogsOut() throws Exception {
		// The head image path points to a real PNG in the picture store, so the tab can decode it.
		server.store.users.get("1").put("head_img", "/Upload/head-person-tab.png");
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		java.io.ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		server.store.pictures.put("/Upload/head-person-tab.png", png.toByteArray());
		signIn("13800000001", "123456");
		openMain();
		showTab(R.id.person);
		waitFor(() -> text(R.id.zdl).equals("小美币:100"));
		assertEquals("昵称 : 老王", text(R.id.nick_name));
		assertEquals("主玩游戏 : DOTA2", text(R.id.game));
		assertEquals("擅长位子 : 中单", text(R.id.place));
		ImageView head = (ImageView) main.findViewById(R.id.person_head);
		// The placeholder head_del is replaced once the picture loads.
		waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.head_del);
		assertEquals(View.GONE, main.findViewById(R.id.messge_nub).getVisibility());
		// items[i] opens screens[i], so the two arrays must stay in the same order.
		int[] items = { R.id.recently_layout, R.id.team_invite, R.id.look_for_parson, R.id.my_com_layout, R.id.my_team_layout,
				R.id.lian_layout, R.id.my_match_layout, R.id.head_layout, R.id.my_match_layout_s };
		Class<?>[] screens = { RecentlyActivity.class, TeamInviteActivity.class, LookForPersonActivity.class, MyCompetitionActivity.class,
				MyTeamActivity.class, ContacActivity.class, aaaaaaActivity.class, PersonDetailsActibity.class, MatchStateActivity.class };
		for (int i = 0; i < items.length; i++) {
			click(main, items[i]);
			assertEquals(screens[i].getName(), waitForStarted(main).getComponent().getClassName());
		}

		click(main, R.id.esc);
		assertTrue(main.isFinishing());
		// Logging out clears the stored user id, so the launcher then goes to login.
		assertEquals("", new DataHelper(main).getUserId());
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), waitForStarted(launcher).getComponent().getClassName());
	}

	@Test
	public void backNeedsASecondPressToLeave() throws Exception {
		signIn("13800000001", "123456");
		openMain();
		// The first back only warns with a toast; the second closes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	/** Signs the player in as the login screen does (registering a new phone first) and keeps the game list as the launcher does. */
	private static String signIn(String phone, String password) throws Exception {
		// Registers only phones not yet in the store, then logs in and returns the user id.
		if (server.store.userByPhone(phone) == null) {
			register(phone, password);
		}
		return logIn(phone, password);
	}

	private void openMain() {
		main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	private <T> T showTab(int id) {
		click(main, id);
		// The tag array and the id list share their order. An id missing from the list gives index
		// -1 and throws.
		String tag = new String[] { "home", "team", "competition", "match", "person" }[Arrays.asList(R.id.home, R.id.team,
				R.id.competition, R.id.match, R.id.person).indexOf(id)];
		// A one-element array, so the lambda can hand the found fragment back.
		Fragment[] tab = new Fragment[1];
		waitFor(() -> (tab[0] = main.getSupportFragmentManager().findFragmentByTag(tag)) != null && tab[0].getView() != null
				&& tab[0].getView().getParent() != null && ((ViewGroup) main.findViewById(R.id.cent_fragments)).getChildCount() == 1);
		return (T) tab[0];
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private ListView listView() {
		return (ListView) ((ViewGroup) main.findViewById(R.id.list)).getChildAt(0);
	}

	/** Rows of the tab's list, not counting the pull header. */
	private int rows() {
		// Minus the pull header.
		return listView().getAdapter().getCount() - 1;
	}

	private View row(int position) {
		// A fresh view for the row, skipping the header.
		return listView().getAdapter().getView(position + 1, null, listView());
	}

	/** A pull-down while the server is down shows the error and ends; the next pull reloads the rows. */
	private void pullFailsThenReloads(String error, int rows) {
		StubServer.down = true;
		pull(main.findViewById(R.id.list), false);
		waitForToast(error);
		StubServer.down = false;
		pull(main.findViewById(R.id.list), false);
		waitFor(() -> rows() == rows);
	}

	/** Waits for a filter popup to open and taps its option. */
	private static void choose(String option) {
		PopupWindow[] popup = new PopupWindow[1];
		// Waits for the popup to be showing, then taps the view with the option text. The popup
		// must close on that tap.
		waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && popup[0].isShowing());
		View found = find(popup[0].getContentView(), option);
		assertNotNull(option, found);
		found.performClick();
		assertFalse(popup[0].isShowing());
	}

	private static Map<String, String> addTeam(String id, String name, String gameId, String points, String area) {
		// Copies the seed team "2", so fields not set here, such as leader_id, match it. "Points"
		// is spelled as the store keeps it.
		Map<String, String> team = new LinkedHashMap<>(server.store.teams.get("2"));
		team.put("id", id);
		team.put("name", name);
		team.put("game_id", gameId);
		team.put("Points", points);
		team.put("area", area);
		server.store.teams.put(id, team);
		return team;
	}

	private static Map<String, String> member(String teamId, String userId) {
		// A membership row built directly, already accepted, with a fresh store id.
		Map<String, String> m = new LinkedHashMap<>();
		m.put("id", server.store.nextId());
		m.put("clans_id", teamId);
		m.put("user_id", userId);
		m.put("member_state", "1");
		m.put("position", "队员");
		return m;
	}

	private static JSONObject socket(String order) throws Exception {
		JSONObject reply = new JSONObject(new SocketHelper().sendRequest(order));
		// Every socket order here must answer result "true"; on failure, the reply is the message.
		assertEquals(reply.toString(), "true", reply.getString("result"));
		return reply;
	}

	/** Publishes a match as PublishActivity does; returns its id. */
	private static String launch(String uid, String teamId, String game, String score) throws Exception {
		socket("{\"order\":\"launchcorps\",\"UserId\":\"" + uid + "\",\"CorpsId\":\"" + teamId + "\",\"CorpsType\":\"" + game
				+ "\",\"Score\":\"" + score + "\",\"Time\":\"1900000000,1900003600\",\"PerSon\":[]}");
		// The id is entry 0 of the user's matches. A second launch by the same user relies on that
		// entry being the match just launched.
		return socket("{\"order\":\"mytour\",\"UserId\":\"" + uid + "\"}").getJSONArray("data").getJSONObject(0).getString("tourid");
	}
}
