/*
 * Single-method callback that receives a request together with its task error.
 */
package ads.render;

public interface TaskCallback {
	void onTaskResult(AppRequest req, TaskError taskError);
}
