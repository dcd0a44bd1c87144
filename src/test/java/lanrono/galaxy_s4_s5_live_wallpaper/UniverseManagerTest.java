/*
 * Runs single steps of UniverseManager on one bubble in a 1080 by 1920 screen. Each test starts
 * from an emptied universe, since its lists and repulsor are static.
 */
package lanrono.galaxy_s4_s5_live_wallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanrono.galaxy_s4_s5_live_wallpaper.bean.GravityObject;
import lanrono.galaxy_s4_s5_live_wallpaper.bean.SpaceObject;
import lanrono.galaxy_s4_s5_live_wallpaper.core.ApplicationManager;
import lanrono.galaxy_s4_s5_live_wallpaper.core.UniverseManager;

@RunWith(RobolectricTestRunner.class)
public class UniverseManagerTest {
	private SpaceObject bubble;

	@Before
	public void setUp() {
		ApplicationManager.SCREEN_W = 1080;
		ApplicationManager.SCREEN_H = 1920;
		LeafFallingService.bubbleBitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		UniverseManager.initialize();
		bubble = new SpaceObject(RuntimeEnvironment.getApplication(), 0);
		UniverseManager.queueSpaceObject(bubble);
	}

	@Test
	public void aBubbleOnTheAttractorAndUnderTheFingerStaysPut() {
		GravityObject attractor = new GravityObject();
		attractor.power = 10;
		// Bubble, attractor and finger share one point, so both distances are zero and accelerate
		// adds nothing.
		attractor.x = bubble.x = UniverseManager.repulsorX = 540;
		attractor.y = bubble.y = UniverseManager.repulsorY = 960;
		UniverseManager.queueGravityObject(attractor);
		UniverseManager.repulsorPower = 50;
		UniverseManager.repulsorActive = true;
		UniverseManager.updateUniverse();
		assertEquals(540, bubble.x, 0);
		assertEquals(960, bubble.y, 0);
	}

	@Test
	public void bubblesStayOnTheScreen() {
		// The repulsor fields are static and initialize does not reset them, so an earlier test
		// may have left the repulsor on.
		UniverseManager.repulsorActive = false;
		bubble.x = 1075;
		bubble.y = 5;
		bubble.velx = 100;
		bubble.vely = -100;
		UniverseManager.updateUniverse();
		// For x, velx 100 is damped to 95, and 1075 + 95 = 1170 is clamped to 1080. For y, vely is
		// damped to -95, and 5 - 95 = -90 is clamped to 0.
		assertEquals(1080, bubble.x, 0);
		assertEquals(0, bubble.y, 0);
	}
}
