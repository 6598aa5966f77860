// Stand-in for the Zalteren ad SDK: loads an ad image from a local address (a file path or a
// file:// URL; no network) on a background thread and hands it to the listener on the main
// thread. When there is no image nothing is handed over.
package jp.Zalteren.Android;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AsyncImageLoader {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Always returns null (nothing is ready at once); the image comes later through the listener. */
	public Drawable load(String url, final AdLoadListener listener) {
		final String path = localPath(url);
		if (path != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Drawable image = Drawable.createFromPath(path);
					if (image != null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.imageLoaded(image);
							}
						});
					}
				}
			}, "AsyncImageLoader").start();
		}
		return null;
	}

	// A plain path, or the path of a file:// URL; null for anything else.
	private static String localPath(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		if (url.startsWith("/")) {
			return url;
		}
		Uri uri = Uri.parse(url);
		return "file".equals(uri.getScheme()) ? uri.getPath() : null;
	}
}
