package app.live.activity.widget.intercept.track;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.widgets.protocol.Orientation;

import java.util.Map;

import app.media.live.widget.ScreenState;

/**
 * Tracking of the live room's leave-intercept dialog: the live ids it was shown for in this run,
 * the player direction of the events and their clicks.
 */
public class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();

    /** The live ids the dialog was shown for, each followed by "&". */
    public String shownLiveIds = "";

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    /** "fplayer" while the room is shown in landscape, else "vplayer". */
    public String getDirection() {
        return ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE ? "fplayer" : "vplayer";
    }

    public void trackClick(String pageName, String arg1, Map<String, String> params) {
        IUserTracker tracker = Dsl.getService(IUserTracker.class);
        if (tracker != null) {
            tracker.track4Click(pageName, arg1, params);
        }
    }
}
