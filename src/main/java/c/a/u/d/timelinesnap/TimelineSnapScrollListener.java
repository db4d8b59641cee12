/*
 * Triggers a snap once a scroll that actually moved content comes to rest. onScrolled records any
 * non-zero movement. The next change to the idle state clears that flag and asks the snap helper
 * to align an item.
 */
package c.a.u.d.timelinesnap;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TimelineSnapScrollListener extends RecyclerView.OnScrollListener {

	public boolean scrolled;

	public final TimelineSnapHelper snapHelper;

	public TimelineSnapScrollListener(TimelineSnapHelper snapHelper) {
		this.scrolled = false;
		this.snapHelper = snapHelper;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Idle transitions with no recorded movement do not snap.
		if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
			TimelineSnapScrollListener.this.scrolled = false;
			snapHelper.snapToTargetExistingView();
		}
	}

	@Override
	public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
		// Layout passes can report a zero delta; only real movement sets the flag.
		if (dx != 0 || dy != 0) {
			TimelineSnapScrollListener.this.scrolled = true;
		}
	}
}
