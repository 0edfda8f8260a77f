package com.appodeal.ads.initializing;

import java.util.List;

/** Stand-in for the Appodeal SDK's initialization callback (outside ad SDK). */
public interface ApdInitializationCallback {
	void onInitializationFinished(List<ApdInitializationError> errors);
}
