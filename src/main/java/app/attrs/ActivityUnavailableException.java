/*
 * Unchecked exception that ProgressTask.getActivity throws once its activity is gone or finishing.
 */
package app.attrs;

public class ActivityUnavailableException extends RuntimeException {
	/* empty */
};
