/*
 * Sends a request string over a TCP socket, reads the reply until it parses as JSON and returns it
 * re-serialized, or an empty string on any failure. requestAsync runs this in a SocketTask and
 * reports to the single callback set by setCallback, which all tasks share. An empty result goes
 * to onError, anything else to onResponse with the task's request code.
 */
package com.valnoto.net;

import android.os.AsyncTask;
import android.util.Log;

import com.valnoto.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SocketHelper {
	private ResponseListener callback;

	/**
	 * Tries an object first, then an array; an empty string fails both and returns false.
	 */
	public static boolean isValidJson(final String jsonStr) {
		try {
			new JSONObject(jsonStr);
		} catch (JSONException ex) {
			try {
				new JSONArray(jsonStr);
			} catch (JSONException ex1) {
				return false;
			}
		}
		return true;
	}

	public String sendRequest(final String str) {
		String strRet = "";
		Socket socket = new Socket();
		try {
			// A 20-second read timeout and a 10-second connect timeout make a stalled server
			// throw, which the catch turns into an empty result.
			socket.setSoTimeout(20000);
			socket.connect(
					new InetSocketAddress("www.gamehub.example", 7788),
					10000);
			socket.setSoLinger(true, 60);
			final OutputStream outputStream = socket.getOutputStream();
			outputStream.write(str.getBytes());
			outputStream.flush();
			final InputStream inputStream = socket.getInputStream();
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// read until the collected text parses as JSON (an object or an array) or grows past the
			// size limit
			do {
				// On the first pass the text is empty, so at least one read happens before any
				// parse.
				if (isValidJson(strRet)) {
					Object json = new JSONTokener(strRet).nextValue();
					socket.close();
					return json.toString();
				}
				int len = inputStream.read(buffer);
				// If the stream ends before the text parses, the loop exits and the result is
				// empty.
				if (len == -1) {
					break;
				}
				// the bytes read so far are decoded and trimmed whole, so a character or a space
				// that falls on the edge of a read stays as it was sent
				bytes.write(buffer, 0, len);
				strRet = bytes.toString("utf-8").trim();
			} while (strRet.length() <= 102400);
			strRet = "";
			socket.close();
		} catch (Exception ex) {
			Log.e("--------------", ex.toString() + "????");
			strRet = "";
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
		return strRet;
	}

	public void setCallback(ResponseListener callback) {
		this.callback = callback;
	}

	public void requestAsync(String json, int requestCode) {
		SocketTask task = new SocketTask(requestCode);
		task.execute(json);
	}

	public class SocketTask extends AsyncTask<String, Void, String> {
		private int requestCode;

		public SocketTask(int requestCode) {
			this.requestCode = requestCode;
		}

		@Override
		protected String doInBackground(String... params) {
			return sendRequest(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (callback != null) {
				// Any failure in sendRequest yields an empty string, so it is reported as onError.
				if (!AppUtils.isEmpty(result)) {
					callback.onResponse(result, requestCode);
				} else
					callback.onError();
			}
		}

	}
}
