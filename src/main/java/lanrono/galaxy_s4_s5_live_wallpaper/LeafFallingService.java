/*
 * Runs a live wallpaper that draws a scrolling background bitmap with the gravity and bubble
 * objects held in UniverseManager, and lets touches push the bubbles around. The service creates a
 * WallpaperEngine. The engine reads three preference strings in onCreate and turns them into a
 * background bitmap, a shared bubble bitmap and a bubble count once the surface exists. It refills
 * the universe each time it becomes visible. Drawing runs as a Handler loop: draw() steps the
 * universe, paints everything, then reposts itself after 1 ms while visible, and touches drive
 * UniverseManager's repulsor fields.
 */
package lanrono.galaxy_s4_s5_live_wallpaper;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import lanrono.galaxy_s4_s5_live_wallpaper.bean.GravityObject;
import lanrono.galaxy_s4_s5_live_wallpaper.bean.SpaceObject;
import lanrono.galaxy_s4_s5_live_wallpaper.core.ApplicationManager;
import lanrono.galaxy_s4_s5_live_wallpaper.core.UniverseManager;

public class LeafFallingService extends WallpaperService {

    /**
     * Static, so it can be read without an engine reference; replaced on every "bubble" preference
     * change.
     */
    public static Bitmap bubbleBitmap;
    private WallpaperEngine myEngine;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        System.out.println("Service: onCreateEngine");
        // Each call replaces the reference held here with the newest engine.
        myEngine = new WallpaperEngine();
        return myEngine;
    }

    @Override
    public void onDestroy() {
        myEngine = null;
        super.onDestroy();
    }

    private class WallpaperEngine extends Engine implements
            SharedPreferences.OnSharedPreferenceChangeListener {

        private String backgroundFlag, bubbleTypeFlag, bubbleNumberFlag;
        private int widthOfCanvas;
        private int heightOfCanvas;
        private Bitmap currentBackgroundBitmap;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float bgX = 0.0f;
        private float initX;
        private float initY;
        /**
         * Bubbles queued by initUniverse; 20 until updateBubbleNumberForIndex sets 40, 70 or 100
         * in onSurfaceCreated.
         */
        private int OBJECT_NUMBER = 20;
        private final static int COLOR_POINT_SIZE = 30;
        private double[] array_x = new double[COLOR_POINT_SIZE];
        private double[] array_y = new double[COLOR_POINT_SIZE];
        private int[] array_radius = new int[COLOR_POINT_SIZE];
        private int[] array_color = new int[COLOR_POINT_SIZE];
        private float bgY = 0.0f;
        private boolean drawing = false;
        /**
         * Stay -1 until the first onSurfaceChanged; initUniverse places objects using these
         * values.
         */
        private int width = -1, height = -1;

        private boolean visible = true;

        private int choosed_background = 0;
        private int choosed_bubble = 0;
        private int choosed_quantity = 0;
        private static final int DRAW_MSG = 0;

        Bitmap background;

        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case DRAW_MSG:
                        try {
                            draw();
                        } catch (NullPointerException e) {
                            draw();
                        }
                }
            }
        };

        private final Runnable drawRunner = new Runnable() {
            public void run() {
                draw();
            }
        };

        private final int mDisplayWidth;
        private final int mDisplayHeight;

        /**
         * Display size is captured once here; getScaleDimension and drawBackground use it instead
         * of the surface size. The posted first draw can run before a surface exists; draw
         * swallows that failure and keeps looping because visible starts true.
         */
        WallpaperEngine() {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mDisplayWidth = dm.widthPixels;
            mDisplayHeight = dm.heightPixels;
            handler.post(drawRunner);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            System.out.println("Engine: onCreate");

            // Defaults "0", "0", "1" mean first background, first bubble image and 70 bubbles.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(LeafFallingService.this);
            pref.registerOnSharedPreferenceChangeListener(WallpaperEngine.this);
            backgroundFlag = pref.getString("background", "0");
            bubbleTypeFlag = pref.getString("bubble", "0");
            bubbleNumberFlag = pref.getString("quantity", "1");
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            System.out.println("Engine: onDestroy");
            // Only DRAW_MSG messages are removed here; drawRunner callbacks are removed in
            // onVisibilityChanged and onSurfaceDestroyed.
            handler.removeMessages(DRAW_MSG);
            final SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(LeafFallingService.this);
            prefs.unregisterOnSharedPreferenceChangeListener(WallpaperEngine.this);
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {
            this.width = width;
            this.height = height;
            // The size is also copied into ApplicationManager's static fields, not only this
            // engine's fields.
            ApplicationManager.SCREEN_W = width;
            ApplicationManager.SCREEN_H = height;
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            System.out.println("Engine: onSurfaceCreate");

            Canvas c = null;
            try {
                // The canvas is locked only to read the surface size, and nothing is drawn on it.
                // heightOfCanvas must be set before updateBackgroundForIndex scales to it.
                c = holder.lockCanvas();
                heightOfCanvas = c.getHeight();
                widthOfCanvas = c.getWidth();
                System.out.println("Width = " + widthOfCanvas + ", Height = " + heightOfCanvas);
                updateBackgroundForIndex(backgroundFlag);
                updateBubbleTypeForIndex(bubbleTypeFlag);
                updateBubbleNumberForIndex(bubbleNumberFlag);

                // Starts the draw loop through handleMessage, alongside any drawRunner already
                // posted.
                handler.sendEmptyMessage(DRAW_MSG);
            } catch (Exception e) {
                // Any failure here, such as a null canvas, skips the remaining bitmap loading and
                // the draw message.
                e.printStackTrace();
            } finally {
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Becoming visible resets and refills the universe, so positions are not kept
                // across hiding, and a changed bubble count takes effect only here.
                initUniverse();
                handler.post(drawRunner);
            } else {
                handler.removeCallbacks(drawRunner);
            }
        }

        private void initUniverse() {
            UniverseManager.initialize();

            int width = this.width;
            int height = this.height;

            int minSize = width;
            if (height < width) {
                minSize = height;
            }
            // Radius scales with the shorter side: 1080x1920 gives 1080/200 = 5, and sides under
            // 400 px clamp to 2. Radii then fall in [min, 3*min), here 5 to 15.
            int minRadius = minSize / 200;
            if (minRadius < 2) {
                minRadius = 2;
            }

            for (int i = 0; i < OBJECT_NUMBER; i++) {
                SpaceObject spaceObject = new SpaceObject(getApplicationContext(), choosed_bubble);
                spaceObject.x = (int) (Math.random() * width);
                spaceObject.y = (int) (Math.random() * height);
                spaceObject.velx = 0.0f;
                spaceObject.vely = 0.0f;
                spaceObject.radius = minRadius + (float) (Math.random() * 2 * minRadius);
                UniverseManager.queueSpaceObject(spaceObject);
            }

            // A single attractor at the screen centre with power 10.
            GravityObject go = new GravityObject();
            go.power = 10.0f;
            go.x = width / 2;
            go.y = height / 2;
            go.radius = 5.0f;
            go.velx = 0.0f;
            go.vely = 0.0f;
            UniverseManager.queueGravityObject(go);

        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            int action = event.getAction();

            // DOWN sets position and power 50, MOVE only moves the repulsor so the power set on
            // DOWN stays, and UP switches it off.
            if (action == MotionEvent.ACTION_MOVE) {
                float x = event.getX();
                float y = event.getY();
                UniverseManager.repulsorX = x;
                UniverseManager.repulsorY = y;
                UniverseManager.repulsorActive = true;
            } else if (action == MotionEvent.ACTION_DOWN) {
                initX = event.getX();
                initY = event.getY();
                drawing = false;
                UniverseManager.repulsorX = initX;
                UniverseManager.repulsorY = initY;
                UniverseManager.repulsorPower = 50.0f;
                UniverseManager.repulsorActive = true;
            } else if (action == MotionEvent.ACTION_UP) {
                drawing = false;
                UniverseManager.repulsorActive = false;
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            System.out.println("Engine: onSurfaceDestroyed");
            // Once the background bitmap is recycled, drawing has nothing to paint until
            // onSurfaceCreated reloads it; clearing visible stops draw from reposting.
            handler.removeMessages(DRAW_MSG);
            if (currentBackgroundBitmap != null) {
                currentBackgroundBitmap.recycle();
                currentBackgroundBitmap = null;
            }
            super.onSurfaceDestroyed(holder);
            this.visible = false;
            handler.removeCallbacks(drawRunner);
        }

        float mOffset;

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            System.out.println("xPixelOffset: " + xPixelOffset + ", yPixelOffset: " + yPixelOffset);
            // xOffset runs from 0 to 1 across home pages and drives drawBackground. The pixel
            // offsets stored in bgX and bgY are not used for drawing.
            mOffset = xOffset;
            bgX = xPixelOffset;
            bgY = yPixelOffset;
        }

        private void draw() {
            try {
                SurfaceHolder holder = getSurfaceHolder();
                Canvas c = null;
                try {
                    c = holder.lockCanvas();
                    // Physics advance once per frame before painting; gravity objects are drawn
                    // before bubbles, so bubbles appear on top.
                    UniverseManager.updateUniverse();
                    drawBackground(c);

                    for (GravityObject go : UniverseManager.gravityObjects) {
                        if (!go.destroyed) {
                            go.draw(c);
                        }
                    }
                    for (SpaceObject so : UniverseManager.spaceObjects) {
                        if (!so.destroyed) {
                            so.draw(c);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (c != null) {
                        holder.unlockCanvasAndPost(c);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Removing first keeps at most one drawRunner queued. The 1 ms delay makes the loop
            // effectively continuous, paced by lockCanvas.
            handler.removeCallbacks(drawRunner);
            if (visible) {
                handler.postDelayed(drawRunner, 1);
            }
        }

        private void drawBackground(Canvas c) {
            c.save();
            // Example: offset 0.5 on a 1080 px wide display shifts the bitmap 540 px left. At
            // offset 1 the shift is 1080, still inside a bitmap at least 2160 wide.
            c.translate(-mDisplayWidth * mOffset, 0);
            c.drawBitmap(currentBackgroundBitmap, 0, 0, null);
            c.restore();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key) {
            // Background and bubble image change immediately; a new quantity only applies at the
            // next initUniverse.
            if (key.equals("background")) {
                backgroundFlag = sharedPreferences.getString(key, "0");
                updateBackgroundForIndex(backgroundFlag);
            } else if (key.equals("bubble")) {
                bubbleTypeFlag = sharedPreferences.getString(key, "0");
                updateBubbleTypeForIndex(bubbleTypeFlag);
            } else if (key.equals("quantity")) {
                bubbleNumberFlag = sharedPreferences.getString(key, "1");
                updateBubbleNumberForIndex(bubbleNumberFlag);
            }
        }

        // Get appropriate scale for bitmap to be placed fully on screen

        float getScaleDimension(BitmapFactory.Options opts, int w, int h) {
            // The image is scaled to the display height, then widened if needed to at least twice
            // the display width. Example: a 1000x1000 image on 1080x1920 gives 1.92, i.e. 1920
            // wide < 2160, so scale becomes 2.16 → 2160x2160.
            float scale = (float) mDisplayHeight / h;
            if ((w * scale) < (mDisplayWidth * 2)) {
                scale = (mDisplayWidth * 2) / (float) w;
            }
            return scale;
        }

        public Bitmap decodeSampledBitmapFromResource(Resources res,
                                                      int resId) {

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are decoded.
            BitmapFactory.decodeResource(res, resId, options);

            // Calculate target size
            int height = options.outHeight;
            int width = options.outWidth;
            float scale = getScaleDimension(options, width, height);
            int reqWidth = (int) (width * scale);
            int reqHeight = (int) (height * scale);

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inDither = false;
            options2.inPurgeable = true;
            options2.inInputShareable = true;
            // The full-size image is decoded, with no sample size, and then resized to reqWidth x
            // reqHeight.
            Bitmap back = BitmapFactory.decodeResource(res, resId, options2);
            // Where memory is too short for the scaled copy, the image is used at its decoded size.
            try {
                // Filtering is off, so resizing uses nearest-neighbour sampling.
                return Bitmap.createScaledBitmap(back, reqWidth, reqHeight, false);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return back;
            }
        }

        private void updateBackgroundForIndex(String _backgroundFlag) {
            //clear old bitmap to free memory
            if (currentBackgroundBitmap != null && !currentBackgroundBitmap.isRecycled()) {
                System.out.println("Bitmap will be recycled!");
                currentBackgroundBitmap.recycle();
                currentBackgroundBitmap = null;
            }
            Bitmap temp = null;
            if (_backgroundFlag.equals("0")) {
                temp = decodeSampledBitmapFromResource(getResources(), R.drawable.bg_1);
            } else if (_backgroundFlag.equals("1")) {
                temp = decodeSampledBitmapFromResource(getResources(), R.drawable.bg_2);
            } else if (_backgroundFlag.equals("2")) {
                temp = decodeSampledBitmapFromResource(getResources(), R.drawable.bg_3);
            } else if (_backgroundFlag.equals("3")) {
                temp = decodeSampledBitmapFromResource(getResources(), R.drawable.bg_4);
            } else if (_backgroundFlag.equals("4")) {
                temp = decodeSampledBitmapFromResource(getResources(), R.drawable.bg_5);
            }
            // Keeps the decoded width but stretches the height to the canvas height, so the aspect
            // ratio can change. A flag outside "0" to "4" leaves temp null and this call throws.
            currentBackgroundBitmap = Bitmap.createScaledBitmap(temp, temp.getWidth(), heightOfCanvas, true);
        }

        private void updateBubbleTypeForIndex(String _bubbleTypeFlag) {
            // Any value other than "0" or "1" selects the third image.
            if (_bubbleTypeFlag.equals("0")) {
                bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.water_bubble);
            } else if (_bubbleTypeFlag.equals("1")) {
                bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.water_bubble_2);
            } else {
                bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.water_bubble_3);
            }
        }

        private void updateBubbleNumberForIndex(String _bubbleNumberFlag) {
            // "0" → 40, "1" → 70, anything else → 100.
            if (_bubbleNumberFlag.equals("0")) {
                OBJECT_NUMBER = 40;
            } else if (_bubbleNumberFlag.equals("1")) {
                OBJECT_NUMBER = 70;
            } else {
                OBJECT_NUMBER = 100;
            }
        }
    }
}
