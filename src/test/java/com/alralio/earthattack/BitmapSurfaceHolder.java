package com.alralio.earthattack;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

/**
 * The device's part for the game view: a surface whose canvas draws into a Bitmap, handing out a
 * canvas about 60 times a second, as a display's refresh would.
 */
class BitmapSurfaceHolder implements SurfaceHolder {
	final Bitmap bitmap;
	volatile int frames = 0;
	private long last = 0;

	BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/** The game view that an activity shows, alone or under its banner. */
	static EarthAttackView gameView(Activity activity) {
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (EarthAttackView) (content instanceof EarthAttackView ? content : ((ViewGroup) content).getChildAt(0));
	}

	/** Waits, at most ten seconds, until the thread has drawn n more frames. */
	void waitFrames(int n) throws InterruptedException {
		int goal = frames + n;
		for (long end = System.currentTimeMillis() + 10000; frames < goal && System.currentTimeMillis() < end;)
			Thread.sleep(5);
	}

	synchronized Bitmap screen() {
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	@Override public Canvas lockCanvas(Rect dirty) {
		long wait = last + 16 - System.currentTimeMillis();
		try {
			if (wait > 0) Thread.sleep(wait);
		} catch (InterruptedException e) {
			return null;
		}
		last = System.currentTimeMillis();
		return new Canvas(bitmap);
	}
	@Override public void unlockCanvasAndPost(Canvas canvas) { frames++; }
	@Override public Canvas lockCanvas() { return lockCanvas(null); }
	@Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
	@Override public void addCallback(Callback callback) {}
	@Override public void removeCallback(Callback callback) {}
	@Override public boolean isCreating() { return false; }
	@Override public void setType(int type) {}
	@Override public void setFixedSize(int width, int height) {}
	@Override public void setSizeFromLayout() {}
	@Override public void setFormat(int format) {}
	@Override public void setKeepScreenOn(boolean screenOn) {}
	@Override public Surface getSurface() { return null; }
}
