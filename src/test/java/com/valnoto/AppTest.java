package com.valnoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnoto.bean.LoginBean;
import com.valnoto.net2.RequestManager;
import com.valnoto.util.AppUtils;
import com.valnoto.util.DataHelper;
import com.valnoto.util.JsonUtils;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Base of the app's tests: the backend stand-in runs, emptied before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * One server serves every test of the class; it is started once and emptied by resetServer
	 * before each test.
	 */
	protected static StubServer server;

	@BeforeClass
	public static void startServer() {
		// The port comes from the system property stub.http.port, or 18080 when it is unset.
		server = StubServer.start(Integer.getInteger("stub.http.port", 18080));
	}

	@Before
	public void resetServer() {
		// The down flag is static, so a test that sets it would leave it set for the next test
		// unless it is cleared here.
		StubServer.down = false;
		server.reset();
	}

	/** Runs the main looper until the condition holds, while replies come in on other threads. */
	public static void waitFor(BooleanSupplier condition) {
		// The 15 seconds cover the whole wait, not each round.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// The looper is idled before each check, so callbacks that reply threads posted to the
			// main thread have run when the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// Each round costs at least 20 ms, so a wait that times out has made at most about
				// 750 checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the activity to start another screen and returns its intent. */
	public static Intent waitForStarted(Activity activity) {
		// peek leaves the start queued and the get below removes it, so the next wait only sees a
		// later start.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	public static void waitForToast(String text) {
		// Only the latest toast is compared, so a toast with the same text left over from earlier
		// satisfies this at once. Tests reset ShadowToast where that matters.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Registers a player as the register screen does: a code for the phone, then the account. */
	public static void register(String phone, String password) throws Exception {
		RequestManager manager = new RequestManager();
		JSONObject code = new JSONObject(manager.postJsonSync("http://www.app-server.example/ShowPage/UserRegistration.aspx",
				AppUtils.buildRequestData(new String[] { phone, "", "1", "0", "" }, "ajax_SendCode")));
		assertEquals("ok", code.getString("status"));
		// The phone and password are spliced into the JSON unescaped, so they must not contain
		// quotes or backslashes.
		String user = "{\"phone\":{\"Value\":\"" + phone + "\"},\"password\":{\"Value\":\"" + password + "\"}}";
		JSONObject reply = new JSONObject(manager.postJsonSync("http://www.app-server.example/ShowPage/UserRegistration.aspx",
				AppUtils.buildRequestData(user, "ajax_ZhuChe")));
		assertEquals("ok", reply.getString("status"));
	}

	/** Posts a request envelope to a page of the backend as the screens do; the reply. */
	public static String post(String page, String body) {
		return new RequestManager().postJsonSync("http://www.gamehub.example/ShowPage/" + page, body);
	}

	/** Keeps the game list as the launcher does (prefs "search", key "leadingGame"). */
	public static void storeGameList() {
		RuntimeEnvironment.getApplication().getSharedPreferences("search", Context.MODE_PRIVATE).edit()
				.putString("leadingGame", post("personCentre.aspx", AppUtils.buildRequestData("", "ajax_project_name"))).commit();
	}

	/** Logs a player in as the login screen does (login reply, account and user id stored) and keeps the game list; the user id. */
	public static String logIn(String phone, String password) {
		// The game list is stored before the login, in the same order the launcher and login
		// screens leave them.
		storeGameList();
		String reply = post("UserLogin.aspx", AppUtils.buildRequestData(
				"{\"phone\":{\"Value\":\"" + phone + "\"},\"password\":{\"Value\":\"" + password + "\"}}", "ajax_Login"));
		DataHelper data = new DataHelper(RuntimeEnvironment.getApplication());
		data.saveLoginData(reply);
		data.saveAccount(phone);
		// The id is read from data.id.Value, so this expects a reply to a successful login.
		data.saveUserId(JsonUtils.fromJson(reply, LoginBean.class).getData().getid().getValue());
		return data.getUserId();
	}

	/** Drags a pull-to-refresh list by touch past its start, or (up) scrolled to its end past its end, as a user refreshes it. */
	public static void pull(View list, boolean up) {
		// The pull view's first child is the list that holds the rows.
		ListView rows = (ListView) ((ViewGroup) list).getChildAt(0);
		if (up) {
			// For an upward pull the last row is selected, and the looper idles so the list is at
			// its end before the drag starts.
			rows.setSelection(rows.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		long t = SystemClock.uptimeMillis();
		// The drag starts halfway down the view and travels 150 px.
		float from = list.getHeight() / 2f;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			// All three events share one timestamp and x = 10. DOWN is at the start point; MOVE
			// and UP are both at the end point, 150 px above it for an upward pull or 150 px below
			// it otherwise.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, i == 0 ? from : up ? from - 150 : from + 150, 0));
		}
	}

	/** The first TextView under the view that shows the text, or null. */
	public static View find(View view, String text) {
		// The search is depth-first: the view's own text is checked before its children, in child
		// order.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Text of every TextView on the screen, for printing what a screen shows. */
	public static String screenText(View view) {
		StringBuilder text = new StringBuilder();
		// Visibility is checked only on the TextView itself, so a visible TextView inside a hidden
		// group is still printed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				text.append(screenText(group.getChildAt(i)));
			}
		}
		return text.toString();
	}
}
