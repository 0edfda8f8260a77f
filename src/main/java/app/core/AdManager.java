/*
 * Stores the Context it is built with in a public final field and does nothing else.
 */
package app.core;

import android.content.Context;

/**
 * The application's ad manager; it holds the application context.
 */
public final class AdManager {
	public final Context context;

	public AdManager(Context context) {
		this.context = context;
	}
}
