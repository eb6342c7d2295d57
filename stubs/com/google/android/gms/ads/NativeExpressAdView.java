// Stand-in for the Google Mobile Ads SDK, which is not served here: a native ad view that shows nothing and logs its load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class NativeExpressAdView extends View {

	private AdSize adSize;
	private String adUnitId;
	private VideoOptions videoOptions;

	public NativeExpressAdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Only logs, unlike the SDK, which fetches and shows an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "load " + adUnitId);
	}

	public void setVideoOptions(VideoOptions videoOptions) {
		this.videoOptions = videoOptions;
	}

	public VideoOptions getVideoOptions() {
		return videoOptions;
	}
}
