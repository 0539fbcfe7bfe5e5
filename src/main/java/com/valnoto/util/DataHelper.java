package com.valnoto.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnoto.bean.LeadingGameBean;

/**
 * The signed-in player's stored data, and the game list the launcher keeps in prefs
 * "search"/"leadingGame".
 */
public class DataHelper {
	private final SharedPreferences user;
	private final SharedPreferences search;

	public DataHelper(Context context) {
		// Private prefs of this app, "user" for the player and "search" for the game list.
		user = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		search = context.getSharedPreferences("search", Context.MODE_PRIVATE);
	}

	public void saveLoginData(String json) {
		// commit writes before returning, so the value is stored when the next screen reads it.
		user.edit().putString("login", json).commit();
	}

	public String getLoginData() {
		// Every getter gives "" when nothing is stored.
		return user.getString("login", "");
	}

	public void saveAccount(String account) {
		user.edit().putString("account", account).commit();
	}

	public String getAccount() {
		return user.getString("account", "");
	}

	public void saveUserId(String id) {
		user.edit().putString("userId", id).commit();
	}

	public String getUserId() {
		return user.getString("userId", "");
	}

	public void saveHeadImage(String url) {
		user.edit().putString("head", url).commit();
	}

	public String getHeadImage() {
		return user.getString("head", "");
	}

	public void saveUserName(String name) {
		user.edit().putString("name", name).commit();
	}

	public String getUserName() {
		return user.getString("name", "");
	}

	public void saveRongToken(String token) {
		user.edit().putString("token", token).commit();
	}

	public String getRongToken() {
		return user.getString("token", "");
	}

	public void setSendCodeTime(long time) {
		user.edit().putLong("sendCodeTime", time).commit();
	}

	public long getSendCodeTime() {
		// 0 when no code has been sent yet.
		return user.getLong("sendCodeTime", 0);
	}

	/** The stored game list, or null when it is missing or did not parse. */
	public LeadingGameBean getLeadingGame() {
		// A missing list reads as "", which gives null too.
		return JsonUtils.fromJson(search.getString("leadingGame", ""), LeadingGameBean.class);
	}

	/** Forgets the signed-in player, so the next launch opens the login screen. */
	public void clearUser() {
		// Also drops the account, token and code-send time, since all live in the "user" prefs.
		user.edit().clear().commit();
	}
}
