package detail.scenes.cmsfragment;

import android.app.Activity;
import android.content.Context;

import com.youku.arch.v2.core.IContext;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;

import app.core.event.util.TLogReporter;
import app.detail.activity.ActivityData2;
import app.detail.activity.MethodProvider;
import app.detail.activity.PresenterProvider;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;

import java.util.HashMap;
import java.util.Map;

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

    /** The same host, and its providers as they were when this controller was made. */
    public final ActivityData2 activityData;
    public final PresenterProvider presenterProvider;
    public final MethodProvider methodProvider;
    public final IPropertyProvider propertyProvider;

    /**
     * The bridge to the page's card list: its module is the card list fragment's. With a page host
     * it is the page's CMS event bridge, which also carries the cards' events to the page and back.
     */
    public final app.detail.event.BaseEventBridge eventBridge;

    /** The bridge without a page host: it only finds the card list's module. */
    public app.detail.event.BaseEventBridge newListBridge() {
        return new app.detail.event.BaseEventBridge() {
            @Override
            public com.youku.arch.v2.IModule getModule() {
                if (context == null && cmsFragment != null) {
                    context = cmsFragment.getPageContext();
                }
                return super.getModule();
            }
        };
    }

    public ActivityStateController(ActivityData2 host) {
        this.host = host;
        this.activityData = host;
        this.presenterProvider = host == null ? null : host.getPresenterProvider();
        this.methodProvider = host == null ? null : host.getMethodProvider();
        this.propertyProvider = host == null ? null : host.getPropertyProvider();
        this.cmsFragment = new CmsFragment();
        this.cmsFragment.setActivityData(host);
        this.eventBridge = host != null
                ? new app.detail.event.CMSEventBridge(host, cmsFragment.getPageContext())
                : newListBridge();
    }

    /** The page data was refreshed: the list keeps room for the bottom bar and finds its feed again. */
    public void refreshState() {
        if (cmsFragment != null) {
            cmsFragment.updateBottomBarStatus(bottomBarVisible);
            cmsFragment.updateNewListPosition();
        }
    }

    /** A playback started: the list finds again where its recommendation feed begins. */
    public void reset() {
        if (cmsFragment != null) {
            cmsFragment.updateNewListPosition();
        }
    }

    /**
     * The playing language changed: every module of the list gets "languageChanged" with the
     * language code ("langCode") and the extra values given (may be null).
     */
    public void changeLanguage(String langCode, Map<String, Object> extra) {
        if (cmsFragment == null) {
            return;
        }
        Map<String, Object> params = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
        params.put("langCode", langCode);
        cmsFragment.notifyItemMessage("languageChanged", params);
    }

    /**
     * The playing video changed: every module of the list gets "videoChanged" with the video id,
     * show id, language code and what caused the change ("from").
     */
    public void notifyAllVideoChanged(String videoId, String showId, String langCode, String from) {
        if (cmsFragment == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("showId", showId);
        params.put("langCode", langCode);
        params.put("from", from);
        cmsFragment.notifyItemMessage("videoChanged", params);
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
