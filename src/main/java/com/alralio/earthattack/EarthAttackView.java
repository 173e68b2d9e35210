/*
 * The game itself. initialize loads sprites and the explosion sound once, and surfaceCreated
 * starts an EarthAttackThread. Each frame the thread passes its locked canvas to setCanvas, calls
 * updatePhisycs while running (which adds enemies up to level), then calls processWorld to draw
 * the background, enemies, lives, explosion and either the score or the game-over screen. Touch
 * events on the UI thread change points, level and the enemies' activo flags, and the drawing
 * thread reads these fields too. doGarbage releases resources when the activity is destroyed.
 */
package com.alralio.earthattack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alralio.gameutils.Sprites;

import java.text.DecimalFormat;

public class EarthAttackView extends SurfaceView implements SurfaceHolder.Callback{
	private long mLast;
	/**
	 * Minimum gap in milliseconds between updatePhisycs steps; each step adds at most one enemy.
	 */
	private long mMoveDelay = 5;
	private Sprites[] numbers_big;
	
	private Paint paint;
	private DecimalFormat formateador;
	
	private Sprites[] numbers;
	private EarthAttackFondoSprite fondo_animado;
	private Sprites fondo;
	
	private Sprites explosion;
	
	private Sprites moon;
	/**
	 * Fixed capacity of 40. Only the first total_sprites slots are filled, and respawned enemies
	 * reuse their slot.
	 */
	private EarthAttackSprite[] enemies;
	private int numVidas = 4;
	private int points = 0;
	private int total_sprites = 0;
	/**
	 * Target number of enemies on screen. It starts at 2 and grows by one per 200 points.
	 */
	private int level = 2;
	private Sprites texto_game_over;
	private boolean show_explosion = false;
	private SoundPool sonido;
    private int idExplosion;
		
	private String s_puntos;
	
	private int vidas_x;
	private int mCanvasWidth;
	private int mCanvasHeight;
	private long now;

	private EarthAttackThread thread;
	private boolean initialized = false;
	private Canvas canvas = null;
	private Context context;	
	
	private int numeros_big_x;
	
    public EarthAttackView(Context context) {
    	super(context, null);    	
    	
    	initialize(context);    	
    }
   
    
    /**
     * Runs once per load. doGarbage clears the flag, and surfaceCreated then calls this again with
     * getContext().
     */
    private void initialize(Context ctx){	
    	if (!initialized){
	    	context = ctx;
	    	initialized = true;
	    		    		    	
	    	setFocusable(true);
	    	SurfaceHolder holder = getHolder();
	    	holder.addCallback(this);	
	    	            
	        
	        // Display size until surfaceChanged replaces it with the surface's actual size.
	        mCanvasWidth = context.getResources().getDisplayMetrics().widthPixels;
			mCanvasHeight = context.getResources().getDisplayMetrics().heightPixels;
			
			
			
			paint = new Paint();
			paint.setColor(Color.BLACK);
			
			explosion = new Sprites(context,new String[]{"explosion_14", 
				"explosion_13", 
				"explosion_12", 
				"explosion_11", 
				"explosion_10", 
				"explosion_9", 
				"explosion_8", 
				"explosion_7", 
				"explosion_6", 
				"explosion_5", 
				"explosion_4", 
				"explosion_3", 
				"explosion_2", 
				"explosion_1",
				"explosion_0"},"c", true);
			
	        
	        fondo_animado = new EarthAttackFondoSprite(context, new String[]{"fondo_animado"});
	                
	        fondo = new Sprites(context, new String[]{"fondo_mascara"}, "fondo", false);
	        
	        Log.d("", "Inicializo datos 2");
	                
	                                         
	        // At most 3 explosion sounds play at once. The id returned by load is the one
	        // onTouchEvent plays.
	        sonido = new SoundPool( 3, AudioManager.STREAM_MUSIC, 0 );
	        idExplosion = sonido.load(context, R.raw.explosion, 0);
	        
	        
	        enemies = new EarthAttackSprite[40];
	        
	        
	        // Pads the score to six digits, so 45 becomes "000045" and six digit sprites are
	        // drawn.
	        formateador = new DecimalFormat("000000");	        
	        numbers = new Sprites[10];
	        
	        for (int num = 0;num<10;num++){			
				numbers[num] = new Sprites(context,new String[]{"numero_" + num} , "numero", false);		
				
				numbers[num].setPositionY(5);				
			}        	
	        
	        moon = new Sprites(context);
	        moon.loadSprites(new String[]{"moon"}, false);
	        moon.setPositionY(4);
	        	        
	        texto_game_over = new Sprites(context, new String[]{"texto_game_over"}, "game_over" ,false);
	        texto_game_over.setPositionX(mCanvasWidth / 2 - texto_game_over.getWidth() / 2);
	        texto_game_over.setPositionY(mCanvasHeight / 2 - texto_game_over.getHeight() / 2 );
	        
	        
	        numbers_big = new Sprites[10];
	        for (int num = 0;num < 10;num++){
	        	numbers_big[num] = 
	        		new Sprites(context,
	        				new String[]{"yellow_big_" + num}, 
	        				"numero" ,
	        				false);
	        	
	        	// Places the big digits two digit-heights above the game-over text.
	        	numbers_big[num].setPositionY(mCanvasHeight / 2 - texto_game_over.getHeight() / 2 -  numbers_big[0].getHeight() * 2);
	        	
	        }
	        
	        	        
	        // The lives row starts eight small-digit widths in, which leaves room after the
	        // six-digit score.
	        vidas_x = numbers[0].getWidth() * 8;
    	}
    	
    	
    }
    
    /**
     * Called from the activity's onDestroy. It releases the SoundPool and the background images
     * and drops references; after this, getThread returns null.
     */
    public void doGarbage(){
    	initialized = false;
    	if (fondo_animado != null)
    		fondo_animado.doGarbage();
    	
    	fondo_animado = null;
    	
    	if (fondo != null)
    		fondo.doGarbage();
    	
    	fondo = null;
    	
    	if (sonido != null)
    		sonido.release();
    	sonido = null;
    	
    	enemies = null;
    	
    	numbers = null;    	
    	
    	numbers_big = null;
    	
    	moon = null;
        
        context = null;
        canvas = null;
        
        thread = null;
        
    	
    	System.gc();
    	
    }

   
    //*************************************************************************************************
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
        int y = (int) event.getY();   
        
        // Taps do nothing once the lives reach 0.
        if (numVidas > 0){
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        	
	        	show_explosion = true;
	        	
	          
	            // One tap can hit several overlapping enemies, and each hit scores 5. A hit enemy
	            // only becomes inactive here; processEnemies respawns it without costing a life.
	            for (int it=0; it < total_sprites; it++){
	            	if ( enemies[it].checkClick(x, y)){
	            		enemies[it].setActivo(false);
	            		// This test runs before the 5 points are added, so the level rises on the
	            		// hit made while the score sits at a multiple of 200. For example, a hit
	            		// at 200 sets level 3 and the score to 205.
	            		if (points > 0 && points % 200 == 0){
	            			level = level + 1;
	            		}
	            		
	            		points = points + 5;
	            	}
	            }	
	            
	          	     
	            // The explosion is centred on the tap. show_explosion keeps processExplosion
	            // drawing it until its animation reports the end.
	            explosion.setPositionX(x - explosion.getWidth() / 2);
	            explosion.setPositionY(y - explosion.getHeight() / 2);
	            sonido.play(idExplosion, 1, 1, 0, 0, 1);
	        }
        }
        
        return true;
	}
    //**************************************************************************************************

    public void setCanvas(Canvas c){    	
    	this.canvas = c;
    }
    
	public void updatePhisycs() {
		now = System.currentTimeMillis();
		if (now - mLast > mMoveDelay){
			// never load more enemies than the array can hold
			if (total_sprites < level && total_sprites < enemies.length){	
				// Any package other than com.alralio.earthattack uses the premium enemy set.
				if (!context.getPackageName().equals("com.alralio.earthattack")){
					loadEnemiesPremium();
				}else{
					loadEnemies();
				}
				
			}
			
            mLast = now;
        }		
	}
	
	
	public void processWorld(){	
		processFondos();		
		processEnemies();		
		processLifes();
		
		processExplosion();
		processTextos();
		
			
	}
	
	/**
	 * Below level 2 this falls back to the four-frame enemy; otherwise it adds a five-frame
	 * enemy_b in the next free slot.
	 */
	private void loadEnemiesPremium(){
		if (level < 2){
			loadEnemies();
		}else{
			
			enemies[total_sprites] = 
				new EarthAttackSprite(
						context,
						new String[]{"enemy_b_0", 
									 "enemy_b_1", 
									 "enemy_b_2", 
									 "enemy_b_3", 
									 "enemy_b_4"});
			
			
			enemies[total_sprites].setRoundAnimation(true);
			enemies[total_sprites].setCanvasSize(mCanvasWidth, mCanvasHeight);
			enemies[total_sprites].initializeSprite();
	        
			total_sprites++;
			
			
		}
	}
	
	private void loadEnemies(){
		enemies[total_sprites] = 
			new EarthAttackSprite(
					context,
					new String[]{"enemy_0", 
								 "enemy_1", 
								 "enemy_2", 
								 "enemy_3"});
		
		
		enemies[total_sprites].setRoundAnimation(true);
		enemies[total_sprites].setCanvasSize(mCanvasWidth, mCanvasHeight);
		enemies[total_sprites].initializeSprite();
        
		total_sprites++;
	}
	
	/**
	 * Each enemy is drawn first, then respawned at once if inactive. Clearing lost_life right
	 * after reading it means each escape costs exactly one life.
	 */
	private void processEnemies(){
		
		for (int it = 0; it < total_sprites; it++){
			enemies[it].process(canvas);	
			
			if (enemies[it].getActivo() == false){
				enemies[it].initializeSprite();
			}
			
			if (enemies[it].getLostLife() == true){	
				enemies[it].setLostLife(false);
				numVidas--;
			}
	    }
	}
	
	private void processFondos(){
		fondo_animado.process(canvas);
		fondo.process(canvas);
	}
	
	private void processExplosion(){
		if (show_explosion){
            explosion.process(canvas);  
            if (explosion.getFinAnimacion() == true){
            	show_explosion = false;
            	explosion.setFinAnimacion(false);
            }
            
        }
	}
	
	private void processTextos(){
		// Game over. s_puntos still holds the score last formatted by processPoints, so the final
		// score is frozen. The digits are centred as six: for example, a 480 px width with 40 px
		// digits starts at 240 - 120 = 120.
		if (numVidas <= 0){
	    	texto_game_over.process(canvas);
	    	
	    	//escribir los numeros
	    	numeros_big_x = (mCanvasWidth / 2) - numbers_big[0].getWidth() * 6 / 2;
	    	for (int pos = 0;pos < s_puntos.length(); pos++){
	    		int numero = Integer.parseInt(s_puntos.substring(pos, pos + 1));
	    		
	    		numbers_big[numero].setPositionX(numeros_big_x);
	    		numeros_big_x = numeros_big_x + numbers_big[numero].getWidth();
	    		numbers_big[numero].process(canvas);
	    		
	    	}
	    }else{
	    	
	    	processPoints();
	    }
	}
	
	private void processPoints(){		
		s_puntos = formateador.format(points);
		int temp_x = 0;
		
		// Digits are drawn from x = 0. A digit sprite is moved before each draw, so a repeated
		// digit such as the zeros in "000045" reuses one sprite at several positions.
		for (int pos = 0;pos < s_puntos.length(); pos++){
			int numero = Integer.parseInt(s_puntos.substring(pos, pos + 1));
			numbers[numero].setPositionX(temp_x);
    		temp_x = temp_x + numbers[numero].getWidth();		    		
    		numbers[numero].process(canvas);
    	}        
	}
	
	/**
	 * The moon is drawn before it is moved, so the first draw reuses the x left by the previous
	 * frame. While the life count stays the same, the moons land at vidas_x + k(6 + width) for k =
	 * 1 to numVidas.
	 */
	private void processLifes(){
		int temp_x = vidas_x;
        for (int vida = 0;vida < numVidas ; vida++){        	
        	temp_x = temp_x + 6 + moon.getWidth();
        	moon.process(canvas);
        	moon.setPositionX(temp_x);
        }
	}

	/**
	 * Only enemies created after this call get the new size through setCanvasSize; existing ones
	 * keep the size they were given.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		mCanvasWidth = width;
        mCanvasHeight = height;
	}

	/**
	 * A new thread is made each time because a Thread can be started only once.
	 * EarthAttackActivity.onResume also calls this to restart a loop that was paused.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		thread = new EarthAttackThread(holder, this);
        thread.setState(EarthAttackThread.STATE_RUNNING);
        thread.start();

        if (!initialized)
        	initialize(getContext());
		
	}

	/**
	 * STATE_LOSE is below STATE_PAUSE, so the run loop stops. join waits until the thread has
	 * finished drawing before the surface goes away, and an interrupted join is retried.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
        
        thread.setState(EarthAttackThread.STATE_LOSE);
        while (retry){
			try {
				thread.join();
				retry = false;
				thread.pause();
	        
				
			} catch (InterruptedException e) {
				
			}
		}
        
        
		
	}

	public EarthAttackThread getThread() {
		
		return thread;
	}
}
