package detail.scenes.cmsfragment;

import android.app.Activity;

import app.core.event.util.TLogReporter;
import app.detail.activity.ActivityData2;

/**
 * The detail page's CMS fragment host. Stopping playback sends the page's "stop_player" event, on
 * which the card players of the page stop.
 */
public class ActivityStateController implements CmsFragmentHost {

    public final ActivityData2 host;

    public ActivityStateController(ActivityData2 host) {
        this.host = host;
    }

    @Override
    public void stopPlayback() {
        Activity activity = host == null || host.getPropertyProvider() == null ? null : host.getPropertyProvider().getActivity();
        if (activity != null) {
            TLogReporter.forActivity(activity).postEvent("kubus://playstate/stop_player", null);
        }
    }
}
