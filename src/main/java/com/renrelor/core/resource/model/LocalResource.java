package com.renrelor.core.resource.model;

import android.net.Uri;

/**
 * A resource already on this device, which needs no download.
 */
public class LocalResource extends Resource {

	public LocalResource(Uri uri) {
		// Equality still follows the URI, so this equals any Resource with the same URI.
		super(uri);
	}
}
