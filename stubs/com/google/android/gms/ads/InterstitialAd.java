// Stand-in for the Google Mobile Ads SDK, which is not served here: an interstitial that only logs its load and show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "load " + adUnitId);
	}

	/**
	 * Logs even when unloaded.
	 */
	public void show() {
		Log.i("Ads", "show " + adUnitId);
	}
}
