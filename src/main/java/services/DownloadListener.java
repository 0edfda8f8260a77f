/*
 * Receives the end of a queued download from Downloader.complete: onComplete after the file is
 * written, onError after any failure.
 */
package services;

/**
 * Told when a queued download ends: onComplete with the downloaded file at output.tempPath, or
 * onError; onError returns true when it handled the error.
 */
public interface DownloadListener {
	/**
	 * If this throws, Downloader deletes the temp file and passes the error to onError.
	 */
	void onComplete(ResultCallback<DownloadRequest, DownloadRequest> callback, DownloadRequest request, DownloadRequest output) throws Throwable;

	/**
	 * Returning false makes Downloader log the error itself.
	 */
	boolean onError(ResultCallback<DownloadRequest, DownloadRequest> callback, DownloadRequest request, Throwable error);
}
