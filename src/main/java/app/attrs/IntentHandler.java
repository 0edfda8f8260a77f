/*
 * Single callback for a component that is handed an Intent to process.
 */
package app.attrs;

import android.content.Intent;

public interface IntentHandler {
	void handleIntent(Intent intent);
}
