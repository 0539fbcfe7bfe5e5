/*
 * Runs one blocking GET on the thread that executes it. A 2xx body is streamed into the handler's
 * save, and the resulting file goes to onComplete. Any I/O or runtime failure along the way goes
 * to onFailure, wrapped in a BaseException with code 2001.
 */
package com.renrelor.core.network;

import com.renrelor.core.exception.BaseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * An HTTP GET of one URI; its handler stores the body and hears the outcome.
 */
public class HttpRequest<T> implements Runnable {

	private final URI uri;
	private final ResourceRequestHandler handler;

	HttpRequest(URI uri, ResourceRequestHandler handler) {
		this.uri = uri;
		this.handler = handler;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// Assigned only on the success path; the return in the catch block ensures onComplete
		// never runs with it unassigned.
		File file;
		try {
			HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			try {
				int status = conn.getResponseCode();
				// Integer division keeps only the status class, so 200 or 204 gives 2 and passes,
				// while 304 gives 3 and 404 gives 4 and throw.
				if (status / 100 != 2)
					throw new IOException("HTTP " + status + " for " + uri);
				try (InputStream in = conn.getInputStream()) {
					// The content length is -1 when the server sends none; save passes it on to
					// the progress path.
					file = handler.save(in, conn.getContentLengthLong());
				}
			} finally {
				// Runs whether save returns or throws, so the connection is released before either
				// callback fires.
				conn.disconnect();
			}
		} catch (IOException | RuntimeException e) {
			handler.onFailure((HttpRequest<File>) this, new BaseException(2001, e));
			return;
		}
		// Placed outside the try, so an exception thrown by onComplete propagates to the worker
		// thread instead of being reported through onFailure.
		handler.onComplete(this, file);
	}
}
