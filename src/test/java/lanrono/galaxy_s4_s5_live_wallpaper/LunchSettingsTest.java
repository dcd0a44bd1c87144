/*
 * Builds the launcher activity through setup(), presses its buttons and reads back the intent each
 * press starts. It checks the store links, the settings screen, the live wallpaper preview and the
 * grid. It also checks the animations and the single interstitial shown on opening.
 */
package lanrono.galaxy_s4_s5_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class LunchSettingsTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets a fresh activity.
	 */
	private final ActivityController<LunchSettings> controller = Robolectric.buildActivity(LunchSettings.class).setup();
	private final LunchSettings activity = controller.get();

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// Removes the intent it returns, so each click is read on its own.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String store(String app) {
		return "https://play.google.com/store/apps/details?id=lanrono." + app;
	}

	@Test
	public void opensWithAnimationsAndShowsOneInterstitial() throws Exception {
		assertNotNull(activity.findViewById(R.id.adView));
		// Both views of a pair share one static animation object, which assertSame checks by
		// identity.
		assertSame(LunchSettings.shake, activity.findViewById(R.id.shivaButton).getAnimation());
		assertSame(LunchSettings.shake, activity.findViewById(R.id.shivaShakeText).getAnimation());
		assertSame(LunchSettings.shake1, activity.findViewById(R.id.ImageButton01).getAnimation());
		assertSame(LunchSettings.shake1, activity.findViewById(R.id.ImageButton02).getAnimation());
		// The load report that InterstitialAd posts to the main looper has run by the time setup()
		// returns.
		assertEquals("the loaded interstitial is shown", 1, activity.adId);

		controller.pause().resume();
		// The field is private, so reflection reads it. Null shows that resuming did not request
		// another ad.
		java.lang.reflect.Field interstitial = LunchSettings.class.getDeclaredField("interstitial");
		interstitial.setAccessible(true);
		assertNull("no interstitial is requested after one was shown", interstitial.get(activity));
	}

	@Test
	public void promoButtonsOpenTheirStorePages() {
		Intent first = click(R.id.shivaButton);
		assertEquals(Intent.ACTION_VIEW, first.getAction());
		assertEquals(store("my_photo_gravity_live_wallpaper"), first.getDataString());
		assertEquals(store("autoshaketouch_wallpapaer"), click(R.id.ImageButton01).getDataString());
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		Intent intent = click(R.id.rate);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(store("galaxy_s4_s5_live_wallpaper"), intent.getDataString());
	}

	@Test
	public void settingsButtonAndMenuOpenThePreferences() {
		ComponentName settings = new ComponentName(activity, GravityPreferenceActivity.class);
		assertEquals(settings, click(R.id.settings).getComponent());

		// RoboMenu holds the inflated items, so the settings item can be found and selected
		// directly.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.action_settings));
		assertEquals(settings, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void setAsPreviewsThisLiveWallpaper() {
		Intent intent = click(R.id.setas);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		// The extra names this app's own wallpaper service, so the picker opens on it.
		assertEquals(new ComponentName(activity, LeafFallingService.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void moreOpensTheGrid() {
		assertEquals(new ComponentName(activity, GridViewExampleActivity.class), click(R.id.more).getComponent());
	}
}
