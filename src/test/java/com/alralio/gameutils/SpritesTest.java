/*
 * Checks Sprites' three frame-advance modes and its hit rectangle on three enemy frames drawn to
 * an off-screen canvas. numero_sprite is read directly because the test shares the sprite's
 * package.
 */
package com.alralio.gameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpritesTest {
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

	private Sprites sprite(boolean animado) {
		return new Sprites(RuntimeEnvironment.getApplication(), new String[]{"enemy_0", "enemy_1", "enemy_2"}, "s", animado);
	}

	@Test
	public void roundAnimationLoopsAnimatedPlaysOnceOthersKeepTheirFrame() {
		Sprites round = sprite(false), once = sprite(true), still = sprite(false);
		round.setRoundAnimation(true);
		// The round sprite and the animado one both run 1, 2, 0, 1, while the third, with neither
		// mode, stays on frame 0.
		int[] roundFrames = {1, 2, 0, 1};
		int[] onceFrames = {1, 2, 0, 1};
		for (int it = 0; it < 4; it++) {
			round.process(canvas);
			once.process(canvas);
			still.process(canvas);
			assertEquals(roundFrames[it], round.numero_sprite);
			assertEquals(onceFrames[it], once.numero_sprite);
			assertEquals(0, still.numero_sprite);
			// Only the animado sprite raises its flag, from its third call, when the index wraps.
			assertEquals(it >= 2, once.getFinAnimacion());
			assertFalse(round.getFinAnimacion() || still.getFinAnimacion());
		}
		once.setFinAnimacion(false);
		assertFalse(once.getFinAnimacion());
	}

	@Test
	public void checkClickHoldsOnlyTheFrameRectangle() {
		// A 32 by 32 frame at (10, 20) covers x 10 to 41 and y 20 to 51, and every neighbour
		// outside that rectangle misses.
		Sprites s = sprite(false);
		s.setPositionX(10);
		s.setPositionY(20);
		assertEquals(32, s.getWidth());
		assertTrue(s.checkClick(10, 20));
		assertTrue(s.checkClick(41, 51));
		assertFalse(s.checkClick(9, 30));
		assertFalse(s.checkClick(42, 30));
		assertFalse(s.checkClick(20, 19));
		assertFalse(s.checkClick(20, 52));
	}
}
