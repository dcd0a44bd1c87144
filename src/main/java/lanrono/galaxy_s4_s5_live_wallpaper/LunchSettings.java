/*
 * Launch screen that shows a banner ad, tries to show an interstitial ad, and wires buttons to
 * store listings, the preference screen, a grid activity and the system live-wallpaper picker. The
 * interstitial is requested in onCreate and again in each onResume until one has been shown, which
 * sets adId to 1. On first start both onCreate and onResume request one, and the second replaces
 * the field. onPause clears the field, so an ad that finishes loading afterwards is not shown.
 */
package lanrono.galaxy_s4_s5_live_wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LunchSettings extends Activity {
	/**
	 * Request code passed with the wallpaper-picker intent.
	 */
	protected static final int REQUEST_SET_LIVE_WALLPAPER = 0;
	Button setings;
	Button rating;
	ImageButton shivaButton1;
	ImageButton shivaText1;
	ImageButton shivaButton2;
	ImageButton shivaText2;
	Uri uri;
	/**
	 * Static, yet reloaded in every onCreate.
	 */
	static Animation shake;
	static Animation shake1;
	AdRequest adRequest;
	int adId = 0;
	private boolean interstitialCanceled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lunchsettings);

		AdView adView = findViewById(R.id.adView);
		// displayInterstitial reuses this adRequest, so it must be built before the call below.
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		displayInterstitial();
		setings = this.findViewById(R.id.settings);
		rating = this.findViewById(R.id.rate);

		shivaButton1 = this.findViewById(R.id.shivaButton);
		shivaText1 = this.findViewById(R.id.shivaShakeText);
		shivaButton2 = this.findViewById(R.id.ImageButton01);
		shivaText2 = this.findViewById(R.id.ImageButton02);

		shake = AnimationUtils.loadAnimation(this, R.anim.scale);
		shake1 = AnimationUtils.loadAnimation(this, R.anim.scale1);

		// Each button and its text share one Animation, so the pair pulses together.
		shivaButton1.startAnimation(shake);
		shivaText1.startAnimation(shake);

		shivaButton2.startAnimation(shake1);
		shivaText2.startAnimation(shake1);

		shivaButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens an app listing with ACTION_VIEW on the parsed URI.
				uri = Uri
						.parse("https://play.google.com/store/apps/details?id=lanrono.my_photo_gravity_live_wallpaper");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
			}
		});

		shivaButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				uri = Uri
						.parse("https://play.google.com/store/apps/details?id=lanrono.autoshaketouch_wallpapaer");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
			}
		});
		setings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						GravityPreferenceActivity.class);
				startActivity(i);
			}
		});
		rating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateIt();
			}

			private void rateIt() {
				Uri urlstr = Uri
						.parse("https://play.google.com/store/apps/details?id=lanrono.galaxy_s4_s5_live_wallpaper");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(urlstr);
				startActivity(intent);
			}

		});

		// setas and more are declared after onCreate but first assigned here.
		setas = findViewById(R.id.setas);
		setas.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				Intent i = new Intent();
				// On API 16 and above, the preview for this service opens directly, using a
				// ComponentName built from the class's package and canonical names. Older versions
				// get the general live-wallpaper chooser.
				if(Build.VERSION.SDK_INT > 15){	
					i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					String p = LeafFallingService.class.getPackage().getName();
					String c = LeafFallingService.class.getCanonicalName();
					i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(p, c));
				}else{
					i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				}	    
				startActivityForResult(i, REQUEST_SET_LIVE_WALLPAPER); 
			}
		});
		more = findViewById(R.id.more);
		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						GridViewExampleActivity.class);
				startActivity(i);
			}
		});
		
	}

	Button setas, more;

	private InterstitialAd interstitial;

	private void displayInterstitial() {
		interstitial = new InterstitialAd(this);

		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				// Shows only while the field is still set, i.e. not cleared by onPause. Setting
				// adId to 1 stops onResume from requesting more.
				if (interstitial != null && !interstitialCanceled) {

					interstitial.show();
					adId = 1;
				}
			}

			// Failures are ignored; adId stays 0, so the next onResume requests again.
			public void onAdFailedToLoad(int errorCode) {

			}
		});

		interstitial.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	public void onPause() {
		super.onPause();
		// Clearing the field makes a pending onAdLoaded skip showing.
		if (interstitial != null) {
			interstitial = null;
		}

	}

	public void onResume() {
		super.onResume();
		if (adId == 0)
			displayInterstitial();

	}
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		// The menu's settings item opens the same preference screen as the settings button.
		if (item.getItemId() == R.id.action_settings) {
			Intent i = new Intent(getApplicationContext(), GravityPreferenceActivity.class);
			startActivity(i);
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

}
