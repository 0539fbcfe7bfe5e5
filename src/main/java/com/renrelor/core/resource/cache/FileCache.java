/*
 * Stores downloaded resources as files in one cache directory, each named by a hex string derived
 * from its URI, while file: URIs map straight to their own path. Both save methods copy the stream
 * into a ".tmp" file and then rename it to the final name, so the final name appears only after
 * the copy completes. The constructor creates the directory before trimming it, since trimming
 * lists it.
 */
package com.renrelor.core.resource.cache;

import android.net.Uri;
import android.util.Log;

import com.renrelor.core.network.RequestCallback;
import com.renrelor.core.resource.model.ProgressStatus;
import com.renrelor.core.utils.FileUtils;
import com.renrelor.core.utils.HashMethods;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ThreadPoolExecutor;

public class FileCache implements ResourceCache {

	/**
	 * baseDir is a named folder under the given root, and cacheDir is the sub-folder inside it
	 * that holds the entries.
	 */
	private File baseDir;
	private File cacheDir;
	ThreadPoolExecutor executor;

	/**
	 * Children go first because File.delete cannot remove a non-empty directory, and a path that
	 * is neither a file nor a directory is left alone.
	 */
	private void deleteRecursively(File f) {
		if (f.isFile()) {
			Log.d("FileSysHandler", "Deleting: " + f.getName());
			f.delete();
		} else if (f.isDirectory()) {
			for (String filename : f.list())
				deleteRecursively(new File(f, filename));
			f.delete();
		}
	}

	public FileCache(ThreadPoolExecutor executor, File cacheDir, String baseDir,
			String cacheSubDirectory) {
		this.executor = executor;
		this.baseDir = new File(cacheDir, baseDir);
		File dir = new File(this.baseDir, cacheSubDirectory);
		FileUtils.createDirectory(dir, true);
		this.cacheDir = dir;
		trimCache();
	}

	@Override
	public File save(Uri uri, InputStream is) throws IOException {
		int count;
		BufferedInputStream bis = new BufferedInputStream(is);
		File out = getTempFile(uri);
		OutputStream output = null;
		try {
			output = new BufferedOutputStream(new FileOutputStream(
					out));

			byte data[] = new byte[2048];
			while ((count = bis.read(data)) > 0) {
				output.write(data, 0, count);
			}
			// Closing flushes the buffered bytes into the temp file before it is renamed.
			output.close();
			File file = getFile(uri);
			out.renameTo(file);
			return file;
		} catch (IOException e) {
			// On a read or write error the output is closed and the partial temp file is removed
			// before the exception is rethrown.
			FileUtils.close(output);
			deleteRecursively(out);
			throw e;
		}
	}

	@Override
	public File saveWithProgress(Uri uri, InputStream is, long len, RequestCallback callback)
			throws IOException {
		int count;
		BufferedInputStream bis = new BufferedInputStream(is);
		File out = getTempFile(uri);
		OutputStream output = null;
		try {
			output = new BufferedOutputStream(new FileOutputStream(
					out));
			// The same ProgressStatus goes to the callback after every chunk; for len 5000 and
			// full reads it reports 2048, 4096, then 5000.
			ProgressStatus s = new ProgressStatus((int) len);
			byte data[] = new byte[2048];
			while ((count = bis.read(data)) > 0) {
				output.write(data, 0, count);
				s.increase(count);
				callback.statusCallback(s);
			}
			output.close();
			File file = getFile(uri);
			out.renameTo(file);
			return file;
		} catch (IOException e) {
			FileUtils.close(output);
			deleteRecursively(out);
			throw e;
		}
	}

	// Once the cache holds more than 1000 entries, deletes the last 50 listed
	public void trimCache() {
		String[] fileList = cacheDir.list();
		if (fileList == null || fileList.length <= 1000)
			return;
		// With 1030 entries, i runs from 1029 down to 980, deleting 50 and leaving 980; which ones
		// go depends on the order File.list returns, which is not guaranteed.
		for (int i = fileList.length - 1, end = i - 50; i > end; i--)
			new File(cacheDir, fileList[i]).delete();
	}

	@Override
	public boolean exists(Uri uri) {
		return getFile(uri).exists();
	}

	@Override
	public File getFile(Uri uri) {
		if (uri.getScheme().equalsIgnoreCase("file")) {
			return new File(uri.getPath());
		} else {
			// The temp name is this name plus ".tmp", so a URI's temp and final files differ only
			// in that suffix.
			return new File(cacheDir.toString() + File.separator
					+ HashMethods.toHexString(uri.toString()));
		}
	}

	public File getTempFile(Uri uri) {
		return new File(cacheDir.toString() + File.separator
				+ HashMethods.toHexString(uri.toString()) + ".tmp");
	}

	@Override
	public InputStream openStream(Uri uri) throws IOException {
		// A resource that is not cached fails here with FileNotFoundException.
		return new FileInputStream(getFile(uri));
	}

	@Override
	public void remove(Uri uri) {
		// For a file: URI this deletes the local file itself, because getFile maps it to its own
		// path.
		File f = getFile(uri);
		if (f.exists()) {
			deleteRecursively(f);
		}
	}
}
