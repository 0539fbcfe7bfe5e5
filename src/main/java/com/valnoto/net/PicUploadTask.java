/*
 * Posts one form field named "pic" to a URL on a background thread and passes the raw reply to an
 * optional listener on the main thread. The task is run with the URL as its first argument and the
 * pic value as its second.
 */
package com.valnoto.net;

import android.os.AsyncTask;

import com.valnoto.net2.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PicUploadTask extends AsyncTask<String, Void, String> {

	public interface UploadListener {
		void onUploaded(String json);
	}

	/**
	 * If no listener is set by the time the task finishes, the reply is dropped.
	 */
	private UploadListener listener;

	/*
	 * 上传图片
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	protected String doInBackground(String... params) {
		RequestManager manager = new RequestManager();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pic", params[1]));
		return manager.postForm(params[0], list);
	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (listener != null)
			listener.onUploaded(result);
	}
}
