/*
 * Checks the game view in two ways. Some tests run the real thread on a BitmapSurfaceHolder and
 * inspect a copy of its bitmap. Others use game(), which draws onto a plain canvas and steps
 * updatePhisycs and processWorld by hand so each frame is deterministic. Drawn content is checked
 * by counting pixels equal to a drawable's centre colour, so changes to artwork or its sizes
 * change these counts.
 */
package com.alralio.earthattack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EarthAttackViewTest {
	private static final int W = 320, H = 470;
	private final Context context = RuntimeEnvironment.getApplication();
	private final Bitmap screen = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);

	/**
	 * The pixel at a drawable's centre serves as its signature colour on screen.
	 */
	private int colour(int drawable) {
		Bitmap art = BitmapFactory.decodeResource(context.getResources(), drawable);
		return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
	}

	/**
	 * Compares exact ARGB values, so blended or scaled pixels are not counted.
	 */
	private static int count(Bitmap bitmap, int colour) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == colour) n++;
		return n;
	}

	/** A view whose frames draw into screen, driven by hand, with its first enemies loaded. */
	private EarthAttackView game() throws Exception {
		EarthAttackView view = new EarthAttackView(context);
		view.surfaceChanged(null, 0, W, H);
		view.setCanvas(new Canvas(screen));
		// Steps physics until two enemies are loaded, for at most five seconds, and then one
		// processWorld places and draws them.
		for (long end = System.currentTimeMillis() + 5000; (Integer) TestFields.get(view, "total_sprites") < 2
				&& System.currentTimeMillis() < end;)
			view.updatePhisycs();
		view.processWorld();
		return view;
	}

	private static EarthAttackSprite enemy(EarthAttackView view, int n) throws Exception {
		return ((EarthAttackSprite[]) TestFields.get(view, "enemies"))[n];
	}

	private static int x(EarthAttackSprite sprite) throws Exception {
		return (Integer) TestFields.get(sprite, "posicion_x");
	}

	private static void tap(EarthAttackView view, int x, int y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/**
	 * Taps 2 pixels inside the enemy's top-left corner so that checkClick hits.
	 */
	private static void tap(EarthAttackView view, EarthAttackSprite enemy) throws Exception {
		tap(view, x(enemy) + 2, (Integer) TestFields.get(enemy, "posicion_y") + 2);
	}

	@Test
	public void theThreadDrawsBandMaskEnemiesMoonsAndScore() throws Exception {
		EarthAttackView view = new EarthAttackView(context);
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(W, H);
		view.surfaceCreated(holder);
		view.surfaceChanged(holder, 0, W, H);
		holder.waitFrames(3);
		EarthAttackSprite first = enemy(view, 0);
		int x = x(first);
		java.util.Set<Integer> frames = new java.util.HashSet<>();
		// Samples the first enemy's frame index over five frames; more than one distinct value
		// shows that it animates.
		for (int n = 0; n < 5; n++) {
			holder.waitFrames(1);
			frames.add(first.getSpriteNumber());
		}
		Bitmap shot = holder.screen();
		view.surfaceDestroyed(holder);

		assertEquals(2, TestFields.get(view, "total_sprites"));
		assertNotEquals(x, x(first));
		assertTrue(frames.size() > 1);
		assertEquals(colour(R.drawable.fondo_animado), shot.getPixel(162, 200));
		assertTrue(count(shot, BitmapFactory.decodeResource(context.getResources(), R.drawable.fondo_mascara)
			.getPixel(0, H - 1)) > W * H / 2);
		int enemies = 0;
		for (int n = 0; n < 4; n++) enemies += count(shot, colour(R.drawable.enemy_0 + n));
		assertTrue(enemies > 0);
		// 840 pixels is six digits of a 10 by 14 glyph, all zero, for a score of 0.
		assertEquals(6 * 10 * 14, count(shot, colour(R.drawable.numero_0)));
		// The count must exceed half the area of three 14 by 14 moons, 294 pixels.
		assertTrue(count(shot, colour(R.drawable.moon)) > 3 * 14 * 14 / 2);
	}

	@Test
	public void aTapHitsEveryEnemyUnderTheFingerAndExplodesOnce() throws Exception {
		EarthAttackView view = game();
		EarthAttackSprite first = enemy(view, 0), second = enemy(view, 1);
		second.setPositionX(x(first));
		second.setPositionY((Integer) TestFields.get(first, "posicion_y"));
		int x = x(first);
		tap(view, first);
		// Two stacked enemies at 5 points each give 10 from one tap.
		assertEquals(10, TestFields.get(view, "points"));
		assertFalse(first.getActivo() || second.getActivo());
		assertTrue(shadowOf((SoundPool) TestFields.get(view, "sonido")).wasResourcePlayed(R.raw.explosion));

		view.processWorld();
		assertTrue(first.getActivo());
		assertNotEquals(x, x(first));
		int explosion = 0;
		// The explosion lasts 14 processWorld calls, and the cap of 100 keeps a stuck flag from
		// looping forever.
		while ((Boolean) TestFields.get(view, "show_explosion") && explosion < 100) {
			view.processWorld();
			explosion++;
		}
		assertEquals(14, explosion);

		first.setPositionY(-100);
		second.setPositionY(-100);
		// The bottom-left corner hits nothing, yet the tap still shows an explosion without
		// scoring.
		tap(view, 0, H - 1);
		assertEquals(10, TestFields.get(view, "points"));
		assertTrue((Boolean) TestFields.get(view, "show_explosion"));
	}

	@Test
	public void theLevelRisesWhenTheOldScoreIsANonzeroMultipleOf200() throws Exception {
		EarthAttackView view = game();
		enemy(view, 1).setPositionY(-100);
		tap(view, enemy(view, 0));
		// From an old score of 0 the level stays 2; from 200 it rises to 3, and the tap adds 5,
		// giving 205.
		assertEquals(2, TestFields.get(view, "level"));
		TestFields.set(view, "points", 200);
		tap(view, enemy(view, 0));
		assertEquals(3, TestFields.get(view, "level"));
		assertEquals(205, TestFields.get(view, "points"));
		// Level 3 loads a third enemy.
		for (long end = System.currentTimeMillis() + 5000; (Integer) TestFields.get(view, "total_sprites") < 3
				&& System.currentTimeMillis() < end;)
			view.updatePhisycs();
		assertEquals(3, TestFields.get(view, "total_sprites"));
	}

	@Test
	public void anEscapeCostsALifeAndNoLivesEndTheGame() throws Exception {
		EarthAttackView view = game();
		EarthAttackSprite first = enemy(view, 0);
		// An enemy set past the right edge costs no life here and comes back on screen.
		first.setPositionX(W + 1);
		view.processWorld();
		assertEquals(3, TestFields.get(view, "numVidas"));
		assertTrue(first.getActivo());
		assertTrue(x(first) <= W);

		// With 35 points and the last life lost, the game-over screen shows 000035: four zeros,
		// one 3 and one 5 in 24 by 36 digits.
		TestFields.set(view, "points", 35);
		view.processWorld();
		TestFields.set(view, "numVidas", 1);
		first.setPositionX(-100);
		view.processWorld();
		view.processWorld();
		assertEquals(0, TestFields.get(view, "numVidas"));
		assertTrue(count(screen, colour(R.drawable.texto_game_over)) >= 200 * 40);
		assertEquals(4 * 24 * 36, count(screen, colour(R.drawable.yellow_big_0)));
		assertEquals(24 * 36, count(screen, colour(R.drawable.yellow_big_3)));
		assertEquals(24 * 36, count(screen, colour(R.drawable.yellow_big_5)));

		// After game over a tap scores nothing and shows no explosion.
		tap(view, enemy(view, 1));
		assertEquals(35, TestFields.get(view, "points"));
		assertFalse((Boolean) TestFields.get(view, "show_explosion"));
	}

	@Test
	public void pauseStopsTheLoopAndANewSurfaceGoesOn() throws Exception {
		ActivityController<EarthAttackActivity> activity = Robolectric.buildActivity(EarthAttackActivity.class).setup();
		activity.pause().resume();
		EarthAttackView view = BitmapSurfaceHolder.gameView(activity.get());
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(W, H);
		view.surfaceCreated(holder);
		view.surfaceChanged(holder, 0, W, H);
		holder.waitFrames(2);
		EarthAttackThread thread = view.getThread();
		TestFields.set(view, "points", 35);

		// Pausing sets STATE_PAUSE, and the thread must end within five seconds.
		activity.pause();
		assertEquals(EarthAttackThread.STATE_PAUSE, thread.getStatus());
		thread.join(5000);
		assertFalse(thread.isAlive());
		// Resuming while the surface still exists starts a new thread that draws.
		activity.resume();
		int frames = holder.frames;
		holder.waitFrames(2);
		assertTrue(holder.frames >= frames + 2);
		assertNotSame(thread, view.getThread());

		// If the surface is destroyed while paused, resume starts no thread, the next
		// surfaceCreated does, and the score survives.
		thread = view.getThread();
		activity.pause();
		thread.join(5000);
		view.surfaceDestroyed(holder);
		activity.resume();
		assertFalse(thread.isAlive());
		assertSame(thread, view.getThread());
		view.surfaceCreated(holder);
		holder.waitFrames(2);
		assertNotSame(thread, view.getThread());
		assertTrue(view.getThread().isAlive());
		assertEquals(35, TestFields.get(view, "points"));
		view.surfaceDestroyed(holder);
		assertFalse(view.getThread().isAlive());

		// Destroying the activity frees the enemies and drops the thread.
		activity.destroy();
		assertNull(TestFields.get(view, "enemies"));
		assertNull(view.getThread());
	}

	@Test
	public void anEnemyLeavesOnEitherSide() {
		EarthAttackSprite enemy = new EarthAttackSprite(context, new String[]{"enemy_0"});
		enemy.setCanvasSize(W, H);
		// Each row gives a start x, a direction, and 1 if the 32-wide enemy must stay active.
		// Moving right from W + 1 or left from -33 costs a life, while W heading left or -32
		// heading right stays.
		int[][] cases = {{W + 1, 1, 0}, {-33, -1, 0}, {W, -1, 1}, {-32, 1, 1}};
		for (int[] c : cases) {
			enemy.initializeSprite();
			enemy.setLostLife(false);
			enemy.setPositionX(c[0]);
			enemy.setDirectionX(c[1]);
			enemy.moveSprite();
			assertEquals(c[2] == 1, enemy.getActivo());
			assertEquals(c[2] == 0, enemy.getLostLife());
		}
	}
}
