package com.renrelor.core.exception;

/**
 * Failure inside the library itself rather than in the network or the caller's data.
 */
public class InternalException extends BaseException {

	private static final long serialVersionUID = 1L;

	public InternalException(int code, Throwable cause) {
		// Adds no state of its own, so callers can tell it from BaseException only by its type.
		super(code, cause);
	}
}
