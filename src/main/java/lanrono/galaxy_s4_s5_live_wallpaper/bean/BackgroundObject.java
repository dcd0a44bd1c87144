/*
 * Holds no state or behavior; its only member is a no-argument constructor.
 */
package lanrono.galaxy_s4_s5_live_wallpaper.bean;

public class BackgroundObject {

	public BackgroundObject() {
	}

}
