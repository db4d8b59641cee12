/*
 * Resets the toolbar track icon: hides the count, restores the default drawable, reapplies any
 * tint and sets the holder's trackCount to 0.
 */
package app.home.toolbar;

import android.view.View;

import com.hihonor.youku.video.R;

public class TrackHideTask implements Runnable {

	public final TrackShowBarIcon holder;

	public TrackHideTask(TrackShowBarIcon holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.countView.setVisibility(View.GONE);
		holder.icon.setImageResource(R.drawable.home_trackshow_icon);
		holder.icon.clearColorFilter();
		// A tintColor of 0 means no tint, so the filter cleared above stays off.
		if (holder.tintColor != 0) {
			holder.icon.setColorFilter(holder.tintColor);
		}
		holder.trackCount = 0;
	}
}
