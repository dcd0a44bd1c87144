/*
 * Attaches LeafFallingService through WallpaperHost and lets the main looper run its draw loop. It
 * then checks the shared state in UniverseManager and the pixels drawn into the bitmap behind the
 * surface. Settings are committed to the default preferences, and touches and offsets go straight
 * to the engine.
 */
package lanrono.galaxy_s4_s5_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import lanrono.galaxy_s4_s5_live_wallpaper.bean.GravityObject;
import lanrono.galaxy_s4_s5_live_wallpaper.bean.SpaceObject;
import lanrono.galaxy_s4_s5_live_wallpaper.core.UniverseManager;

/** The wallpaper attached as the system attaches it (see WallpaperHost). */
@RunWith(RobolectricTestRunner.class)
public class LeafFallingServiceTest {
	/**
	 * The same default preferences the service reads; commit writes them at once, before the next
	 * step.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private static int pixel(int x, int y) {
		return WallpaperHost.surface.getPixel(x, y);
	}

	/**
	 * The shadow records each draw call made on the host's canvas, which the asserts read back.
	 */
	private static ShadowLegacyCanvas canvas() {
		return Shadow.extract(WallpaperHost.canvas);
	}

	private static void touch(WallpaperService.Engine engine, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Keeps its engine but leaves Robolectric's surface without a size, so loading the background fails. */
	public static class UnsizedService extends LeafFallingService {
		@Override
		public Engine onCreateEngine() {
			// Storing the engine lets frames and the asserts reach it. The surface stays unsized
			// because RecordingService's sizing step is not run.
			return WallpaperHost.engine = super.onCreateEngine();
		}
	}

	@Test
	public void aFailedLoadLeavesTheSurfaceUnlocked() throws Exception {
		WallpaperHost.attach(); // a running engine, whose bubble image (static) the next one shares
		WallpaperHost.attach(UnsizedService.class);
		WallpaperHost.frames(1);
		// Getting a canvas back shows that the frame whose load failed did not leave the surface
		// locked.
		assertNotNull(WallpaperHost.engine.getSurfaceHolder().lockCanvas());
	}

	@Test
	public void buildsTheChosenUniverseAndDrawsItFrameAfterFrame() throws Exception {
		// "2" is the third background and "0" the smallest quantity, 40 bubbles as checked below.
		prefs.edit().putString("background", "2").putString("quantity", "0").commit();
		WallpaperHost.attach();
		assertEquals(40, UniverseManager.spaceObjects.size());
		assertEquals(1, UniverseManager.gravityObjects.size());
		GravityObject attractor = UniverseManager.gravityObjects.get(0);
		// The attractor sits at the middle of the 1080 by 1920 surface.
		assertEquals(540, attractor.x, 0);
		assertEquals(960, attractor.y, 0);

		double before = WallpaperHost.meanDistance();
		WallpaperHost.frames(30);
		// After 30 steps the bubbles must on average be over 100 pixels closer to it.
		assertTrue(WallpaperHost.meanDistance() < before - 100);
		assertEquals("third background", Color.rgb(60, 30, 80), pixel(0, 0));
		assertTrue("the attractor", canvas().getCirclePaintHistoryCount() > 0);
		SpaceObject bubble = UniverseManager.spaceObjects.get(39);
		assertEquals("the first bubble image, on top", Color.rgb(235, 245, 255), pixel((int) bubble.x + 17, (int) bubble.y + 17));
	}

	@Test
	public void aFingerPushesBubblesAwayUntilLifted() throws Exception {
		WallpaperService.Engine engine = WallpaperHost.attach();
		SpaceObject bubble = UniverseManager.spaceObjects.get(0);
		touch(engine, MotionEvent.ACTION_DOWN, 1000, 1800);
		// The repulsor follows the move to (300, 310), 10 pixels below the bubble placed next.
		// Zeroed velocity leaves one step's forces alone to move it, and the push up must beat the
		// attractor's pull down.
		touch(engine, MotionEvent.ACTION_MOVE, 300, 310);
		bubble.x = 300;
		bubble.y = 300;
		bubble.velx = bubble.vely = 0;
		WallpaperHost.frames(1);
		assertTrue("pushed up, away from the finger", bubble.y < 300);

		// Lifting the finger ends the push, so only the attractor, lower down at y 960, acts.
		touch(engine, MotionEvent.ACTION_UP, 300, 310);
		bubble.y = 300;
		bubble.velx = bubble.vely = 0;
		WallpaperHost.frames(1);
		assertTrue("pulled down to the attractor", bubble.y > 300);
	}

	@Test
	public void swipingPansTheBackground() throws Exception {
		WallpaperService.Engine engine = WallpaperHost.attach();
		// An x offset of -1080 pixels is one screen width, so the 2160-wide background is drawn
		// shifted left by that much.
		engine.onOffsetsChanged(1, 0, 0.5f, 0, -1080, 0);
		// Clears the history so the description holds only the frame drawn after the offset.
		canvas().resetCanvasHistory();
		WallpaperHost.frames(1);
		// Robolectric's canvas copies bitmaps without its translation, but records where they go.
		assertTrue(canvas().getDescription().contains("drawable/bg_1 scaled to 2160 x 4320 scaled to 2160 x 1920 with filter true at (-1080,0)"));
	}

	@Test
	public void changedSettingsApplyWhileRunning() throws Exception {
		WallpaperService.Engine engine = WallpaperHost.attach();
		assertEquals(70, UniverseManager.spaceObjects.size());
		prefs.edit().putString("quantity", "2").commit();
		// Committing the quantity alone does not rebuild the universe; hiding and showing the
		// engine does.
		assertEquals(70, UniverseManager.spaceObjects.size());
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertEquals(100, UniverseManager.spaceObjects.size());

		prefs.edit().putString("bubble", "1").commit();
		assertEquals("second bubble", Color.rgb(255, 220, 40), LeafFallingService.bubbleBitmap.getPixel(16, 16));

		// With no bubbles, none can cover the pixel read at (0, 0).
		UniverseManager.spaceObjects.clear();
		prefs.edit().putString("background", "3").commit();
		// A new background shows on the next frame, without hiding and showing.
		WallpaperHost.frames(1);
		assertEquals("fourth background", Color.rgb(80, 25, 25), pixel(0, 0));
	}
}
