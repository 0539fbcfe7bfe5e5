package com.valnoto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.renrelor.core.exception.BaseException;
import com.renrelor.core.network.RequestQueue;
import com.renrelor.core.resource.cache.FileCache;
import com.renrelor.core.resource.cache.RemoteResourceManager;
import com.renrelor.core.resource.model.Resource;
import com.valnoto.app.MyApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shows remote pictures in ImageViews through RemoteResourceManager: the placeholder while the
 * picture downloads into the disk cache (or when there is none), then the picture with rounded
 * corners, read from the cache.
 */
public class ImageLoader implements Observer {

	/** The placeholder drawable and the corner radius in px (360 gives a circle). */
	public static class Options {
		final int placeholderResId;
		final int cornerRadius;

		public Options(int placeholderResId, int cornerRadius) {
			this.placeholderResId = placeholderResId;
			this.cornerRadius = cornerRadius;
		}
	}

	private static class Target {
		final Resource resource;
		final Options options;

		Target(Resource resource, Options options) {
			this.resource = resource;
			this.options = options;
		}
	}

	private static ImageLoader instance;

	/** The loader of the current Application (a new one comes with a new Application). */
	public static synchronized ImageLoader getInstance() {
		// Built again when the Application changes, so the manager never keeps an old one's
		// context.
		if (instance == null || instance.context != MyApplication.instance)
			instance = new ImageLoader(MyApplication.instance);
		return instance;
	}

	private final Context context;
	private final RemoteResourceManager manager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The picture each view waits for; used on the main thread only. */
	private final Map<ImageView, Target> targets = new WeakHashMap<ImageView, Target>();

	private ImageLoader(Context context) {
		this.context = context;
		// One download thread: the manager's setChanged/notifyObservers pair is not atomic, so
		// downloads finishing together on several threads could lose a notification.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		// The thread ends after 5 s idle and starts again on the next download.
		executor.allowCoreThreadTimeOut(true);
		FileCache cache = new FileCache(executor, context.getCacheDir(), "resources", "images");
		manager = new RemoteResourceManager(context, cache, new RequestQueue(executor));
		manager.addObserver(this);
	}

	public void displayImage(String url, ImageView view, Options options) {
		// Forgets any earlier wait, so a reused view is not set to a picture it no longer shows.
		targets.remove(view);
		if (url != null && url.length() > 0) {
			try {
				Resource resource = new Resource(Uri.parse(url));
				// A cached file that does not decode falls through and is downloaded again.
				if (manager.getFile(resource).exists() && show(view, decode(resource), options))
					return;
				// Recorded before loadRemote, so a quick download finds the view waiting.
				targets.put(view, new Target(resource, options));
				manager.loadRemote(resource);
			} catch (Exception e) {
				targets.remove(view);
				Log.w("ImageLoader", "cannot load " + url, e);
			}
		}
		// Reached with a pending download, an empty url or a failure, so the view never keeps an
		// old picture.
		view.setImageResource(options.placeholderResId);
	}

	/** Called on the download thread once a picture is in the cache. */
	@Override
	public void update(Observable observable, Object data) {
		final Resource resource = (Resource) data;
		// Decoded on the download thread, which keeps the main thread free.
		final Bitmap bitmap = decode(resource);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Iterator<Map.Entry<ImageView, Target>> it = targets.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<ImageView, Target> entry = it.next();
					// Several views may wait for one picture, so every match is served.
					if (entry.getValue().resource.equals(resource)) {
						// Removed through the iterator to change the map while walking it. A null
						// bitmap leaves the placeholder.
						it.remove();
						show(entry.getKey(), bitmap, entry.getValue().options);
					}
				}
			}
		});
	}

	private Bitmap decode(Resource resource) {
		try {
			return manager.decodeBitmap(resource);
		} catch (BaseException e) {
			Log.w("ImageLoader", "cannot decode " + resource.getUri(), e);
			return null;
		}
	}

	private static boolean show(ImageView view, Bitmap bitmap, Options options) {
		if (bitmap == null)
			return false;
		view.setImageBitmap(round(bitmap, options.cornerRadius));
		return true;
	}

	private static Bitmap round(Bitmap source, int radius) {
		if (radius <= 0)
			return source;
		int width = source.getWidth();
		int height = source.getHeight();
		float r = radius;
		// A 200x100 picture with radius 360 is cropped to 100x100 from x=50, with r=50.
		if (r >= Math.min(width, height) / 2f) {
			// As round as it gets: a circle cut from the centre square
			int side = Math.min(width, height);
			source = Bitmap.createBitmap(source, (width - side) / 2, (height - side) / 2, side,
					side);
			width = height = side;
			r = side / 2f;
		}
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
		return out;
	}
}
