package detail.cms.holder;

import android.app.Activity;

import app.core.service.lookup.TLogReporter;
import app.detail.activity.ActivityData2;

/**
 * The detail page's play-list state: which component (by its id) the user picked the playing
 * video from, and whether the page's list has a video after the playing one.
 */
public class DataHolder {

    public final ActivityData2 host;

    /** The id of the component the playing video was picked from; -1 before any pick. */
    public long selectedComponentId = -1;

    public DataHolder(ActivityData2 host) {
        this.host = host;
    }

    /** Remembers the component the user picked the video from. */
    public void selectComponent(long componentId) {
        this.selectedComponentId = componentId;
    }

    /** Whether the page's play list has a video after the playing one (false without a page). */
    public boolean hasNextVideo() {
        Activity activity = host == null || host.getPropertyProvider() == null ? null : host.getPropertyProvider().getActivity();
        return activity != null && TLogReporter.getSession(activity).hasNextVideo();
    }
}
