/*
 * Shows the timeline view's mute icon only while playback runs: playback start makes it visible
 * and playback end hides it.
 */
package c.a.u.d.timelineview;

import feed.playback.controller.PlayStateListener;

import com.alibaba.vasecommon.petals.timelinec.view.TimelineCView;

public class TimelineViewPlayListener implements PlayStateListener {

	public final TimelineCView view;

	public TimelineViewPlayListener(TimelineCView view) {
		this.view = view;
	}

	@Override
	public void onPlayEnd() {
		view.setMuteIconVisible(false);
	}

	@Override
	public void onPlayStart() {
		view.setMuteIconVisible(true);
	}
}
