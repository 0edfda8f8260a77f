/*
 * Describes one download: its URL, the name derived from it and the retry limit, plus the temp
 * path, listener and tag that the download fills or carries.
 */
package services;

/**
 * One file to download from url. The downloader writes it to tempPath; fileName is the last part
 * of the url, which is the item path the config format was filled with, so the file moved to
 * CacheFiles.fileFor(context, fileName) is the one the cache looks up under that path.
 */
public class DownloadRequest {
	public final String url;
	public final String fileName;
	/**
	 * Set by Downloader only after a download succeeds, and null until then.
	 */
	public String tempPath;
	public DownloadListener listener;
	public Object tag;
	/**
	 * The default of 0 means a single attempt.
	 */
	int retryCount;

	public DownloadRequest(String url) {
		this.url = url;
		// Everything after the last '/'. For example, "a/b/c.png" gives "c.png", and a URL with no
		// '/' is used whole.
		this.fileName = url.substring(url.lastIndexOf('/') + 1);
	}

	/** How often a failed download is tried again before its error is passed on. */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
}
