/*
 * Loads a banner or native-express ad into a screen and, when a network connection is present,
 * schedules a full-screen interstitial ad to appear after a randomized delay. Each constructor
 * builds the shared AdRequest, reads the delay bounds from string resources and picks show_inter,
 * then either shows the ad view and queues a delayed handler message or hides the view when
 * offline. The onResume methods reuse the stored request and delay to load a fresh interstitial
 * and queue another message, and InterstitialHandler reacts to each message by showing whatever
 * interstitial the field holds at that moment.
 */
package com.solmeto.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;

import java.util.Random;

public class AdmobAdapter {

	private InterstitialAd interstitial;
	private Context context;
	private AdView adView;
	private NativeExpressAdView adViewNative;
	private AdRequest adRequest;
	private LinearLayout container;
	/**
	 * Delay range and chosen delay in milliseconds, as passed to sendMessageDelayed; each
	 * constructor overwrites all three from resources.
	 */
	private int show_inter_min = 4000;
	private int show_inter_max = 10000;
	private int show_inter = 4000;
	
	
	/**
	 * Banner variant: the view must already be in the layout, and only this constructor sets
	 * adView, which onResumeView relies on.
	 */
	public AdmobAdapter(Context context,AdView adView)
	{
		this.context=context;
		this.adView=adView;
		// The same request object is reused for every interstitial load, here and in the onResume
		// methods.
		adRequest=new AdRequest.Builder().addTestDevice(context.getString(R.string.test_device)).build();
		this.adView.loadAd(adRequest);
		// Integer.parseInt throws NumberFormatException if the resource string is not a plain
		// integer.
		show_inter_min=Integer.parseInt(context.getString(R.string.show_inter_min));
		show_inter_max=Integer.parseInt(context.getString(R.string.show_inter_max));
		
		Random rand = new Random();
	    // nextInt(n) returns 0 to n-1, so adding 1 to the span makes both bounds reachable; with
	    // min 4000 and max 10000 this is nextInt(6001) + 4000, a delay of 4000 to 10000 ms.
	    // nextInt throws if its argument is not positive, so max must not be below min.
	    show_inter=rand.nextInt((show_inter_max - show_inter_min) + 1) + show_inter_min;
		
		
		if(isNetworkAvailable())
		{
			this.adView.setVisibility(View.VISIBLE);
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(context.getString(R.string.interstitial));
			interstitial.loadAd(adRequest);
			// The no-argument Handler binds to the calling thread's looper; handleMessage never
			// reads the what value.
			InterstitialHandler mHandler = new InterstitialHandler();
		    Message msg = new Message();  
		    msg.what = 0;  
		    mHandler.sendMessageDelayed(msg, show_inter);
		}
		else
		{
			this.adView.setVisibility(View.GONE);
		}
	}
	
	
	
	/**
	 * Native variant: empties container and puts in a new NativeExpressAdView as wide as the
	 * screen in dp and 250 dp tall; the passed view only has its animation cleared, and adView
	 * stays null, so this variant pairs with onResumeNative.
	 */
	public AdmobAdapter(Context context,NativeExpressAdView adViewNative,LinearLayout container)
	{
		this.context=context;
		this.adViewNative=adViewNative;	
		this.container=container;
		DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
	    // Pixels divided by density give dp, the unit AdSize takes; 1080 px at density 3.0 gives
	    // 360.
	    float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
	    int width = (int)dpWidth;
	    
	    if (adViewNative != null) {
	    	adViewNative.clearAnimation();
	    }
	    container.removeAllViews();
	    
	    this.adViewNative = new NativeExpressAdView(this.context);
	    this.adViewNative.setAdSize(new AdSize(width, 250));
	    container.addView(this.adViewNative);
	    this.adViewNative.setAdUnitId(this.context.getString(R.string.nativ));
	    
	    adRequest=new AdRequest.Builder().addTestDevice(context.getString(R.string.test_device)).build();
	    this.adViewNative.loadAd(adRequest);
	    this.adViewNative.setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build());
	    show_inter_min=Integer.parseInt(context.getString(R.string.show_inter_min));
		show_inter_max=Integer.parseInt(context.getString(R.string.show_inter_max));
		
		Random rand = new Random();
	    // Same draw as the banner variant plus 5000 ms, so min 4000 and max 10000 give 9000 to
	    // 15000 ms.
	    show_inter=rand.nextInt((show_inter_max - show_inter_min) + 1) + show_inter_min+5000;
	    
		
		if(isNetworkAvailable())
		{
			this.adViewNative.setVisibility(View.VISIBLE);
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(context.getString(R.string.interstitial));
			interstitial.loadAd(adRequest);
			InterstitialHandler mHandler = new InterstitialHandler();
		    Message msg = new Message();  
		    msg.what = 0;  
		    mHandler.sendMessageDelayed(msg, show_inter);
		}
		else
		{
			this.adViewNative.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Each call replaces the interstitial field and queues another show on a new handler; messages
	 * queued earlier still arrive and show the newest instance.
	 */
	public void onResumeView() {		
		if(isNetworkAvailable())
		{
			adView.setVisibility(View.VISIBLE);
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(context.getString(R.string.interstitial));
			interstitial.loadAd(adRequest);
			InterstitialHandler mHandler = new InterstitialHandler();
		    Message msg = new Message();  
		    msg.what = 0;  
		    mHandler.sendMessageDelayed(msg, show_inter);
		}
		else
		{
			adView.setVisibility(View.GONE);
		}
	 }
	
	public void onResumeNative() {		
		if(isNetworkAvailable())
		{
			adViewNative.setVisibility(View.VISIBLE);
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(context.getString(R.string.interstitial));
			interstitial.loadAd(adRequest);
			InterstitialHandler mHandler = new InterstitialHandler();
		    Message msg = new Message();  
		    msg.what = 0;  
		    mHandler.sendMessageDelayed(msg, show_inter);
		}
		else
		{
			adViewNative.setVisibility(View.GONE);
		}
	 }
	
	/**
	 * True only when an active network exists and reports itself connected; getActiveNetworkInfo
	 * returns null when there is no default network.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	  /**
	   * Inner, non-static class so it can reach the interstitial field; the lint warning about
	   * holding the outer instance is suppressed.
	   */
	  @SuppressLint("HandlerLeak")
	  private class InterstitialHandler extends Handler {  
		    public void handleMessage(Message msg) {  
		        super.handleMessage(msg);
		        // Shows the interstitial in the field when the message arrives, not necessarily
		        // the one loaded when the message was queued.
		        interstitial.show();
		    }  
		}	  
}
