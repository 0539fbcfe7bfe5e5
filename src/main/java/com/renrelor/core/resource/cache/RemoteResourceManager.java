/*
 * Fetches resources into a ResourceCache, reads them back, and tells java.util.Observable
 * observers when a download finishes. pendingRequests is shared with the handler tasks: loading
 * adds a request and queues it, and the task removes the entry when it succeeds or fails. While
 * the entry exists, later loads return the same request and isAvailable reports false.
 */
package com.renrelor.core.resource.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.renrelor.core.network.HttpRequest;
import com.renrelor.core.network.RequestCallback;
import com.renrelor.core.network.RequestQueue;
import com.renrelor.core.resource.model.LocalResource;
import com.renrelor.core.resource.model.RequestResource;
import com.renrelor.core.resource.model.Resource;
import com.renrelor.core.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteResourceManager extends Observable {

	public RemoteResourceManager(Context context, ResourceCache cache,
			RequestQueue requestQueue) {
		super();
		this.context = context;
		this.cache = cache;
		this.requestQueue = requestQueue;
		// A concurrent map allows additions here and removals from the handler tasks at the same
		// time, and it rejects a null resource with NullPointerException.
		pendingRequests = new ConcurrentHashMap<Resource, HttpRequest>();
	}

	private Context context;
	ResourceCache cache;
	Map<Resource, HttpRequest> pendingRequests;
	private RequestQueue requestQueue;
	private final boolean enabled = false;

	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	public HttpRequest<File> loadRequest(final RequestResource resource)
			throws URISyntaxException {
		// The RequestResource acts as the callback for its own download.
		return loadResource(resource, resource);
	}

	public HttpRequest<File> loadResource(final Resource resource,
			RequestCallback callback) throws URISyntaxException {
		HttpRequest r;

		// A repeated call returns the queued request, and the callback given on that later call is
		// not used.
		if (pendingRequests.containsKey(resource)) {
			r = pendingRequests.get(resource);
		} else {
			r = new CallbackRequestTask(this, resource, cache, callback,
					resource, callback).createRequest();
			// The entry is stored before queueing, so the task's removal always finds it.
			pendingRequests.put(resource, r);
			requestQueue.add(r);
		}

		return r;
	}

	/**
	 * Returns null instead of throwing when the file is missing or unreadable.
	 */
	public InputStream openStream(Uri uri) {
		InputStream inputStream = null;
		try {
			inputStream = cache.openStream(uri);
		} catch (IOException e) {
			Log.e(RemoteResourceManager.class.getSimpleName(), e.getMessage());
		} catch (OutOfMemoryError e) {
			Log.e(RemoteResourceManager.class.getSimpleName(), e.getMessage());
		}
		return inputStream;
	}

	public boolean isAvailable(Resource resource) {
		// A pending resource counts as unavailable even if a file is already cached.
		if (pendingRequests.containsKey(resource))
			return false;
		else {
			if (resource instanceof LocalResource)
				return true;
			return cache.exists(resource.getUri());
		}
	}

	public Uri getUri(Resource resource) {
		return Uri.fromFile(getFile(resource));
	}

	public File getFile(Resource resource) {
		return cache.getFile(resource.getUri());
	}

	public InputStream openResourceStream(Resource resource) {
		return openStream(resource.getUri());
	}

	public Bitmap decodeBitmap(Resource resource)
			throws com.renrelor.core.exception.BaseException {
		Bitmap bitmap;
		InputStream stream = openResourceStream(resource);
		try {
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (OutOfMemoryError e0) {
			// Retry with a smaller, lower-quality bitmap
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// For a 2000x1000 image, ARGB_8888 needs about 8 MB, while RGB_565 at half size
				// needs 1000x500x2, or 1 MB.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inSampleSize = 2;
				// The first stream was partly read, so it is closed and a fresh one is opened.
				FileUtils.close(stream);
				stream = openResourceStream(resource);
				bitmap = BitmapFactory.decodeStream(stream, null, options);
			} catch (OutOfMemoryError e1) {
				throw new com.renrelor.core.exception.InternalException(
						2004, e1);
			}
		} finally {
			// Each stream opened here is closed once its decode is done.
			FileUtils.close(stream);
		}
		return bitmap;
	}

	public HttpRequest<File> loadRemote(Resource resource)
			throws URISyntaxException {
		HttpRequest r;
		if (resource instanceof RequestResource)
			r = loadRequest((RequestResource) resource);
		else {
			if (pendingRequests.containsKey(resource)) {
				r = pendingRequests.get(resource);
			} else {
				// The scheme is lower-cased first, so "HTTP" passes, while any scheme other than
				// http or https throws.
				String scheme = resource.getUri().getScheme().toLowerCase();
				if (scheme.equals("http") || scheme.equals("https")) {
					r = new HttpRequestTask(this, resource, cache, resource)
							.createRequest();
					pendingRequests.put(resource, r);
					requestQueue.add(r);
				} else {
					throw new RuntimeException("request only support http");
				}
			}
		}
		return r;
	}
}
