package com.renrelor.core.utils;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtils {

	/** Makes sure the directory exists, with its missing parents when createParents is set. */
	public static boolean createDirectory(File dir, boolean createParents) {
		if (dir.isDirectory())
			return true;
		return createParents ? dir.mkdirs() : dir.mkdir();
	}
}
