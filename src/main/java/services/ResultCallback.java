/*
 * Two-argument result callback; Downloader passes the same request as both arguments.
 */
package services;

/**
 * Told the result of a queued download: the request and what it gave.
 */
public interface ResultCallback<Request, Result> {
	void onResult(Request request, Result result);
}
