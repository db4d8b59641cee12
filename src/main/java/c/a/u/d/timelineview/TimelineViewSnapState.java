/*
 * Holds the timeline view and the colour saved when a snap animation starts; TimelineSnapHelper
 * reads and writes both after casting its callback to this type.
 */
package c.a.u.d.timelineview;

import c.a.u.d.timelinesnap.TimelineSnapHelper;

import com.alibaba.vasecommon.petals.timelinec.view.TimelineCView;

public class TimelineViewSnapState implements TimelineSnapHelper.TimelineSnapCallback{
	public int savedColor;

	public final TimelineCView view;

	public TimelineViewSnapState(TimelineCView view) {
		this.view = view;
	}
}
