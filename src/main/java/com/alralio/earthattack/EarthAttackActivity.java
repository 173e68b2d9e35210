package com.alralio.earthattack;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class EarthAttackActivity extends Activity {
	
	private EarthAttackView av;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		av = new EarthAttackView(getApplicationContext());
		// Any package name other than the free one shows the game view alone, with no banner.
		if(!EarthAttackActivity.this.getPackageName().equals("com.alralio.earthattack")){
			//version premium
			setContentView(av);
		}else{
		
			AdView admobView = new AdView(this, AdSize.BANNER, ConstantsGeneric.MY_AD_UNIT_ID);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			admobView.setLayoutParams(lp);
			
			RelativeLayout layout = new RelativeLayout(this);
			// The game view is added before the banner, so the banner draws on top of it at the
			// bottom.
			layout.addView(av);
			layout.addView(admobView);
			
			admobView.loadAd(new AdRequest());
					
			setContentView(layout);
		}
    }
    
     
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	
    	av.doGarbage();
    	System.gc();
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
    	// Stops physics updates while the activity is hidden. The thread's pause only acts when
    	// the game is running, and there is no thread before the first surface.
    	if (av.getThread() != null)
    		av.getThread().pause();
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	// The pause ended the loop. A surface that outlived it gets a new thread; a destroyed one
    	// gets it from surfaceCreated.
    	EarthAttackThread paused = av.getThread();
    	if (paused != null && paused.getStatus() == EarthAttackThread.STATE_PAUSE)
    		av.surfaceCreated(paused.mSurfaceHolder);
    }
}
