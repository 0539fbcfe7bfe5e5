/*
 * Handles the end of a download started by RemoteResourceManager.loadResource. On success it marks
 * the manager changed, drops the resource from the pending map, forwards the file to the caller's
 * callback, then notifies observers with the resource. On failure it drops the pending entry,
 * deletes any cached file for the URI and forwards the error to the callback.
 */
package com.renrelor.core.resource.cache;

import android.util.Log;

import com.renrelor.core.exception.BaseException;
import com.renrelor.core.network.HttpRequest;
import com.renrelor.core.network.RequestCallback;
import com.renrelor.core.network.ResourceRequestHandler;
import com.renrelor.core.resource.model.Resource;

import java.io.File;
import java.net.URISyntaxException;

class CallbackRequestTask extends ResourceRequestHandler {
	final RemoteResourceManager manager;
	final Resource resource;
	final RequestCallback callback;

	CallbackRequestTask(RemoteResourceManager manager, Resource request,
			ResourceCache cache, RequestCallback progress,
			Resource resource, RequestCallback callback)
			throws URISyntaxException {
		super(request, cache, progress);
		this.manager = manager;
		this.resource = resource;
		this.callback = callback;
	}

	public void onDownloaded(HttpRequest<File> task, File file) {
		Log.d("AbstractHttpRequest", "onComplete");
		manager.setChanged();
		manager.pendingRequests.remove(resource);
		callback.onComplete(task, file);
		// Observable only delivers here because setChanged ran first; observers receive the
		// Resource, not the file.
		manager.notifyObservers(resource);
	};

	@Override
	public void onComplete(HttpRequest task, Object file) {
		// The untyped result is cast to File, so any other result type throws ClassCastException
		// here.
		onDownloaded(task, (File) file);
	};

	@Override
	public void onFailure(HttpRequest<File> task, BaseException e) {
		Log.d("AbstractHttpRequest", "onFailure");
		manager.pendingRequests.remove(resource);
		// Deleting the cached file means a later cache check reports the resource as missing.
		manager.cache.remove(resource.getUri());
		manager.setChanged();
		callback.onFailure(task, e);
		e.printStackTrace();
	}

}
