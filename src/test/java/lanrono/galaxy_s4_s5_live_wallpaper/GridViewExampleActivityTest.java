/*
 * Checks each grid cell against the launcher's promo button at the same position. The cell must
 * carry a top image and its label, and tapping it must open the same address as that button.
 */
package lanrono.galaxy_s4_s5_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridViewExampleActivityTest {

	@Test
	public void showsTheTwoAppsAndOpensTheirStorePages() {
		LunchSettings launcher = Robolectric.buildActivity(LunchSettings.class).setup().get();
		GridViewExampleActivity activity = Robolectric.buildActivity(GridViewExampleActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());

		// Ordered to match grid positions 0 and 1.
		int[] promoButtons = { R.id.shivaButton, R.id.ImageButton01 };
		for (int i = 0; i < 2; i++) {
			TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
			// Index 1 of the compound drawables is the top one.
			assertNotNull(cell.getCompoundDrawables()[1]);
			assertEquals(activity.getString(i == 0 ? R.string.more_app_1 : R.string.more_app_2), cell.getText());

			grid.performItemClick(cell, i, i);
			// Read before the launcher click, so this intent is not mixed up with the promo
			// button's.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			launcher.findViewById(promoButtons[i]).performClick();
			Intent promo = shadowOf(launcher).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(promo.getData(), intent.getData());
		}
	}
}
