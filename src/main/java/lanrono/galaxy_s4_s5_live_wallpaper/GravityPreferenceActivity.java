package lanrono.galaxy_s4_s5_live_wallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen, also the wallpaper's own settings entry. Its choices are stored as strings in
 * the default shared preferences, where LeafFallingService reads them.
 */
public class GravityPreferenceActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
