package com.google.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service's interstitial: loading makes it ready at once, showing uses it up.
 * No ad is fetched or shown.
 */
public class InterstitialAd {
	private volatile boolean ready = false;
	
	public InterstitialAd(Activity activity, String adUnitId){
	}
	
	public void loadAd(AdRequest request){
		ready = true;
	}
	
	public boolean isReady(){
		return ready;
	}
	
	public void show(){
		ready = false;
	}
}
