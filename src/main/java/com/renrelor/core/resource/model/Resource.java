package com.renrelor.core.resource.model;

import android.net.Uri;

/**
 * A resource named by its URI; equal URIs are the same resource.
 */
public class Resource {

	private final Uri uri;

	public Resource(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public boolean equals(Object o) {
		// Subclasses compare equal when their URIs match; a null uri throws here.
		return o instanceof Resource && uri.equals(((Resource) o).uri);
	}

	@Override
	public int hashCode() {
		// Kept in step with equals, so resources with equal URIs land on the same hash key.
		return uri.hashCode();
	}
}
