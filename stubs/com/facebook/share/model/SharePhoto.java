// Stand-in for the Facebook share SDK (com.facebook.share.model.SharePhoto): only the members the app calls.
package com.facebook.share.model;

import android.graphics.Bitmap;

/** A photo to share, given as a bitmap. */
public final class SharePhoto {
	private final Bitmap bitmap;

	private SharePhoto(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public static final class Builder {
		private Bitmap bitmap;

		public Builder setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto(bitmap);
		}
	}
}
