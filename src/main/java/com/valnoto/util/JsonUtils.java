package com.valnoto.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson with the model field names kept as they are. A reply that does not parse gives null.
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> type) {
		try {
			// JSON syntax errors are RuntimeExceptions, so they come back as null.
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * For generic types such as lists, which a Class cannot express.
	 */
	public static <T> T fromJson(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
