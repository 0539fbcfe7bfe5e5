package com.renrelor.core.exception;

/**
 * Library error carrying a numeric code (e.g. 2004: out of memory while decoding).
 */
public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public BaseException(int code, Throwable cause) {
		// The message holds only the code; the underlying failure stays reachable through
		// getCause.
		super("error " + code, cause);
	}
}
