/*
 * Finishes a plain download started by RemoteResourceManager.loadRemote, where no caller callback
 * exists. Success marks the manager changed, clears the pending entry and notifies observers with
 * the resource. Failure clears the pending entry and deletes the cached file for the URI.
 */
package com.renrelor.core.resource.cache;

import com.renrelor.core.exception.BaseException;
import com.renrelor.core.network.HttpRequest;
import com.renrelor.core.network.ResourceRequestHandler;
import com.renrelor.core.resource.model.Resource;

import java.io.File;
import java.net.URISyntaxException;

class HttpRequestTask extends ResourceRequestHandler {

	final RemoteResourceManager manager;
	final Resource resource;

	HttpRequestTask(RemoteResourceManager remoteResourceManager,
			Resource request, ResourceCache cache, Resource resource)
			throws URISyntaxException {
		super(request, cache);
		manager = remoteResourceManager;
		this.resource = resource;
	}

	public void onDownloaded(HttpRequest<File> task, File file) {

		manager.setChanged();
		manager.pendingRequests.remove(resource);
		// This notify reaches observers only because setChanged came first.
		manager.notifyObservers(resource);
	};

	@Override
	public void onComplete(HttpRequest req, Object result) {
		onDownloaded(req, (File) result);
	}

	@Override
	public void onFailure(HttpRequest<File> req, BaseException e) {
		manager.pendingRequests.remove(resource);
		manager.cache.remove(resource.getUri());
		manager.setChanged();
		e.printStackTrace();
	}

}
