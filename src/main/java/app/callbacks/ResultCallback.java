/*
 * Callback interface that receives a non-null string result when an operation completes.
 */
package app.callbacks;

import androidx.annotation.NonNull;

public interface ResultCallback {

	public abstract void onCompleted(@NonNull String json);

}
