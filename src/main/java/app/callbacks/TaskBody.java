/*
 * Work that yields a T or throws; BackgroundTasks.execute runs it off the main thread.
 */
package app.callbacks;

public interface TaskBody<T> {
	T call() throws Exception;
}
