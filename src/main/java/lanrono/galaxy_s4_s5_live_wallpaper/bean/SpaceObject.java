/*
 * Builds a bubble sprite sized to the device's physical screen and draws it at the position
 * inherited from UniverseObject. The constructor takes the shared bubbleBitmap from
 * LeafFallingService and rescales it to 100 or 70 pixels square. It then shrinks that by a random
 * factor into scaled. Since the constructor sets shape to 4, draw uses the bitmap branch unless
 * shape is later reassigned. The other branches draw line shapes centred on x,y with paint.
 */
package lanrono.galaxy_s4_s5_live_wallpaper.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Random;

import lanrono.galaxy_s4_s5_live_wallpaper.LeafFallingService;

public class SpaceObject extends UniverseObject{
	float velocity;
	Bitmap bubble;
	float xInches,yInches;
	double diagonalInches;
	float scaleRate;
	Bitmap scaled;
	 int width;
	 int height;
	Path path;

	/**
	 * Create a new bubble with a random scale, sized for the screen.
	 */
	public SpaceObject(Context context, int bubbleType) {



		Random rand = new Random();
		// nextFloat gives [0, 1), so this is [0, 0.9); anything at or below 0.3 becomes 0.5, e.g.
		// 0.2 becomes 0.5 while 0.6 stays.
		scaleRate = rand.nextFloat() * 0.9f;
		if(scaleRate <= 0.3){
			scaleRate = 0.5f;
		}

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		// Pixels divided by dots per inch gives physical inches, e.g. 1920 px at 480 dpi is 4
		// inches tall.
		yInches= dm.heightPixels/dm.ydpi;
		xInches= dm.widthPixels/dm.xdpi;
		diagonalInches = Math.sqrt(xInches*xInches+yInches*yInches);

		bubble = LeafFallingService.bubbleBitmap;

		// Both conditions are needed for 100 px; an API 19 device with a 3.5 inch diagonal still
		// gets 70 px.
		if(Build.VERSION.SDK_INT >= 19 && diagonalInches >= 4.0){
			//larger screens
			bubble = Bitmap.createScaledBitmap(bubble, 100, 100, true);
		}else{
			//smaller screens
			bubble = Bitmap.createScaledBitmap(bubble, 70, 70, true);
		}

		// Passing true to copy asks for a mutable bitmap.
		bubble = bubble.copy(bubble.getConfig(), true);
		 // Truncates to int, e.g. 100 px at scale 0.5 gives 50.
		 width = (int) (bubble.getWidth() * scaleRate);
		 height = (int) (bubble.getHeight() * scaleRate);

		// createScaledBitmap rejects a zero dimension, so this falls back to the unscaled size.
		if (width == 0 || height == 0) {
			width = bubble.getWidth();
			height = bubble.getHeight();
		}
		scaled = Bitmap.createScaledBitmap(bubble, width, height, true);

		shape = 4 ;// 1=Cross, 2=Triangle, 3=Double ring, 4=Bitmap

		path = new Path();

	}


	@Override
	public void draw(Canvas canvas) {
		// Check which shape this instance has and draw accordingly
		switch (shape) {

		case 1: {// Cross outline

			canvas.drawLine(x-(radius/2), y-(radius/2), x-(radius/2), y-(radius), paint);
			canvas.drawLine(x-(radius/2), y-(radius), x+(radius/2), y-(radius), paint);
			canvas.drawLine(x+(radius/2), y-(radius), x+(radius/2), y-(radius/2), paint);
			canvas.drawLine(x+(radius/2), y-(radius/2), x+(radius), y-(radius/2), paint);

			canvas.drawLine(x+(radius), y-(radius/2), x+(radius), y+(radius/2), paint);
			canvas.drawLine(x+(radius), y+(radius/2), x+(radius/2), y+(radius/2), paint);

			canvas.drawLine(x+(radius/2), y+(radius/2), x+(radius/2), y+(radius), paint);
			canvas.drawLine(x+(radius/2), y+(radius), x-(radius/2), y+(radius), paint);
			canvas.drawLine(x-(radius/2), y+(radius), x-(radius/2), y+(radius/2), paint);
			canvas.drawLine(x-(radius/2), y+(radius/2), x-(radius), y+(radius/2), paint);

			canvas.drawLine(x-(radius), y+(radius/2), x-(radius), y-(radius/2), paint);
			canvas.drawLine(x-(radius), y-(radius/2), x-(radius/2), y-(radius/2), paint);


			break;}
		case 2: {//Triangle/Wedge

			canvas.drawLine(x-radius, y+radius, x, y-radius, paint);
			canvas.drawLine(x, y-radius, x+radius, y+radius, paint);
			canvas.drawLine(x+radius, y+radius, x-radius, y+radius, paint);
			break;
		}

		case 3:
			canvas.drawCircle(x,y,radius,paint);
			canvas.drawCircle(x,y,radius*1.4f,paint); 
			break;

		case 4:

			// Half the summed velocity over ten, made positive, plus one, e.g. velx 20, vely -40
			// gives |-1| + 1 = 2.
			velocity = Math.abs(((velx+vely)/2)/10)+1;

			// Here x,y is the bitmap's top-left corner, not its centre as in the other shapes.
			canvas.drawBitmap(scaled,x,y, paint);

			break;



		default:// Circle
			velocity = Math.abs(((velx+vely)/2)/10)+1;
			canvas.drawCircle(x,y,radius+velocity,paint);
			canvas.drawCircle(x,y,radius+velocity,paint);
			break;
		}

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
