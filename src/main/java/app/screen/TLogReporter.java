package app.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

import app.core.platform.api.config.RemoteConfig;

/**
 * The detail page's floating tab bar, one per activity. When supported (remote switch
 * "immersive_tab" of "one_config_detail_page"), the tab bar lies over the top of the tab pages:
 * its background starts transparent and becomes opaque as the CMS list scrolls, and the other tab
 * pages are pushed down by the bar's height. It also remembers that the tabs must be rebuilt.
 */
public class TLogReporter {
    /** The tab bar's height in dp; pages under it are pushed down by this much. */
    private static final float TAB_BAR_HEIGHT_DP = 44f;
    private static final Map<Activity, TLogReporter> PER_ACTIVITY = new WeakHashMap<>();

    private final Activity activity;
    private View tabBackground;
    private boolean reCreateTab;

    private TLogReporter(Activity activity) {
        this.activity = activity;
    }

    /** The activity's tab bar helper, made on first use and dropped with the activity. */
    public static synchronized TLogReporter from(Activity activity) {
        TLogReporter helper = PER_ACTIVITY.get(activity);
        if (helper == null) {
            helper = new TLogReporter(activity);
            PER_ACTIVITY.put(activity, helper);
            forgetOnDestroy(activity);
        }
        return helper;
    }

    private static void forgetOnDestroy(final Activity activity) {
        final Application app = activity.getApplication();
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    synchronized (TLogReporter.class) {
                        PER_ACTIVITY.remove(activity);
                    }
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    public static TLogReporter getTabHelper(Activity activity) {
        return from(activity);
    }

    public boolean isSupport() {
        return activity != null && RemoteConfig.getBoolean("one_config_detail_page", "immersive_tab", false);
    }

    /** How far (px) a tab page must be pushed down to start below the floating tab bar. */
    public int getViewPageAddMarginTop() {
        if (activity == null) {
            return 0;
        }
        return Math.round(TAB_BAR_HEIGHT_DP * activity.getResources().getDisplayMetrics().density);
    }

    /** Takes over the tab bar's background, whose alpha then follows the list's scroll. */
    public void changeTabLayoutAlpha(View background) {
        this.tabBackground = background;
    }

    /** The list scrolled to offset y: the background is opaque once y reaches the bar's height. */
    public void bindOnScrollListener(View background, int y) {
        View target = background != null ? background : tabBackground;
        int full = getViewPageAddMarginTop();
        if (target != null && full > 0) {
            target.setAlpha(Math.min(1f, Math.max(0f, y / (float) full)));
        }
    }

    /** Pushes the tab page's content below the floating tab bar (only while supported). */
    public void changeFragmentTopPadding(Fragment fragment) {
        View view = fragment != null ? fragment.getView() : null;
        if (view != null && isSupport()) {
            view.setPadding(view.getPaddingLeft(), getViewPageAddMarginTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public boolean needForceReCreateTab() {
        return reCreateTab;
    }

    public void setReCreateTab(boolean reCreateTab) {
        this.reCreateTab = reCreateTab;
    }
}
