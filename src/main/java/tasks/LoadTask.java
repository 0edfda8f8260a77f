/*
 * Callback interface a long job reports to. Only isCancelled must be implemented, and the three
 * message methods all forward to setProgress, so overriding that one method covers every status
 * message.
 */
package tasks;

/**
 * What a long job reports to: whether it was cancelled, its progress, and a status message given
 * by a string id (setStatus, setMessage and showMessage are that same message).
 */
public interface LoadTask {
	boolean isCancelled();

	default void onProgress(int value) {
	}

	default void setProgress(int messageId) {
	}

	default void setStatus(int messageId) {
		setProgress(messageId);
	}

	default void setMessage(int messageId) {
		setProgress(messageId);
	}

	default void showMessage(int messageId) {
		setProgress(messageId);
	}
}
