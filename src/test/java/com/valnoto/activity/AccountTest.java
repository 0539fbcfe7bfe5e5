/*
 * Drives the login, register, forgotten-password, phone-binding and third-party sign-in screens
 * under Robolectric, against the server that AppTest starts and empties before each test. Screens
 * are opened through open, which records each controller so that closeScreens destroys every one
 * of them after the test. Verification codes come from sendCode: it taps the get-code button,
 * waits until the app has stored a send time, and then reads the code that the server recorded for
 * the phone. Each test checks both what the screen does (titles, toasts, finishing, started
 * intents, results) and what the server's store holds.
 */
package com.valnoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valnoto.AppTest;
import com.valnoto.fragment.MainFragmentActivity;
import com.valnoto.util.DataHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
	/**
	 * Phone that most tests register during the test; tests that need an account already taken use
	 * other numbers, so PHONE stays free until then.
	 */
	private static final String PHONE = "13900000001";
	/**
	 * Filled by open, in opening order. JUnit makes a new instance for each test, so the list only
	 * holds that test's screens.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	@After
	public void closeScreens() {
		for (ActivityController<?> screen : opened) {
			screen.destroy(); // stops the countdown timers
		}
	}

	@Test
	public void registerFromLoginThenLogIn() {
		LoginActivity login = openLogin();
		click(login, R.id.user_regist);
		// The register link starts RegistActivity for a result; the request code and intent are
		// kept so that the result can be handed back below.
		ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
		shadowOf(login).getNextStartedActivity(); // the same start in the list of all starts, so the next one waited for is Main
		assertEquals(101081123, asked.requestCode);
		RegistActivity regist = open(RegistActivity.class, asked.intent);
		assertEquals("用户注册", text(regist, R.id.title));
		String code = sendCode(regist, PHONE);
		type(regist, R.id.pw, "secret1");
		type(regist, R.id.code, code);
		click(regist, R.id.regist);
		// Registration completes only after the server replies on another thread, so the screen
		// finishing is the point at which the result code and the stored password can be read.
		waitFor(regist::isFinishing);
		ShadowActivity result = shadowOf(regist);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		assertEquals("secret1", server.store.userByPhone(PHONE).get("password"));
		// Delivers the register screen's result to login as the system would; receiveResult
		// matches the pending request by asked.intent, which is why that same intent is passed.
		shadowOf(login).receiveResult(asked.intent, result.getResultCode(), result.getResultIntent());
		assertEquals(MainFragmentActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
		assertEquals(PHONE, new DataHelper(login).getAccount());
	}

	@Test
	public void registerShowsTheCodesAndTheServersRefusals() throws Exception {
		register("13900000002", "secret1");
		RegistActivity first = open(RegistActivity.class, new Intent());
		type(first, R.id.user, "1390000");
		click(first, R.id.getcode);
		waitForToast("请输入正确的手机号码!");
		type(first, R.id.user, "13900000002");
		click(first, R.id.getcode);
		waitForToast("该手机号已注册");
		// A code request that the server refuses must not store a send time; sendCode depends on
		// this value becoming positive only on success.
		assertEquals(0, new DataHelper(first).getSendCodeTime());

		RegistActivity regist = open(RegistActivity.class, new Intent());
		String code = sendCode(regist, PHONE);
		type(regist, R.id.pw, "secret1");
		// Picks a code that cannot equal the real one: if the server sent 000000 the wrong code is
		// 000001, otherwise it is 000000.
		type(regist, R.id.code, code.equals("000000") ? "000001" : "000000");
		click(regist, R.id.regist);
		waitForToast("请输入正确的验证码!");
		type(regist, R.id.code, code);
		// The first tap unticks the terms box, so the following submit is refused locally; the tap
		// at 297 ticks it again.
		click(regist, R.id.clause);
		click(regist, R.id.regist);
		waitForToast("请同意条款!");
		click(regist, R.id.clause);
		// Takes the phone directly before the screen submits, so the server refuses it as a
		// duplicate, and the stored password staying other12 shows that the screen changed
		// nothing.
		register(PHONE, "other12");
		click(regist, R.id.regist);
		waitForToast("该手机号已注册");
		assertFalse(regist.isFinishing());
		assertEquals("other12", server.store.userByPhone(PHONE).get("password"));
	}

	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		register(PHONE, "secret1");
		LoginActivity login = openLogin();
		click(login, R.id.forget);
		// The login screen passes tag "login", which the forget screen uses to pick its
		// forgotten-password variant.
		Intent asked = waitForStarted(login);
		assertEquals("login", asked.getStringExtra("tag"));
		ForgetActivity forget = open(ForgetActivity.class, asked);
		assertEquals("忘记密码", text(forget, R.id.title));
		String code = sendCode(forget, PHONE);
		type(forget, R.id.pw, "newpass1");
		type(forget, R.id.code, code);
		click(forget, R.id.regist);
		waitForToast("修改成功..");
		assertTrue(forget.isFinishing());

		// The login screen is still open, so it is reused here: the old password is now refused
		// and the new one opens the main screen.
		type(login, R.id.user, PHONE);
		type(login, R.id.pw, "secret1");
		click(login, R.id.login);
		waitForToast("密码错误");
		type(login, R.id.pw, "newpass1");
		click(login, R.id.login);
		assertEquals(MainFragmentActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
	}

	@Test
	public void passwordChangeRefusesUnknownPhonesAndASecondCodeWithinAMinute() throws Exception {
		register(PHONE, "secret1");
		Intent details = new Intent().putExtra("tag", "details");
		// Tag "details" opens the same screen as its password-change variant, with a different
		// title.
		ForgetActivity first = open(ForgetActivity.class, details);
		assertEquals("修改密码", text(first, R.id.title));
		type(first, R.id.user, "13900000009");
		click(first, R.id.getcode);
		waitForToast("该手机号未注册");

		ForgetActivity change = open(ForgetActivity.class, details);
		String code = sendCode(change, PHONE);
		// Clears the identical toast from the first screen, so the next waitForToast can only pass
		// on a toast from this submit.
		ShadowToast.reset();
		type(change, R.id.user, "13900000009");
		type(change, R.id.pw, "newpass1");
		type(change, R.id.code, code);
		click(change, R.id.regist);
		waitForToast("该手机号未注册");
		assertEquals("secret1", server.store.userByPhone(PHONE).get("password"));

		// The sendCode call above stored a send time, so a fresh register screen asking for a code
		// within the minute is refused, and its button stays enabled.
		RegistActivity regist = open(RegistActivity.class, new Intent());
		type(regist, R.id.user, "13900000003");
		click(regist, R.id.getcode);
		waitForToast("时间间隔小于1分钟");
		assertTrue(regist.findViewById(R.id.getcode).isEnabled());
	}

	@Test
	public void registerLinkShowsTheTerms() throws Exception {
		RegistActivity regist = open(RegistActivity.class, new Intent());
		click(regist, R.id.clause_txt);
		ClauseActivity clause = open(ClauseActivity.class, waitForStarted(regist));
		// The relative path is resolved against the test's working directory; the screen must show
		// the raw terms file unchanged.
		String terms = new String(Files.readAllBytes(Paths.get("src/main/res/raw/xieyi.txt")), StandardCharsets.UTF_8);
		assertEquals(terms, text(clause, R.id.clause_txt));
		click(clause, R.id.back);
		assertTrue(clause.isFinishing());
	}

	@Test
	public void bindPhoneAcceptsTheCodeSentAndReturnsThePhone() throws Exception {
		register("13900000002", "secret1");
		BoundPhoneActivity taken = open(BoundPhoneActivity.class, new Intent());
		type(taken, R.id.user, "13900000002");
		click(taken, R.id.getcode);
		waitForToast("该手机号已注册");
		type(taken, R.id.code, "123456");
		click(taken, R.id.regist);
		waitForToast("请输入正确的验证码!");
		assertFalse(taken.isFinishing());

		BoundPhoneActivity bound = open(BoundPhoneActivity.class, new Intent());
		assertEquals("手机绑定", text(bound, R.id.title));
		assertEquals(View.GONE, bound.findViewById(R.id.pw).getVisibility());
		type(bound, R.id.user, PHONE);
		click(bound, R.id.getcode);
		// The label changing to the countdown and the disabled button mark that the code request
		// started.
		waitFor(() -> text(bound, R.id.getcode).endsWith("秒"));
		assertFalse(bound.findViewById(R.id.getcode).isEnabled());
		// The request runs on another thread, so the code is read only after the server has
		// recorded one for the phone.
		waitFor(() -> server.store.codes.containsKey(PHONE));
		type(bound, R.id.code, server.store.codes.get(PHONE));
		waitFor(() -> { // until the reply with the code has come in
			click(bound, R.id.regist);
			return bound.isFinishing();
		});
		assertEquals(Activity.RESULT_OK, shadowOf(bound).getResultCode());
		// The bound phone comes back to the caller in the result extra "phone".
		assertEquals(PHONE, shadowOf(bound).getResultIntent().getStringExtra("phone"));
	}

	@Test
	public void qqSignInStoresTheSessionAndFetchesTheUserInfo() {
		LoginActivity login = openLogin();
		click(login, R.id.qq_login);
		// Tapping QQ sign-in leaves a valid session on the screen's tencent client; the first log
		// under the response tag must mention its open id, showing that the user info was fetched
		// for that session.
		assertTrue(login.tencent.isSessionValid());
		String openId = login.tencent.getQQToken().getOpenId();
		assertTrue(ShadowLog.getLogsForTag("--response----").get(0).msg.contains(openId));
	}

	@Test
	public void weiboSignInEndsInTheNetworkErrorPath() {
		LoginActivity login = openLogin();
		click(login, R.id.sina);
		waitForToast("网络异常..");
		// The error path shows a toast and starts no screen.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void contactPageOpensAndCloses() {
		ContacActivity contact = open(ContacActivity.class, new Intent());
		click(contact, R.id.back);
		assertTrue(contact.isFinishing());
	}

	/** Asks the screen for a code and waits until it holds the one the server sent. */
	private static String sendCode(Activity screen, String phone) {
		// Waiting on the send time rather than on a toast works for every screen that stores it,
		// whatever toast it shows.
		type(screen, R.id.user, phone);
		click(screen, R.id.getcode);
		DataHelper data = new DataHelper(screen);
		// A positive send time means the server's reply has arrived; the code is then taken from
		// the server's record for that phone.
		waitFor(() -> data.getSendCodeTime() > 0);
		return server.store.codes.get(phone);
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// Sets the component so the intent names the screen being built; intents from
		// waitForStarted already name it.
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		// Recorded so closeScreens destroys it after the test.
		opened.add(screen);
		return screen.get();
	}

	private LoginActivity openLogin() {
		// The "launcher" extra is what LauncherActivity passes when it opens login, as
		// LaunchLoginTest asserts.
		return open(LoginActivity.class, new Intent().putExtra("launcher", "launcher"));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
