/*
 * Ties one Resource to a cache and an optional progress callback. It builds the HttpRequest that
 * calls back into it. When that request runs, save writes the body into the cache, with or without
 * progress reports. The subclass then receives the cached file or the failure through onComplete
 * or onFailure, on the request's worker thread.
 */
package com.renrelor.core.network;

import com.renrelor.core.exception.BaseException;
import com.renrelor.core.resource.cache.ResourceCache;
import com.renrelor.core.resource.model.Resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Downloads one resource into the cache (reporting progress when a callback is given) and hands
 * the cached file or the failure to the subclass.
 */
public abstract class ResourceRequestHandler {

	private final Resource resource;
	private final ResourceCache cache;
	private final RequestCallback progress;
	private final URI uri;

	public ResourceRequestHandler(Resource resource, ResourceCache cache)
			throws URISyntaxException {
		// Passing a null callback makes save take the plain cache write.
		this(resource, cache, null);
	}

	public ResourceRequestHandler(Resource resource, ResourceCache cache,
			RequestCallback progress) throws URISyntaxException {
		this.resource = resource;
		this.cache = cache;
		this.progress = progress;
		// The Android Uri is converted through its string; a malformed string throws
		// URISyntaxException here, before any request can be created.
		this.uri = new URI(resource.getUri().toString());
	}

	public HttpRequest<File> createRequest() {
		// Each call makes a new request, but all of them share this handler and its resource.
		return new HttpRequest<File>(uri, this);
	}

	/**
	 * Called by HttpRequest.run with the open response stream. The cache entry is keyed by the
	 * resource's Android Uri, not by the converted java.net.URI.
	 */
	File save(InputStream in, long length) throws IOException {
		if (progress != null)
			return cache.saveWithProgress(resource.getUri(), in, length, progress);
		return cache.save(resource.getUri(), in);
	}

	/**
	 * Receives the saved File as result, on the worker thread that ran the request.
	 */
	public abstract void onComplete(HttpRequest req, Object result);

	public abstract void onFailure(HttpRequest<File> req, BaseException e);
}
