/*
 * An enemy that crosses the screen horizontally. initializeSprite gives it a random speed,
 * starting edge and height. moveSprite sets activo to false and lost_life to true once the sprite
 * is fully off either side. The view reads both flags each frame to respawn the enemy and take a
 * life.
 */
package com.alralio.earthattack;

import android.content.Context;

import com.alralio.gameutils.Sprites;

public class EarthAttackSprite extends Sprites {
	
	//indica si el sprite ha muerto y hay qye crearlo de nuevo
	private boolean activo = true;
	
	//indica si la vida se perdio en el sprite
	private boolean lost_life = false;
	
	public EarthAttackSprite(Context context, String sprites[] ){
		super(context, sprites, "spri", false);
	}
	
	public void initializeSprite(){
		activo = true;		
		// Math.round(random * 4) + 1 gives speeds 1 to 5. Speeds 1 and 5 each have a 1/8 chance
		// and speeds 2 to 4 each 1/4, because rounding halves the end buckets.
		setSpriteIncrementoX((int) Math.round(Math.random() * 4) + 1);
		
		// Math.round(random) is 0 or 1 with equal chance. 0 starts the sprite at the left edge
		// moving right; 1 starts it at the right edge moving left.
		int wich = (int) Math.round(Math.random() * 1) + 0;

		if (wich == 0){
			
			setPositionX(0);
			setDirectionX(1);
		}else{			
			setDirectionX(-1);
			setPositionX(getCanvasWidth());
		}			 
		
		setPositionY((int) Math.round(Math.random() * (mCanvasHeight - getWidth() + 0)) + 0);
		
	}
	
	@Override
	public void moveSprite(){
		if (posicion_x > mCanvasWidth || posicion_x < 0 - getWidth() ){
			activo = false;
			lost_life = true;
		}
		
		posicion_x += incremento_x * direccion_x;  		
		
	}
	
	public boolean getLostLife(){
		return lost_life;
	}
	
	public void setLostLife(boolean lost_life){
		this.lost_life = lost_life;
	}
	
	public void setActivo(boolean activo){
		this.activo = activo;
	}
	
	public boolean getActivo(){
		return activo;
	}
	
	public int getSpriteNumber(){
		return numero_sprite;
	}

}
