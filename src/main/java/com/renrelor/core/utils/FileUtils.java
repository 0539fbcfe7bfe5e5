package com.renrelor.core.utils;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File system helpers.
 */
public class FileUtils {

	/** Makes sure the directory exists, with its missing parents when createParents is set. */
	public static boolean createDirectory(File dir, boolean createParents) {
		// An existing directory counts as success, since mkdir and mkdirs return false for it.
		if (dir.isDirectory())
			return true;
		// Returns false when a plain file already has this name or creation fails.
		return createParents ? dir.mkdirs() : dir.mkdir();
	}

	/** Closes the stream, if there is one; a failure to close is logged, not thrown. */
	public static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				Log.w(FileUtils.class.getSimpleName(), e);
			}
		}
	}
}
