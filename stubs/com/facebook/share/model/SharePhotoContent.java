// Stand-in for the Facebook share SDK (com.facebook.share.model.SharePhotoContent): only the members the app calls.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/** The photos and the hashtag of one post. */
public final class SharePhotoContent {
	private final List<SharePhoto> photos;
	private final ShareHashtag hashtag;

	private SharePhotoContent(List<SharePhoto> photos, ShareHashtag hashtag) {
		this.photos = photos;
		this.hashtag = hashtag;
	}

	public List<SharePhoto> getPhotos() {
		return photos;
	}

	public ShareHashtag getShareHashtag() {
		return hashtag;
	}

	public static final class Builder {
		private final List<SharePhoto> photos = new ArrayList<>();
		private ShareHashtag hashtag;

		public Builder addPhoto(SharePhoto photo) {
			photos.add(photo);
			return this;
		}

		public Builder setShareHashtag(ShareHashtag hashtag) {
			this.hashtag = hashtag;
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(new ArrayList<>(photos), hashtag);
		}
	}
}
