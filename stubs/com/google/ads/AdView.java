package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad service's banner: an empty view of the banner's size. No ad is fetched.
 */
public class AdView extends View {
	private final AdSize size;
	
	public AdView(Activity activity, AdSize size, String adUnitId){
		super(activity);
		this.size = size;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		setMeasuredDimension(size.width, size.height);
	}
	
	public void loadAd(AdRequest request){
	}
}
