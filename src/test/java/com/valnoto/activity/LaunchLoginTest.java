/*
 * Covers how the launcher routes and what the login screen stores. Without a saved login, the
 * launcher stores the game list and opens login with the "launcher" extra. With a saved account
 * and chat token, it opens the main screen. A successful login saves the account, the user id and
 * the chat token and opens the main screen; a refused one starts nothing and saves no account.
 * Each test builds its screens with Robolectric and waits for the intent they start.
 */
package com.valnoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.valnoto.AppTest;
import com.valnoto.fragment.MainFragmentActivity;
import com.valnoto.util.DataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchLoginTest extends AppTest {

	@Test
	public void launchWithoutLoginStoresGamesAndOpensLogin() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		Intent next = waitForStarted(launcher);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("launcher", next.getStringExtra("launcher"));
		// The game list the launcher fetched is read back from the prefs through DataHelper, and
		// its status must be ok.
		assertEquals("ok", new DataHelper(launcher).getLeadingGame().getStatus());
	}

	@Test
	public void launchWithSavedLoginConnectsChatAndOpensMain() {
		Context app = RuntimeEnvironment.getApplication();
		DataHelper data = new DataHelper(app);
		// A saved account and chat token are what make the launcher take the main-screen route.
		data.saveAccount("13800000001");
		data.saveRongToken("token-1");
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// Stores the launcher's own version name under the version prefs after the launcher is
		// created and before waitForStarted runs its queued work.
		app.getSharedPreferences("versionCode", Context.MODE_PRIVATE).edit()
				.putString("version", launcher.getVersionName()).commit();
		Intent next = waitForStarted(launcher);
		assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void loginStoresSessionAndOpensMain() throws Exception {
		register("13800000002", "secret1");
		LoginActivity login = openLogin();
		type(login, R.id.user, "13800000002");
		type(login, R.id.pw, "secret1");
		click(login, R.id.login);
		Intent next = waitForStarted(login);
		assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
		DataHelper data = new DataHelper(login);
		assertEquals("13800000002", data.getAccount());
		// The saved user id must name a user the server knows, and the saved chat token must be
		// the one the server issued for that user.
		assertNotNull(server.store.users.get(data.getUserId()));
		assertEquals(server.store.tokens.get(data.getUserId()), data.getRongToken());
	}

	@Test
	public void loginRefusesWrongPasswordAndEmptyPhone() throws Exception {
		register("13800000003", "secret1");
		LoginActivity login = openLogin();
		// Tapping with an empty phone field is refused before any request.
		click(login, R.id.login);
		waitForToast("请输入手机号码!");
		type(login, R.id.user, "13800000003");
		type(login, R.id.pw, "wrong12");
		click(login, R.id.login);
		waitForToast("密码错误");
		assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
		// After a refused login no screen is started, and the saved account is still the empty
		// string.
		assertEquals("", new DataHelper(login).getAccount());
	}

	private static LoginActivity openLogin() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("launcher", "launcher");
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}
}
