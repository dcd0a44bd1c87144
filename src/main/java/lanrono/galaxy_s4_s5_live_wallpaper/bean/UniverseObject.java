package lanrono.galaxy_s4_s5_live_wallpaper.bean;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Shared position, motion and style state for drawable universe objects; subclasses pick the shape
 * and draw it.
 */
public abstract class UniverseObject extends Drawable{
	/** X and Y position of the bubble on screen. */
	public float x, y;
	
	/** Rotation of this bubble. */
	public float rotation = 0.0f;
	
	/** The speed of this bubble in 2D on the screen. */
	public float velx, vely;
	
	/** The radius of this bubble on the screen. */
	public float radius;
	
	/** Whether the bubble has been destroyed or not. */
	public boolean destroyed = false;

	/**
	 * The shape to be drawn on the screen, 
	 * 1 = Cross, 2 = Triangle, 3 = Double ring,
	 * 4 = Bitmap, any other value = Circle
	 */
	protected int shape;
	
	/**
	 * The paint colour and style object for this bubble. 
	 */
	protected Paint paint;
	
}
