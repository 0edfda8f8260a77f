package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the Appodeal banner view (outside ad SDK): an empty view; no ad is ever shown in it. */
public class BannerView extends FrameLayout {
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
