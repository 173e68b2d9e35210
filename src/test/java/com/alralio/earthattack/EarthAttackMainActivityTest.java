/*
 * Drives the menu, game and web-page activities under Robolectric and checks what each one starts
 * or shows. The menu's buttons and premium offer, the intents from Play and More, the page and
 * link routing for each web action, when interstitials appear and how their polling threads end,
 * and what a premium package leaves out are all covered. Activities come from start, started
 * intents come back through nextStarted, and private state is read through TestFields, so renaming
 * those game fields breaks these tests.
 */
package com.alralio.earthattack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EarthAttackMainActivityTest {
	private static final String MORE = "http://www.gamesite.example/arkandroid/more.php?actual=3";

	/**
	 * Runs the main looper's pending tasks first, so a click's posted work has started its
	 * activity, then takes the next recorded started intent, or null when there is none.
	 */
	private static Intent nextStarted() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void menuShowsPlayMoreAndThePremiumOffer() {
		Activity menu = start(EarthAttackMainActivity.class, null);
		assertEquals("Play", ((Button) menu.findViewById(R.id.boton_1)).getText().toString());
		assertEquals("More", ((Button) menu.findViewById(R.id.boton_4)).getText().toString());

		// The free package name does not end in premium, so doChecks shows the offer, and its
		// store URI appends premium to the app name.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.alralio.earthattackpremium", store.getDataString());

		start(EarthAttackMainActivity.class, null);
		offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertNull(nextStarted());
		assertFalse(offer.isShowing());

		// With checkActivities(true), starting an intent that no activity resolves throws
		// ActivityNotFoundException. doChecks catches it, so the click does not fail and nothing
		// is recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		start(EarthAttackMainActivity.class, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertNull(nextStarted());
	}

	@Test
	public void playStartsTheGameWithTheBannerAtTheBottom() {
		start(EarthAttackMainActivity.class, null).findViewById(R.id.boton_1).performClick();
		Intent play = nextStarted();
		assertEquals(EarthAttackActivity.class.getName(), play.getComponent().getClassName());

		Activity game = start(EarthAttackActivity.class, play);
		// gameView finds the game view under the banner, and its parent is the layout that holds
		// both.
		ViewGroup layout = (ViewGroup) BitmapSurfaceHolder.gameView(game).getParent();
		AdView banner = (AdView) layout.getChildAt(1);
		// A RelativeLayout rule keeps the banner at the bottom. After layout its bottom edge
		// equals the layout's height, and its 50-pixel height comes from AdSize.BANNER.
		assertEquals(RelativeLayout.TRUE,
			((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(layout.getHeight(), banner.getBottom());
		assertEquals(50, banner.getHeight());
	}

	@Test
	public void moreOpensTheMoreGamesPage() {
		// More sends the action other, which the web activity maps to the more-games page.
		start(EarthAttackMainActivity.class, null).findViewById(R.id.boton_4).performClick();
		Intent more = nextStarted();
		assertEquals("other", more.getStringExtra("action"));
		WebView page = start(EarthAttackWebViewsActivity.class, more).findViewById(R.id.webView1);
		assertEquals(MORE, shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void webPagesByActionAndTheirLinks() {
		// Each row pairs an action extra with the URL the web activity must have loaded last. The
		// action doubles as the assertion message, so a failure names its row.
		String[][] pages = {
			{"hiscores", "http://www.gamesite.example/arkandroid/hiscores.html"},
			{"story", "http://www.gamesite.example/arkandroid/story.html"},
			{"market", ""}};
		for (String[] page : pages) {
			Intent intent = new Intent().putExtra("action", page[0]);
			WebView view = start(EarthAttackWebViewsActivity.class, intent).findViewById(R.id.webView1);
			assertEquals(page[0], page[1], shadowOf(view).getLastLoadedUrl());
		}

		WebView view = start(EarthAttackWebViewsActivity.class, new Intent().putExtra("action", "other"))
			.findViewById(R.id.webView1);
		// A market link becomes a store intent instead of a page load, so the view stays on the
		// more-games page, and returning true tells the WebView the client handled it.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=x"));
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=x", store.getDataString());
		assertEquals(MORE, shadowOf(view).getLastLoadedUrl());

		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/"));
		assertEquals("http://other.example/", shadowOf(view).getLastLoadedUrl());
		assertNull(nextStarted());

		// Once no activity resolves market links, the client still returns true and loads nothing,
		// leaving the previous page in place.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=x"));
		assertEquals("http://other.example/", shadowOf(view).getLastLoadedUrl());
	}

	/**
	 * The menu shows its interstitial off the test thread, so this polls stopSplash for up to ten
	 * seconds. A shown ad is no longer ready, because show clears ready.
	 */
	private static InterstitialAd shownInterstitial(Activity menu) throws Exception {
		for (long end = System.currentTimeMillis() + 10000;
				!(Boolean) TestFields.get(menu, "stopSplash") && System.currentTimeMillis() < end;)
			Thread.sleep(10);
		assertTrue("interstitial shown", (Boolean) TestFields.get(menu, "stopSplash"));
		InterstitialAd ad = (InterstitialAd) TestFields.get(menu, "interstitial");
		assertFalse(ad.isReady());
		return ad;
	}

	@Test
	public void interstitialOnTheFirstAndThirdResume() throws Exception {
		ActivityController<EarthAttackMainActivity> menu = Robolectric.buildActivity(EarthAttackMainActivity.class).setup();
		InterstitialAd first = shownInterstitial(menu.get());

		// The second resume keeps the same ad object, while the third makes and shows a new one.
		menu.pause().resume();
		assertSame(first, TestFields.get(menu.get(), "interstitial"));

		menu.pause().resume();
		assertNotSame(first, shownInterstitial(menu.get()));
	}

	/** A menu whose interstitial is ready only when the test says, noting each thread that polls it. */
	public static class SlowAdMenu extends EarthAttackMainActivity {
		final Set<Thread> pollers = ConcurrentHashMap.newKeySet();
		volatile boolean ready = false;
		/**
		 * Replaces the ad check, records the polling thread and answers with ready, so the test
		 * decides when a poll ends.
		 */
		@Override public boolean showInterstitial() { pollers.add(Thread.currentThread()); return ready; }
	}

	/** Waits, at most three seconds, until so many threads have polled and so many of them are alive. */
	private static long alivePollers(SlowAdMenu menu, int polled, long alive) throws InterruptedException {
		// A value of -1 means fewer than polled threads have been seen yet, so the loop keeps
		// waiting. The last count is returned so that a timeout shows what was seen: with 2 and 1,
		// both threads must be recorded and exactly one still running.
		long now = -1;
		for (long end = System.currentTimeMillis() + 3000; now != alive && System.currentTimeMillis() < end; Thread.sleep(10))
			now = menu.pollers.size() < polled ? -1 : menu.pollers.stream().filter(Thread::isAlive).count();
		return now;
	}

	@Test
	public void pollingEndsWhenANewPollStartsTheAdShowsOrTheMenuCloses() throws Exception {
		ActivityController<SlowAdMenu> menu = Robolectric.buildActivity(SlowAdMenu.class).setup();
		// Setup is the first resume and this makes the third, so two pollers start, and the first
		// must end once the second begins.
		menu.pause().resume().pause().resume();
		assertEquals(1, alivePollers(menu.get(), 2, 1));
		menu.get().ready = true;
		assertEquals(0, alivePollers(menu.get(), 2, 0));

		menu.get().ready = false;
		// These calls make the fifth resume, which starts a third poller; destroying the menu must
		// then stop it.
		menu.pause().resume().pause().resume();
		assertEquals(1, alivePollers(menu.get(), 3, 1));
		menu.destroy();
		assertEquals(0, alivePollers(menu.get(), 3, 0));
	}

	private static final String PREMIUM = "com.alralio.earthattackpremium";

	public static class PremiumMenu extends EarthAttackMainActivity {
		@Override public String getPackageName() { return PREMIUM; }
	}

	public static class PremiumGame extends EarthAttackActivity {
		@Override public String getPackageName() { return PREMIUM; }
	}

	/** The premium package, whose drawables stand under the free package's names here. */
	private static class PremiumContext extends ContextWrapper {
		private final Resources resources;

		PremiumContext(Context base) {
			super(base);
			Resources free = base.getResources();
			resources = new Resources(free.getAssets(), free.getDisplayMetrics(), free.getConfiguration()) {
				@Override public int getIdentifier(String name, String type, String pkg) {
					return super.getIdentifier(name, type, base.getPackageName());
				}
			};
		}

		@Override public String getPackageName() { return PREMIUM; }
		@Override public Resources getResources() { return resources; }
	}

	@Test
	public void premiumBuildHasNoAdsNoOfferAndItsOwnEnemies() throws Exception {
		ActivityController<PremiumMenu> menu = Robolectric.buildActivity(PremiumMenu.class).setup();
		menu.pause().resume();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(TestFields.get(menu.get(), "interstitial"));

		// With no banner, the game view is the content's direct child.
		Activity game = start(PremiumGame.class, null);
		assertSame(BitmapSurfaceHolder.gameView(game),
			((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));

		// updatePhisycs is called once by hand with no surface, which is enough to load the first
		// enemy.
		EarthAttackView view = new EarthAttackView(new PremiumContext(RuntimeEnvironment.getApplication()));
		view.updatePhisycs();
		EarthAttackSprite enemy = ((EarthAttackSprite[]) TestFields.get(view, "enemies"))[0];
		assertEquals(5, ((Bitmap[]) TestFields.get(enemy, "sprites")).length);
	}
}
