package lanrono.galaxy_s4_s5_live_wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lanrono.galaxy_s4_s5_live_wallpaper.bean.GravityObject;
import lanrono.galaxy_s4_s5_live_wallpaper.bean.SpaceObject;
import lanrono.galaxy_s4_s5_live_wallpaper.core.UniverseManager;

/**
 * The start: plays Android's part under Robolectric. It opens LunchSettings as the launcher does,
 * attaches LeafFallingService as the wallpaper picker does, lets the draw loop run and prints what
 * it sees; the surface is written to target/wallpaper.png. Run with mvn -q test -Dtest=WallpaperHost.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {
	static final int W = 1080, H = 1920;

	/** The engine that the service made, and the bitmap behind its surface. */
	static WallpaperService.Engine engine;
	static Bitmap surface;
	static Canvas canvas;

	public static class RecordingService extends LeafFallingService {
		@Override
		public Engine onCreateEngine() {
			engine = super.onCreateEngine();
			// Robolectric's surface has no size: give its canvas one before the system draws on it.
			try {
				java.lang.reflect.Field drawingAllowed = Engine.class.getDeclaredField("mDrawingAllowed");
				drawingAllowed.setAccessible(true);
				drawingAllowed.setBoolean(engine, true);
				canvas = engine.getSurfaceHolder().lockCanvas();
				canvas.setBitmap(surface = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888));
				engine.getSurfaceHolder().unlockCanvasAndPost(canvas);
				drawingAllowed.setBoolean(engine, false);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			return engine;
		}
	}

	/** Binds and attaches the service as the system does (onCreateEngine above sizes the surface), then shows it. */
	static WallpaperService.Engine attach() throws Exception {
		attach(RecordingService.class);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Binds and attaches the service as the system does; its onCreateEngine keeps the engine in the field above. */
	static void attach(Class<? extends LeafFallingService> serviceClass) throws Exception {
		LeafFallingService service = Robolectric.buildService(serviceClass).create().get();
		IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
				.attach(new IWallpaperConnection.Stub() {
					public void attachEngine(android.service.wallpaper.IWallpaperEngine e, int d) {}
					public void engineShown(android.service.wallpaper.IWallpaperEngine e) {}
					public android.os.ParcelFileDescriptor setWallpaper(String name) { return null; }
					public void onWallpaperColorsChanged(android.app.WallpaperColors c, int d) {}
					public void onLocalWallpaperColorsChanged(android.graphics.RectF a, android.app.WallpaperColors c, int d) {}
				}, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false, W, H, new Rect(),
						Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the draw loop for about that many frames (one a millisecond). */
	static void frames(int count) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(count));
	}

	/** Mean distance of the bubbles from the first attractor. */
	static double meanDistance() {
		GravityObject attractor = UniverseManager.gravityObjects.get(0);
		double sum = 0;
		for (SpaceObject so : UniverseManager.spaceObjects) {
			sum += Math.hypot(so.x - attractor.x, so.y - attractor.y);
		}
		return sum / UniverseManager.spaceObjects.size();
	}

	@Test
	public void start() throws Exception {
		LunchSettings launcher = Robolectric.buildActivity(LunchSettings.class).setup().get();
		System.out.println("Launcher buttons:");
		print(launcher.findViewById(android.R.id.content), "  ");

		attach();
		System.out.println("Bubbles: " + UniverseManager.spaceObjects.size() + ", attractors: "
				+ UniverseManager.gravityObjects.size() + " at (" + UniverseManager.gravityObjects.get(0).x + ", "
				+ UniverseManager.gravityObjects.get(0).y + ")");
		System.out.printf("Mean distance from the attractor before: %.1f%n", meanDistance());
		frames(30);
		System.out.printf("Mean distance from the attractor after 30 frames: %.1f%n", meanDistance());
		try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
			surface.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Surface written to target/wallpaper.png");
	}

	private static void print(View view, String indent) {
		if (view instanceof TextView && view.getId() != View.NO_ID) {
			System.out.println(indent + view.getClass().getSimpleName() + " "
					+ view.getResources().getResourceEntryName(view.getId()) + " \"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof android.widget.ImageButton) {
			System.out.println(indent + "ImageButton " + view.getResources().getResourceEntryName(view.getId()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
