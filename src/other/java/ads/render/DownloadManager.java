/*
 * Contract for a download component. It is set up with a context, answers queries per URL string,
 * reports an asset's status code and enqueues downloads to a relative path with a listener.
 */
package ads.render;

import android.content.Context;

public interface DownloadManager {
	void setup(Context context);

	void startDownloadIfPossible(String id, int count, boolean force);

	boolean canDownload(String urlString);

	AssetInfo getDownloadInfo(String urlString);

	int getStatusCode(AssetInfo assetInfo);

	void enqueueDownload(final String urlString, final String relativeFilePath, final boolean isForegroundRequest, final DownloadListener listener) ;

	abstract class DefaultImpls {
		// each set bit of the mask replaces the matching argument with its default value
		public static void startDownloadIfPossible$default(DownloadManager manager, String id, int count, boolean force, int mask, Object marker) {
			// A non-null marker is rejected, so only calls with a null marker reach the delegate.
			if (marker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startDownloadIfPossible");
			}
			// For example, mask 6 (bits 2 and 4) keeps the given id and passes count 0 and force
			// false.
			manager.startDownloadIfPossible((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? 0 : count, (mask & 4) != 0 ? false : force);
		}
	}

}
