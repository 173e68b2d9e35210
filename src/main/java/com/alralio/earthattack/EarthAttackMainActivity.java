/*
 * Main menu. One button launches the game activity and the other launches the web-view activity,
 * both through explicit intents whose class names are built from the package name, and onCreate
 * runs DialogManagements' checks. Only under the package com.alralio.earthattack does onResume
 * also load an interstitial on every other resume. A single background task then polls it until it
 * can be shown. That poll shares the interstitial, stopSplash and schedulerAds fields with the UI
 * thread, and onDestroy shuts it down.
 */
package com.alralio.earthattack;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.alralio.gameutils.DialogManagements;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EarthAttackMainActivity extends Activity {
	
	private InterstitialAd interstitial;
		
	public int fase = 1;
	private boolean stopSplash = false;
	/**
	 * Counts resumes in the ad build. Only even counts load an ad: the first resume (0) shows one,
	 * the second (1) does not, and the third (2) does again.
	 */
	private int vecesIntersticial = 0;
	private ScheduledExecutorService schedulerAds;
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);		
        setContentView(R.layout.main);
        
        
        Button button_1 = (Button)findViewById(R.id.boton_1);
        button_1.setOnClickListener(new ArkandroidListener("EarthAttackActivity"));
        
        
               
        Button button_4 = (Button)findViewById(R.id.boton_4);
        button_4.setOnClickListener(new ArkandroidWebViewListener("other"));
        LinearLayout mainlayot;
        String app;
        
        // The name given to DialogManagements depends on the package: "earthattack" for
        // com.alralio.earthattack, "earthattackpremium" for any other package.
        if (EarthAttackMainActivity.this.getPackageName().equals("com.alralio.earthattack")){
        	mainlayot = (LinearLayout)findViewById(R.id.mainLayout);
        	
        	app = "earthattack";
        }else{
        	app = "earthattackpremium";
        	
        }
        
        DialogManagements manejoVersiones = new DialogManagements(getApplicationContext(), app, this);
        manejoVersiones.doChecks();
        
        }
        
        
	
	/**
	 * Replaces the interstitial that showInterstitial polls, so the loop started right after this
	 * call checks the new ad and not an older one.
	 */
	private void doInterstitial(){
		interstitial = new InterstitialAd(this, ConstantsGeneric.MY_AD_UNIT_ID_INTERSTITIAL);
	    AdRequest adRequest = new AdRequest();
	    interstitial.loadAd(adRequest);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		Log.d("Ads","Veces:" + vecesIntersticial);
		if(EarthAttackMainActivity.this.getPackageName().equals("com.alralio.earthattack")){
			
			// stopSplash is cleared before the poll starts because the previous poll left it true,
			// and a true flag would make the new loop exit before its first check.
			if (vecesIntersticial % 2 == 0){
				stopSplash = false;
				
				doInterstitial();
				loadSplash();
			}
			vecesIntersticial++;
		}
		
	}
	protected void loadSplash() {
		// Each call ends the previous poll and makes a new single-thread scheduler. The task starts
		// at once and polls in the background; the thread ends with it.
		if (schedulerAds != null)
			schedulerAds.shutdownNow();
		schedulerAds = Executors.newScheduledThreadPool(1);
		schedulerAds.schedule(new Runnable(){
			@Override
			public void run(){
				try{
					// The loop ends when showInterstitial reports a shown ad or when stopSplash
					// turns true. The shutdownNow in loadSplash or onDestroy interrupts the sleep
					// instead, and that lands in the catch, which only logs it.
					while (!stopSplash) {
						// Poll every 500 ms until the interstitial
						// is ready and has been shown
						
						if (showInterstitial())
							break;
						Thread.sleep(500);
					}
					stopSplash();
				} catch (Exception e) {
					Log.e("Ads", "Error" + e.getMessage());
				}
			}},0, TimeUnit.SECONDS);
		schedulerAds.shutdown();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// A poll still waiting for its interstitial ends with the menu.
		if (schedulerAds != null)
			schedulerAds.shutdownNow();
	}
	
	/**
	 * Returns true only after show() has been called on an ad that reports itself ready. The poll
	 * loop uses this result as its signal to stop.
	 */
	public boolean showInterstitial() {
		boolean preparado = false;
		
		if(interstitial.isReady()){
			Log.d("Ads","Interstitial prepadado y lo muestro");
			preparado = true;
			interstitial.show();
		}
		
		return preparado;
	}

	protected void stopSplash() {
		stopSplash = true;		
	}

	/**
	 * The target class is the package name plus "." plus the given simple name, so the launched
	 * activity must live in that package. FLAG_ACTIVITY_NEW_TASK is needed because the intent is
	 * started from the application context rather than from an Activity.
	 */
	private class ArkandroidListener implements View.OnClickListener {
		String clase;
		public ArkandroidListener(String clase){
			this.clase = clase;
		}
		@Override
		public void onClick(View v) {
	        
			Intent myIntent = new Intent();            
			myIntent.setClassName(EarthAttackMainActivity.this.getPackageName(), EarthAttackMainActivity.this.getPackageName()+"."+clase);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
			
			EarthAttackMainActivity.this.getApplicationContext().startActivity(myIntent);
															        				          		
		}
	}
	
	/**
	 * "market" opens the store page of the premium package. Any other action is passed as the
	 * "action" extra to EarthAttackWebViewsActivity, which maps it to a page; the menu only
	 * creates this listener with "other".
	 */
	private class ArkandroidWebViewListener implements View.OnClickListener {
		String action;
		public ArkandroidWebViewListener(String action){
			this.action = action;
		}
		@Override
		public void onClick(View v) {
	        
			if (action.equals("market")){
				Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "market://details?id=com.alralio.earthattackpremium" ) );
				try {
					startActivity( browse);
				} catch (ActivityNotFoundException e) {
					// No store app here: the menu stays as it is.
				}
			}else{
				Intent myIntent = new Intent();            
				myIntent.setClassName(EarthAttackMainActivity.this.getPackageName(), EarthAttackMainActivity.this.getPackageName()+".EarthAttackWebViewsActivity");
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
				myIntent.putExtra("action", action);
				
						
				EarthAttackMainActivity.this.getApplicationContext().startActivity(myIntent);
			}
															        				          		
		}
	}
	
	
}
