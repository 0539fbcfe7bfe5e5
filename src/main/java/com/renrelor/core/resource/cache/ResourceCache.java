/*
 * Storage contract the manager and its request tasks use to write downloads keyed by Uri, find
 * them as files or streams, and delete them.
 */
package com.renrelor.core.resource.cache;

import android.net.Uri;

import com.renrelor.core.network.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ResourceCache {
	public File save(Uri uri, InputStream is) throws IOException;

	public File saveWithProgress(Uri uri, InputStream is, long len, RequestCallback callback)
			throws IOException;

	public void remove(Uri uri);

	public boolean exists(Uri uri);

	public InputStream openStream(Uri uri) throws IOException;

	public File getFile(Uri uri);
}
