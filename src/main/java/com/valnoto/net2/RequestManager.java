package com.valnoto.net2;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.valnoto.net.ResponseListener;
import com.valnoto.net.SocketHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends the app's HTTP requests through one Volley queue and hands each reply, with its request
 * code, to the callback set at the time the reply arrives. Also the synchronous posts used from
 * background tasks, and the chat token request over the socket.
 */
public class RequestManager {

	/** Receives the reply of the token request, on the main thread. */
	public interface SocketCallback {
		void onResult(String result);
	}

	/**
	 * One queue for every manager. Cancelling by tag in cancelAll keeps one manager's requests
	 * apart from another's.
	 */
	private static RequestQueue queue;
	private ResponseCallback callback;
	/**
	 * Read when a reply arrives, so a callback set after sending still gets the reply.
	 */
	private SocketCallback tokenCallback;

	public RequestManager() {
	}

	/** A context that is itself a ResponseCallback is the default callback. Requests go without a
	 * disk cache (the app's posts are never to be served again). */
	public RequestManager(Context context) {
		// Locked on the class, so managers built at once on several threads still make only one
		// queue.
		synchronized (RequestManager.class) {
			if (queue == null) {
				queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
				queue.start();
			}
		}
		// Requests go through the shared queue, which only this constructor creates.
		if (context instanceof ResponseCallback) {
			callback = (ResponseCallback) context;
		}
	}

	public void setResponseCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	public void setTokenCallback(SocketCallback tokenCallback) {
		this.tokenCallback = tokenCallback;
	}

	/** Posts the JSON text as the request body. The two flags are not used. */
	public void sendJsonRequest(String url, final String data, boolean cache, boolean progress,
			int requestCode) {
		add(new Utf8Request(Request.Method.POST, url, requestCode) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					// UTF-8 is always supported in Java, so the null branch is not reached.
					return data.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					return null;
				}
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		});
	}

	public void get(String url, int requestCode) {
		add(new Utf8Request(Request.Method.GET, url, requestCode));
	}

	/**
	 * Drops only requests added by this manager, since add tags each with it. Cancelled requests
	 * call neither listener.
	 */
	public void cancelAll() {
		if (queue != null) {
			queue.cancelAll(this);
		}
	}

	/** Synchronous JSON post; the reply body, or "" on failure. */
	public String postJsonSync(String url, String data) {
		// Blocks the calling thread, so it must not run on the main thread.
		return postSync(url, data, "application/json; charset=utf-8");
	}

	/** Synchronous form post; the reply body, or "" on failure. */
	public String postForm(String url, List<NameValuePair> params) {
		StringBuilder form = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				// Names and values are encoded as UTF-8, with spaces as "+".
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			return "";
		}
		return postSync(url, form.toString(), "application/x-www-form-urlencoded");
	}

	/** Asks the chat token over the socket; the reply goes to the token callback. */
	public void requestToken(String json) {
		SocketHelper socket = new SocketHelper();
		socket.setCallback(new ResponseListener() {
			@Override
			public void onResponse(String reply, int requestCode) {
				if (tokenCallback != null) {
					tokenCallback.onResult(reply);
				}
			}

			@Override
			public void onError() {
				if (tokenCallback != null) {
					tokenCallback.onResult("");
				}
			}
		});
		// The socket reply carries no request code, so 0 is passed. An error reaches the token
		// callback as "".
		socket.requestAsync(json, 0);
	}

	private String postSync(String url, String body, String contentType) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Waits 10 s to connect and 20 s for each read.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// A reply with an error status throws here. The catch turns it, like any other
			// failure, into "".
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				reply.write(buffer, 0, len);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private void add(Request<String> request) {
		// The tag is what cancelAll matches on.
		request.setTag(this);
		request.setShouldCache(false);
		queue.add(request);
	}

	/** A string request read as UTF-8, whose reply goes to the callback set when it arrives. */
	private class Utf8Request extends StringRequest {
		Utf8Request(int method, String url, final int requestCode) {
			super(method, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if (callback != null) {
						callback.data(response, requestCode);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (callback != null) {
						callback.error(error, requestCode);
					}
				}
			});
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			try {
				// Decoded as UTF-8 whatever charset the reply headers name.
				return Response.success(new String(response.data, "UTF-8"),
						HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
				return Response.error(new VolleyError(e));
			}
		}
	}
}
