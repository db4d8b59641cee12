/*
 * Shows the given count on the toolbar track icon, colours the text from the "ykn_brandInfo" theme
 * value, switches to the add drawable and reapplies any tint. Unlike TrackHideTask it leaves
 * holder.trackCount untouched.
 */
package app.home.toolbar;

import android.view.View;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;

public class TrackShowTask implements Runnable {

	public final TrackShowBarIcon holder;
	public final int count;

	public TrackShowTask(TrackShowBarIcon holder, int count) {
		this.holder = holder;
		this.count = count;
	}

	@Override
	public void run() {
		holder.countView.setVisibility(View.VISIBLE);
		holder.countView.setText(String.valueOf(count));
		MiscUtils.setTextColor("ykn_brandInfo", holder.countView);
		holder.icon.setImageResource(R.drawable.home_track_add);
		holder.icon.clearColorFilter();
		// A non-zero tintColor overrides both the icon filter and the themed text colour set
		// above.
		if (holder.tintColor != 0) {
			holder.icon.setColorFilter(holder.tintColor);
			holder.countView.setTextColor(holder.tintColor);
		}
	}

}
