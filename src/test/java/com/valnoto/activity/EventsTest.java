/*
 * Exercises the event-details screen reached three ways (a competition-tab bean, a home bean, a
 * banner id), along with sign-up, the my-events list, search and the expand/collapse links. Beans
 * are fetched from the server with the request envelopes that the screens build, through the local
 * post overload, and handed over in a Bundle under "bean" with a "tag" extra naming where they
 * came from; a banner open passes only an "id". The values asserted come from seed events 4 and 5
 * in the server's store, and copyOfEvent4 adds variants of event 4 with one field changed. signIn
 * stores user 1 and the game list, which the details screen needs to avoid its error toast.
 */
package com.valnoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnoto.AppTest;
import com.valnoto.bean.CompetitionBean;
import com.valnoto.bean.HomeComBean;
import com.valnoto.util.AppUtils;
import com.valnoto.util.DataHelper;
import com.valnoto.util.JsonUtils;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class EventsTest extends AppTest {

	@Test
	public void detailsFromCompetitionTabHomeAndBanner() throws Exception {
		signIn();
		// Serves win.png as event 4's picture, so the image check below can tell the loaded bitmap
		// from the placeholders by width.
		server.store.pictures.put("/Upload/e4.png", Files.readAllBytes(Paths.get("src/main/res/drawable/win.png")));
		server.store.events.get("4").put("event_img", "/Upload/e4.png");
		// The keyword is part of event 4's name, so that event comes back first in the competition
		// list.
		CompetitionBean com = JsonUtils.fromJson(post("event_center.aspx", new String[] { "1", "10", "城市", ",," }, "ajax_projectcontent"),
				CompetitionBean.class);
		HomeComBean home = JsonUtils.fromJson(post("home.aspx", "", "ajax_ShowEvent"), HomeComBean.class);
		CompetitionDetailsActivity[] screens = { open("com", com.getData().get(0)), open("home", home.getData().get(0)),
				open(new Intent().putExtra("tag", "banner").putExtra("id", "4")) };
		// All three routes must end up showing the same fields of event 4.
		for (CompetitionDetailsActivity a : screens) {
			waitFor(() -> "城市联赛".equals(text(a, R.id.com_name)));
			assertTrue(text(a, R.id.com_project).contains("DOTA2"));
			assertTrue(text(a, R.id.allpy_time).contains("2015-01-01 ~ 2099-12-31"));
			assertTrue(text(a, R.id.com_time).contains("2100-01-10"));
			assertTrue(text(a, R.id.com_area).contains("广东-广州"));
			assertEquals("3000", text(a, R.id.yi));
			assertEquals("500", text(a, R.id.san));
			assertEquals("立即报名", text(a, R.id.apply));
			ImageView img = (ImageView) a.findViewById(R.id.com_img);
			// win.png is 32 px wide; both placeholders are wider
			waitFor(() -> img.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 32);
		}
	}

	@Test
	public void signUpIsStoredAndRefusedAgainOrOutsideTheWindow() {
		signIn();
		CompetitionDetailsActivity a = open(new Intent().putExtra("tag", "banner").putExtra("id", "4"));
		waitFor(() -> "城市联赛".equals(text(a, R.id.com_name)));
		click(a, R.id.apply);
		waitForToast("报名中....");
		// One registration holds the event, the signed-in user 1 and team 2, which that user leads
		// in the seed.
		assertEquals(1, server.store.registrations.size());
		Map<String, String> reg = server.store.registrations.get(0);
		assertEquals("4", reg.get("event_id"));
		assertEquals("1", reg.get("user_id"));
		assertEquals("2", reg.get("member_id"));
		// A second tap is refused by the server, and the number of registrations stays at one.
		click(a, R.id.apply);
		waitForToast("已报名该赛事");
		assertEquals(1, server.store.registrations.size());

		// The screen shuts sign-up at the closing date (not at the event's date); the server
		// refuses one whose window has not opened yet.
		CompetitionDetailsActivity closed = open(new Intent().putExtra("tag", "banner").putExtra("id", copyOfEvent4("7", "apply_endTime", "2015-03-01 00:00")));
		// The closed copy shows the stop label and cannot be tapped, so it never reaches the
		// server.
		waitFor(() -> "停止报名".equals(text(closed, R.id.apply)));
		assertFalse(closed.findViewById(R.id.apply).isClickable());
		CompetitionDetailsActivity early = open(new Intent().putExtra("tag", "banner").putExtra("id", copyOfEvent4("8", "apply_startTime", "2099-01-01 00:00")));
		waitFor(() -> "城市联赛".equals(text(early, R.id.com_name)));
		assertEquals("立即报名", text(early, R.id.apply));
		// The early copy still offers sign-up, so the tap goes to the server, which refuses it;
		// the count stays at one.
		click(early, R.id.apply);
		waitForToast("不在报名时间内");
		assertEquals(1, server.store.registrations.size());
	}

	@Test
	public void myEventsListsSignUpsAndRowOpensDetails() {
		signIn();
		Map<String, String> reg = new LinkedHashMap<>();
		reg.put("event_id", "5");
		reg.put("user_id", "1");
		reg.put("member_id", "2");
		// Adds a registration for seed event 5 directly to the store, so the my-events list has
		// exactly one row to show.
		server.store.registrations.add(reg);
		MyCompetitionActivity my = Robolectric.buildActivity(MyCompetitionActivity.class).setup().get();
		ListView list = (ListView) ((ViewGroup) my.findViewById(R.id.list)).getChildAt(0);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount()); // header + one event
		// Position 1 skips the header at position 0; getView draws the row from the adapter's
		// data.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("高校杯", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("比赛奖金:3100", ((TextView) row.findViewById(R.id.details)).getText().toString());
		assertEquals("比赛时间:2099-12-31", ((TextView) row.findViewById(R.id.time)).getText().toString());
		// The tap starts the details screen for that event, which is then opened from the started
		// intent itself.
		list.performItemClick(row, 1, 1);
		Intent next = waitForStarted(my);
		assertEquals(CompetitionDetailsActivity.class.getName(), next.getComponent().getClassName());
		CompetitionDetailsActivity details = open(next);
		assertEquals("高校杯", text(details, R.id.com_name));
		assertTrue(text(details, R.id.com_project).contains("英雄联盟"));
	}

	@Test
	public void unknownBannerEventAndMissingGameListShowErrors() {
		// Stores a user id but no game list, which sets up both error cases below.
		new DataHelper(RuntimeEnvironment.getApplication()).saveUserId("1");
		// Event 99 is not in the store, so the banner open ends in the data-error toast.
		open(new Intent().putExtra("tag", "banner").putExtra("id", "99"));
		waitForToast("数据异常...");
		HomeComBean home = JsonUtils.fromJson(post("home.aspx", "", "ajax_ShowEvent"), HomeComBean.class);
		CompetitionDetailsActivity a = open("home", home.getData().get(0));
		// Without the stored game list the home route shows the program-error toast, yet the event
		// name is still filled in.
		waitForToast("程序异常...");
		assertEquals("城市联赛", text(a, R.id.com_name));
	}

	@Test
	public void moreExpandsAndCollapsesSummaryAndRule() {
		signIn();
		CompetitionDetailsActivity a = open(new Intent().putExtra("tag", "banner").putExtra("id", "4"));
		click(a, R.id.more);
		// The two links toggle independently: expanding the summary leaves the rule link at its
		// collapsed label.
		assertEquals("收起", text(a, R.id.more));
		assertEquals("点击查看更多", text(a, R.id.more_ze));
		click(a, R.id.more);
		assertEquals("点击查看更多", text(a, R.id.more));
		click(a, R.id.more_ze);
		assertEquals("收起", text(a, R.id.more_ze));
	}

	@Test
	public void searchListsMatchingEventsAndSignsUp() {
		signIn();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", JsonUtils.fromJson(post("event_center.aspx", new String[] { "1", "10", "联赛", ",," }, "ajax_projectcontent"), CompetitionBean.class));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("bundle", bundle)
				.putExtra("tag", "com").putExtra("searchtag", "").putExtra("condition", "").putExtra("editText", "联赛");
		// The list is filled from the bean in the intent, so the count below is checked without
		// waiting for a reply.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		ListView list = (ListView) ((ViewGroup) search.findViewById(R.id.list)).getChildAt(0);
		assertEquals(2, list.getAdapter().getCount()); // header + 城市联赛
		// The row's add button signs the user up for event 4.
		list.getAdapter().getView(1, null, list).findViewById(R.id.add).performClick();
		waitForToast("申请成功....");
		assertEquals("4", server.store.registrations.get(0).get("event_id"));
	}

	/** Player 1 (leader of team 2 in the seed) signed in, with the game list the launcher stores. */
	private static void signIn() {
		new DataHelper(RuntimeEnvironment.getApplication()).saveUserId("1");
		storeGameList();
	}

	/** Stores a copy of seed event 4 under a new id with one field changed; returns the id. */
	private static String copyOfEvent4(String id, String field, String value) {
		// Copies into a new map, so the seed event 4 stays unchanged for the other opens.
		Map<String, String> e = new LinkedHashMap<>(server.store.events.get("4"));
		e.put("id", id);
		e.put(field, value);
		server.store.events.put(id, e);
		return id;
	}

	private static String post(String page, Object params, String action) {
		// A String[] is built with the array form and anything else is cast to String, so any
		// other type throws ClassCastException.
		String body = params instanceof String[] ? AppUtils.buildRequestData((String[]) params, action)
				: AppUtils.buildRequestData((String) params, action);
		return post(page, body);
	}

	private static CompetitionDetailsActivity open(String tag, Serializable bean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		return open(new Intent().putExtra("bundle", bundle).putExtra("tag", tag));
	}

	private static CompetitionDetailsActivity open(Intent intent) {
		// Both open overloads end here, so every details screen gets the right component.
		intent.setClass(RuntimeEnvironment.getApplication(), CompetitionDetailsActivity.class);
		return Robolectric.buildActivity(CompetitionDetailsActivity.class, intent).setup().get();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
