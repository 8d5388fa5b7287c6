/*
 * Builds a white screen of ROWS lines of COLUMNS icon slots and hands every slot to an
 * MrdAstaWallIconAd made for the media code in the "id" extra. Each slot is its own layout holding
 * an ImageView tagged with IconLoader.TAG_IMAGE_ICON. The activity's lifecycle drives that icon
 * ad: setupIconLoader runs before any slot is added, start runs on resume, stop on pause and
 * release on destroy, so start and stop bracket the time the screen is in front.
 */
package jp.maru.mrd.astawall;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.maru.mrd.IconLoader;

/**
 * The icon wall of the media code in the "id" extra: rows of icons that MrdAstaWallIconAd fills,
 * loading while the screen shows.
 */
public class MrdAstaWallActivity extends Activity {
	private static final int ROWS = 3;
	private static final int COLUMNS = 4;

	private MrdAstaWallIconAd iconAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LinearLayout wall = new LinearLayout(this);
		wall.setOrientation(LinearLayout.VERTICAL);
		wall.setBackgroundColor(Color.WHITE);
		setContentView(wall);

		iconAd = new MrdAstaWallIconAd(this, getApplicationContext(), getIntent().getStringExtra("id"), 60);
		iconAd.setupIconLoader();
		final float density = getResources().getDisplayMetrics().density;
		// Slots are 64 by 64 dp with 6 dp margins on every side, so at density 2.0 a slot is 128
		// px and a margin 12 px.
		final int side = (int) (64 * density);
		final int margin = (int) (6 * density);
		for (int row = 0; row < ROWS; row++) {
			final LinearLayout line = new LinearLayout(this);
			line.setGravity(Gravity.CENTER_HORIZONTAL);
			wall.addView(line);
			for (int column = 0; column < COLUMNS; column++) {
				final LinearLayout icon = new LinearLayout(this);
				final ImageView image = new ImageView(this);
				image.setTag(IconLoader.TAG_IMAGE_ICON);
				icon.addView(image, new LinearLayout.LayoutParams(side, side));
				final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
				params.setMargins(margin, margin, margin, margin);
				line.addView(icon, params);
				iconAd.addIcon(icon);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		iconAd.start();
	}

	@Override
	protected void onPause() {
		iconAd.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		iconAd.release();
		super.onDestroy();
	}
}
