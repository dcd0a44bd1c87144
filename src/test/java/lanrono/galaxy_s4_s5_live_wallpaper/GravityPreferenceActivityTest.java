/*
 * Opens the settings screen under Robolectric and checks two things: the three lists offer
 * numbered string values, and a choice lands in the default shared preferences as a string.
 */
package lanrono.galaxy_s4_s5_live_wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GravityPreferenceActivityTest {

	@Test
	public void listsTheChoicesAndStoresThemAsStrings() {
		GravityPreferenceActivity activity = Robolectric.buildActivity(GravityPreferenceActivity.class).setup().get();
		ListPreference background = (ListPreference) activity.findPreference("background");
		ListPreference bubble = (ListPreference) activity.findPreference("bubble");
		ListPreference quantity = (ListPreference) activity.findPreference("quantity");
		assertArrayEquals(new CharSequence[] { "0", "1", "2", "3", "4" }, background.getEntryValues());
		assertArrayEquals(new CharSequence[] { "0", "1", "2" }, bubble.getEntryValues());
		assertArrayEquals(new CharSequence[] { "0", "1", "2" }, quantity.getEntryValues());
		// The entry is the label for the current value, here the default "1".
		assertEquals("70 bubbles", quantity.getEntry());

		background.setValue("4");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals("4", prefs.getString("background", null));
		// This test never sets quantity, so its "1" is the default stored when the screen loaded
		// its preferences.
		assertEquals("1", prefs.getString("quantity", null));
	}
}
