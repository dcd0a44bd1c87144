/*
 * Shows a grid of two other apps, each cell a platform text item with that app's image above its
 * label, and opens the tapped app's store page with a view intent. The labels, IMAGES and LINKS
 * are all read by the same grid position, so the three must keep the same length and order.
 */
package lanrono.galaxy_s4_s5_live_wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * More screen: a grid of the other apps that the launcher's promo buttons open, each with its
 * image and label. A tap opens that app's store page.
 */
public class GridViewExampleActivity extends Activity {
	static final String[] LINKS = {
			"https://play.google.com/store/apps/details?id=lanrono.my_photo_gravity_live_wallpaper",
			"https://play.google.com/store/apps/details?id=lanrono.autoshaketouch_wallpapaer" };
	static final int[] IMAGES = { R.drawable.promo_1, R.drawable.promo_2 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);

		GridView gridView = findViewById(R.id.gridView);
		String[] labels = { getString(R.string.more_app_1), getString(R.string.more_app_2) };
		// The root of simple_list_item_1 is a TextView, which is what lets getView cast the cell
		// below.
		gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cell = (TextView) super.getView(position, convertView, parent);
				// The second argument is the top slot. It is set on every call, so a recycled cell
				// never keeps another position's image.
				cell.setCompoundDrawablesWithIntrinsicBounds(0, IMAGES[position], 0, 0);
				return cell;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(LINKS[position]));
				startActivity(intent);
			}
		});
	}
}
