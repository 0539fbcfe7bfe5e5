package com.renrelor.core.resource.model;

import android.net.Uri;

import com.renrelor.core.network.RequestCallback;

/**
 * A resource that hears the outcome and progress of its own download.
 */
public abstract class RequestResource extends Resource implements RequestCallback {

	/**
	 * Leaves every RequestCallback method to subclasses; equality stays by URI, as in Resource.
	 */
	public RequestResource(Uri uri) {
		super(uri);
	}
}
