// Stand-in for the Google Mobile Ads SDK, which is not served here: a banner view that shows nothing and logs its load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only logs, unlike the SDK.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "load banner");
	}
}
