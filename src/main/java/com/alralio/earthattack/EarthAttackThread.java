package com.alralio.earthattack;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Render loop. Each pass locks the surface canvas, updates physics while running and draws the
 * world.
 */
class EarthAttackThread extends Thread {
	  /*
     * State-tracking constants
     */
    public static final int STATE_LOSE = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_WIN = 5;

    /*
     * Member (state) fields
     */
    
    /** The state of the game. One of READY, RUNNING, PAUSE, LOSE, or WIN */
    private int mMode;
    
    public int counter = 0;
    private boolean canvas_initialized = false;
   
    /** Handle to the surface manager object we interact with */
    SurfaceHolder mSurfaceHolder;
    private EarthAttackView view;
    
	public EarthAttackThread(){
		
	}
    
    public EarthAttackThread( SurfaceHolder surfaceHolder, EarthAttackView mainView) {                
            
    	// get handles to some important objects
        mSurfaceHolder = surfaceHolder;
        
        
        view=mainView;
               
    }

    @Override
    public void run() {        	
    	Canvas c;
        
    	// Loops only while the mode is above PAUSE (READY, RUNNING or WIN). Setting PAUSE or LOSE
    	// ends the loop and the thread exits.
    	while (mMode > STATE_PAUSE) {            
            c = null;
            try {
            	c = mSurfaceHolder.lockCanvas(null);
            	

                // Holding the holder lock keeps setState and pause from changing the mode during a
                // frame.
                synchronized (mSurfaceHolder) {
                	if (mMode == STATE_RUNNING) {
	                	
	                	view.updatePhisycs();
                	}
                	
                	// canvas_initialized is never set here, so the view receives every frame's
                	// newly locked canvas.
                	if (!canvas_initialized){
                		view.setCanvas(c);
                	}
                	
                	view.processWorld();
                	
                	
                                                         
                                    	               
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {                    
                	mSurfaceHolder.unlockCanvasAndPost(c);                	
                }
            }
        }    
    }
    

    
    /**
     * Pauses the physics update & animation.
     */
    public void pause() {
        synchronized (mSurfaceHolder) {
            // Only a running game is paused. Other states, such as LOSE during shutdown, stay as
            // they are.
            if (mMode == STATE_RUNNING) setState(STATE_PAUSE);
        }
    }

   
  
    public void setState(int mode) {
        synchronized (mSurfaceHolder) {
            mMode = mode;
        }
    }
    
    public int getStatus(){
    	return mMode;
    }

	
}
