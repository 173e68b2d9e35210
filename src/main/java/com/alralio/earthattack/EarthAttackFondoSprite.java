/*
 * Scrolls a one-image background strip to the left by one pixel per process call, at most once
 * every 55 ms, and draws a second copy right after the first so the strip looks continuous. Once x
 * is no longer above its limit, it snaps back to posicion_x_inicial.
 */
package com.alralio.earthattack;

import android.content.Context;
import android.graphics.Canvas;

import com.alralio.gameutils.Sprites;

public class EarthAttackFondoSprite extends Sprites {
	private long mLast;
	private int posicion_x_limite = 0;
	
	public EarthAttackFondoSprite(Context context, String sprites[]){
		super(context);
				
		res = context.getResources();		
		loadSprites(sprites, false);
		setName(name);
		
		setPositionXInicial(74);
		setPositionY(183);
		
		// The limit is 70 minus the image width. With a 400 px image, x runs from 74 down to -330
		// (one width plus 4) before it resets.
		posicion_x_limite = 70 - getWidth();
		setPositionXFinal(posicion_x_limite);
		
	}
	
	@Override
	public void process(Canvas c){		
		if (posicion_x > posicion_x_limite){
			long now = System.currentTimeMillis();
	        if(now - mLast > 55){
	        	posicion_x = posicion_x - 1;    
	        	mLast = now;
	        } 
	        
	        
	        
		}else{
			posicion_x = posicion_x_inicial;
		}
        
        
		c.drawBitmap(sprites[0], posicion_x, posicion_y, null);
		if (posicion_x < 600)
			c.drawBitmap(sprites[0], posicion_x + getWidth(), posicion_y, null);
		
	}
	
}
