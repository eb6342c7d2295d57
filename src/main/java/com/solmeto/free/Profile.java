/*
 * Shows the profile layout and hands its container view to an AdmobAdapter with a null second
 * argument, then calls onResumeNative on that adapter at every resume.
 */
package com.solmeto.free;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

public class Profile extends AppCompatActivity {

	private AdmobAdapter admobAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		admobAdapter = new AdmobAdapter(this, null, (LinearLayout) findViewById(R.id.container));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		admobAdapter.onResumeNative();
	}
}
