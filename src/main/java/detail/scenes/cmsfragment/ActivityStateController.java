package detail.scenes.cmsfragment;

import android.app.Activity;
import android.content.Context;

import com.youku.arch.v2.core.IContext;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;

import app.core.event.util.TLogReporter;
import app.detail.activity.ActivityData2;

/**
 * The detail page's CMS fragment host. Stopping playback sends the page's "stop_player" event, on
 * which the card players of the page stop.
 */
public class ActivityStateController implements CmsFragmentHost {

    public final ActivityData2 host;

    /** The page's card list; the tab layout shows it as the page's first tab. */
    public CmsFragment cmsFragment;

    /** Whether the page's bottom bar shows (the card list keeps room for it). */
    public boolean bottomBarVisible;

    public ActivityStateController(ActivityData2 host) {
        this.host = host;
        this.cmsFragment = new CmsFragment();
        this.cmsFragment.setActivityData(host);
    }

    /** The card list's page context. */
    public IContext getPageContext() {
        return cmsFragment == null ? null : cmsFragment.getPageContext();
    }

    /** The activity the card list shows in, or null before it is attached. */
    public Context getContext() {
        return cmsFragment == null ? null : cmsFragment.getContext();
    }

    @Override
    public void stopPlayback() {
        Activity activity = host == null || host.getPropertyProvider() == null ? null : host.getPropertyProvider().getActivity();
        if (activity != null) {
            TLogReporter.forActivity(activity).postEvent("kubus://playstate/stop_player", null);
        }
    }
}
