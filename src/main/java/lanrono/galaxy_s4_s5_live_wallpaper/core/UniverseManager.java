package lanrono.galaxy_s4_s5_live_wallpaper.core;

import java.util.ArrayList;
import java.util.List;

import lanrono.galaxy_s4_s5_live_wallpaper.bean.GravityObject;
import lanrono.galaxy_s4_s5_live_wallpaper.bean.SpaceObject;

/**
 * The universe held in static fields shared by all code: the bubbles, the attractors and the touch
 * repulsor, advanced one step at a time by updateUniverse.
 */
public class UniverseManager {
	/** Velocity kept from one step to the next; the rest is lost, so bubbles settle. */
	private static final float DAMPING = 0.95f;
	/** Distance in pixels at which the repulsor's push has fallen to half of its strength. */
	private static final float REPULSOR_REACH = 100.0f;

	public static List<SpaceObject> spaceObjects = new ArrayList<SpaceObject>();
	public static List<GravityObject> gravityObjects = new ArrayList<GravityObject>();

	/** Position and strength of the finger that pushes bubbles away while active. */
	public static float repulsorX, repulsorY, repulsorPower;
	public static boolean repulsorActive = false;

	/** Empties the universe. */
	public static void initialize() {
		spaceObjects.clear();
		gravityObjects.clear();
	}

	public static void queueSpaceObject(SpaceObject spaceObject) {
		spaceObjects.add(spaceObject);
	}

	public static void queueGravityObject(GravityObject gravityObject) {
		gravityObjects.add(gravityObject);
	}

	/**
	 * One step: each bubble is pulled towards each attractor by its power (a tenth of it a step,
	 * whatever the distance), pushed away from the active repulsor by a tenth of repulsorPower,
	 * falling off with distance, then moved by its velocity and kept within the screen. A bubble sitting on an
	 * attractor or under the finger has no direction to go, so that force is skipped.
	 */
	public static void updateUniverse() {
		for (SpaceObject so : spaceObjects) {
			if (so.destroyed) {
				continue;
			}
			for (GravityObject go : gravityObjects) {
				if (!go.destroyed) {
					accelerate(so, go.x - so.x, go.y - so.y, go.power / 10, 0);
				}
			}
			if (repulsorActive) {
				accelerate(so, so.x - repulsorX, so.y - repulsorY, repulsorPower / 10, REPULSOR_REACH);
			}
			so.velx *= DAMPING;
			so.vely *= DAMPING;
			so.x = Math.max(0, Math.min(ApplicationManager.SCREEN_W, so.x + so.velx));
			so.y = Math.max(0, Math.min(ApplicationManager.SCREEN_H, so.y + so.vely));
		}
	}

	/**
	 * Adds strength to the bubble's velocity along (dx, dy), nothing when that is zero. With a
	 * reach above 0, the strength falls off with distance, to half of it at that reach.
	 */
	private static void accelerate(SpaceObject so, float dx, float dy, float strength, float reach) {
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		if (distance > 0) {
			float acceleration = reach > 0 ? strength * reach / (distance + reach) : strength;
			so.velx += dx / distance * acceleration;
			so.vely += dy / distance * acceleration;
		}
	}
}
