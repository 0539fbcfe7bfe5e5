package com.valnoto.util;

import android.graphics.Bitmap;

/**
 * Picture helpers for uploads.
 */
public class BitmapUtils {

	/** Longest side, in px, of a picture sent to the server. */
	private static final int MAX_UPLOAD_SIDE = 640;

	/** The picture shrunk, keeping its proportions, to fit MAX_UPLOAD_SIDE; smaller ones stay. */
	public static Bitmap prepareForUpload(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int longest = Math.max(width, height);
		if (longest <= MAX_UPLOAD_SIDE)
			return bitmap;
		// A 1280x960 picture gives scale 0.5 and becomes 640x480.
		float scale = (float) MAX_UPLOAD_SIDE / longest;
		// At least 1 px a side, so a very thin picture does not round to 0 and make the bitmap
		// call fail.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
	}
}
