// Stand-in for the Facebook share SDK (com.facebook.share.model.ShareHashtag): only the members the app calls.
package com.facebook.share.model;

/** A hashtag such as "#comicstudio" that goes with a post. */
public final class ShareHashtag {
	private final String hashtag;

	private ShareHashtag(String hashtag) {
		this.hashtag = hashtag;
	}

	public String getHashtag() {
		return hashtag;
	}

	public static final class Builder {
		private String hashtag;

		public Builder setHashtag(String hashtag) {
			this.hashtag = hashtag;
			return this;
		}

		public ShareHashtag build() {
			return new ShareHashtag(hashtag);
		}
	}
}
