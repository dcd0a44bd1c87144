package lanrono.galaxy_s4_s5_live_wallpaper.bean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;

/**
 * An attractor: it pulls every bubble towards itself with its power and is drawn as a small solid
 * circle of its radius.
 */
public class GravityObject extends UniverseObject {
	/** How strongly this attractor pulls the bubbles. */
	public float power;

	public GravityObject() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawCircle(x, y, radius, paint);
	}

	@Override
	public void setAlpha(int arg0) {

	}

	@Override
	public void setColorFilter(ColorFilter arg0) {

	}

	@Override
	public int getOpacity() {
		return 0;
	}
}
