// Stand-in for the Zalteren ad SDK: the label text and the shared image loader.
package jp.Zalteren.Android;

public class ZalterenSdk {

	private static final ZalterenSdk instance = new ZalterenSdk();

	private final AsyncImageLoader loader = new AsyncImageLoader();

	public static ZalterenSdk getInstance() {
		return instance;
	}

	public static String getLabelText() {
		return "ZalteRen";
	}

	public AsyncImageLoader getLoader() {
		return loader;
	}
}
