/*
 * Looks up the app's own package info together with its manifest meta-data and returns one string
 * value from it.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads a string from the application's meta-data in the manifest. */
public final class ManifestMetaData {
	private ManifestMetaData() {
	}

	public static String getString(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			// The result is null when the app has no meta-data, the key is missing or its value is
			// not a string.
			return data == null ? null : data.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
