package com.valnoto.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valnoto.activity.R;
import com.valnoto.app.MyApplication;
import com.valnoto.bean.AndriodModels;
import com.valnoto.bean.LeadingGameBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Static helpers shared by the screens: toasts, checks, the request envelope, pictures, the game
 * list and dates.
 */
public class AppUtils {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Shows a short toast on the main thread; callable from any thread. */
	public static void showToast(final String msg) {
		// Posted even from the main thread, so the toast shows after the current message.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MyApplication.instance, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static boolean isEmpty(String str) {
		// Blank text such as " " is not empty here.
		return str == null || str.length() == 0;
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNumber(String phone) {
		// matches needs the whole string to fit, so spaces or a "+86" prefix fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** The request envelope: the handler name and its arguments as an AndriodModels.JsPost. */
	public static String buildRequestData(String[] params, String handle) {
		// JsPost is an inner class, so an outer AndriodModels instance is needed to build it.
		AndriodModels.JsPost post = new AndriodModels().new JsPost();
		post.setHandle(handle);
		post.setParameters(params);
		return new Gson().toJson(post);
	}

	public static String buildRequestData(String param, String handle) {
		return buildRequestData(new String[] { param }, handle);
	}

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public static ImageLoader.Options getDisplayOptions(int placeholderResId, int cornerRadius) {
		return new ImageLoader.Options(placeholderResId, cornerRadius);
	}

	/** The name of the game with this id, or "" when the list has none. */
	public static String getGameName(int id, LinkedList<LeadingGameBean.Data> games) {
		for (LeadingGameBean.Data game : games) {
			if (game.getId() == id) {
				return game.getProject_name();
			}
		}
		return "";
	}

	/**
	 * The names keep the list's order, so a name's index matches its game's index.
	 */
	public static String[] getGameNames(LinkedList<LeadingGameBean.Data> games) {
		String[] names = new String[games.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = games.get(i).getProject_name();
		}
		return names;
	}

	/** The id of the game with this name, or -1. */
	public static int getGameId(String name, LinkedList<LeadingGameBean.Data> games) {
		LeadingGameBean.Data game = findGame(name, games);
		return game == null ? -1 : game.getId();
	}

	/** The comma-separated roles of the named game, or "". */
	public static String getRolesByGame(String name, LinkedList<LeadingGameBean.Data> games) {
		LeadingGameBean.Data game = findGame(name, games);
		return game == null || game.getChild() == null ? "" : game.getChild();
	}

	/**
	 * The first game whose name matches exactly, case included.
	 */
	private static LeadingGameBean.Data findGame(String name, LinkedList<LeadingGameBean.Data> games) {
		for (LeadingGameBean.Data game : games) {
			if (game.getProject_name().equals(name)) {
				return game;
			}
		}
		return null;
	}

	public static String[] splitToArray(String items) {
		// Trailing empty parts are dropped, and "" gives one empty string.
		return items.split(",");
	}

	/** "yyyy-MM-dd" (day or month may be unpadded) to epoch milliseconds; 0 when unparsable. */
	public static long parseDateMillis(String date) {
		return parse("yyyy-MM-dd", date);
	}

	/** "yyyy-MM-dd HH:mm" to epoch milliseconds; 0 when unparsable. */
	public static long parseTime(String time) {
		return parse("yyyy-MM-dd HH:mm", time);
	}

	/**
	 * A new format each call, since SimpleDateFormat is not thread-safe. Times are read in the
	 * device's default zone.
	 */
	private static long parse(String pattern, String text) {
		try {
			// The default lenient parsing lets "2-3" stand for "02-03".
			return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** A Unix time in seconds as "yyyy-MM-dd HH:mm". */
	public static String formatTime(long seconds) {
		// Seconds to milliseconds: 90 gives 90000.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(seconds * 1000));
	}

	/** The province/city list shipped as a raw resource. */
	public static String loadCityJson(Context context) {
		try {
			// Read whole and decoded as UTF-8.
			InputStream in = context.getResources().openRawResource(R.raw.city2);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
