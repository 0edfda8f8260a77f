/*
 * Lists the two photo sources, each paired with the intent action that opens it.
 */
package picker;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Where a photo comes from. The action is the intent action that opens that source.
 */
public enum ImageSource {
	/**
	 * ACTION_IMAGE_CAPTURE opens a camera app, and ACTION_GET_CONTENT lets the user pick existing
	 * content.
	 */
	CAMERA(MediaStore.ACTION_IMAGE_CAPTURE),
	GALLERY(Intent.ACTION_GET_CONTENT);

	private final String action;

	ImageSource(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
