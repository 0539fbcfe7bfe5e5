package com.valnoto.net2;

import com.android.volley.VolleyError;

/** Receives the replies of a RequestManager, told apart by the request code. */
public interface ResponseCallback {
	/**
	 * The reply body and the code passed when sending.
	 */
	void data(String data, int requestCode);

	/**
	 * Failures carry the same code.
	 */
	void error(VolleyError error, int requestCode);
}
