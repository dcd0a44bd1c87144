package lanrono.galaxy_s4_s5_live_wallpaper.core;

/**
 * Screen size held in static fields shared by all code.
 */
public class ApplicationManager {
	/** Width and height of the screen being drawn on. */
	public static int SCREEN_W, SCREEN_H;

}
