/*
 * Keeps one sprite's frames as bitmaps decoded from drawables named by string. On each process
 * call it draws the current frame at its position, moves the sprite along x, and then advances the
 * frame. Frames advance in one of three modes: round_animation loops, animado also loops but
 * raises fin_animacion when it wraps, and otherwise the frame stays put. loadSprites must run
 * before the sprite is drawn, measured or clicked.
 */
package com.alralio.gameutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

/**
 * A sprite: one or more frames drawn at a position, moved and animated on each process call.
 */
public class Sprites {
	protected Context context;
	protected Resources res;
	protected String name;
	/**
	 * Holds one bitmap per frame, in the order of the names passed to loadSprites; numero_sprite
	 * indexes it.
	 */
	protected Bitmap sprites[];
	
	protected int posicion_x = 0;
	protected int posicion_y = 0;
	protected int posicion_x_inicial = 0;
	protected int posicion_x_final = 0;
	/**
	 * Each move adds incremento_x * direccion_x to posicion_x: with 3 and -1 the sprite goes 3
	 * pixels left on every process call.
	 */
	protected int incremento_x = 0;
	protected int direccion_x = 1;
	
	//frame actual
	protected int numero_sprite = 0;
	protected int mCanvasWidth;
	protected int mCanvasHeight;
	
	//el sprite animado muestra sus frames una sola vez
	private boolean animado = false;
	//los frames se repiten siempre
	private boolean round_animation = false;
	private boolean fin_animacion = false;
	
	public Sprites(Context context){
		this.context = context;
		res = context.getResources();
	}
	
	public Sprites(Context context, String sprites[], String name, boolean animado){
		this(context);
		loadSprites(sprites, animado);
		setName(name);
	}
	
	public void loadSprites(String frames[], boolean animado){
		this.animado = animado;
		sprites = new Bitmap[frames.length];
		for (int it = 0; it < frames.length; it++){
			// Looks each name up as a drawable of the context's own package, so the context
			// decides which resource a name resolves to.
			int id = res.getIdentifier(frames[it], "drawable", context.getPackageName());
			sprites[it] = BitmapFactory.decodeResource(res, id);
		}
	}
	
	/**
	 * Draws before moving, so each frame appears at the position left by the previous call.
	 */
	public void process(Canvas c){
		c.drawBitmap(sprites[numero_sprite], posicion_x, posicion_y, null);
		moveSprite();
		
		// round_animation wins over animado. With three frames, an animado sprite's index runs 1,
		// 2, 0, and fin_animacion turns true on that third call.
		if (round_animation){
			numero_sprite = (numero_sprite + 1) % sprites.length;
		}else if (animado){
			numero_sprite++;
			if (numero_sprite >= sprites.length){
				numero_sprite = 0;
				fin_animacion = true;
			}
		}
	}
	
	public void moveSprite(){
		posicion_x += incremento_x * direccion_x;
	}
	
	/**
	 * The hit area is a half-open rectangle taken from the current frame's size: at x 10, a
	 * 32-wide frame hits x 10 to 41 and misses 42.
	 */
	public boolean checkClick(int x, int y){
		return x >= posicion_x && x < posicion_x + getWidth()
			&& y >= posicion_y && y < posicion_y + getHeight();
	}
	
	public int getWidth(){
		return sprites[numero_sprite].getWidth();
	}
	
	public int getHeight(){
		return sprites[numero_sprite].getHeight();
	}
	
	public void setPositionX(int posicion_x){
		this.posicion_x = posicion_x;
	}
	
	public void setPositionY(int posicion_y){
		this.posicion_y = posicion_y;
	}
	
	public void setPositionXInicial(int posicion_x_inicial){
		this.posicion_x_inicial = posicion_x_inicial;
		posicion_x = posicion_x_inicial;
	}
	
	public void setPositionXFinal(int posicion_x_final){
		this.posicion_x_final = posicion_x_final;
	}
	
	public void setSpriteIncrementoX(int incremento_x){
		this.incremento_x = incremento_x;
	}
	
	public void setDirectionX(int direccion_x){
		this.direccion_x = direccion_x;
	}
	
	public void setRoundAnimation(boolean round_animation){
		this.round_animation = round_animation;
	}
	
	public boolean getFinAnimacion(){
		return fin_animacion;
	}
	
	public void setFinAnimacion(boolean fin_animacion){
		this.fin_animacion = fin_animacion;
	}
	
	public void setCanvasSize(int width, int height){
		mCanvasWidth = width;
		mCanvasHeight = height;
	}
	
	public int getCanvasWidth(){
		return mCanvasWidth;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	/**
	 * After this the sprite needs loadSprites again, because process, getWidth and getHeight index
	 * the now null array.
	 */
	public void doGarbage(){
		for (Bitmap sprite : sprites){
			sprite.recycle();
		}
		sprites = null;
	}
}
