package services;

/**
 * Told when a queued download ends: onComplete with the downloaded file at output.tempPath, or
 * onError; onError returns true when it handled the error.
 */
public interface DownloadListener {
	void onComplete(ResultCallback<DownloadRequest2, DownloadRequest2> callback, DownloadRequest2 request, DownloadRequest2 output) throws Throwable;

	boolean onError(ResultCallback<DownloadRequest2, DownloadRequest2> callback, DownloadRequest2 request, Throwable error);
}
