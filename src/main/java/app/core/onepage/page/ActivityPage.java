package app.core.onepage.page;

import android.app.Activity;

import com.youku.onepage.core.ActivityPage$1;
import com.youku.onepage.core.Page;

/**
 * The root page of an activity, keyed by the activity (its hashCode as the page code) and
 * destroyed together with it.
 */
public class ActivityPage extends Page {

    /** Whether the page goes when its activity is destroyed. */
    public boolean destroyWithActivity = true;
    /** Whether the page takes part in the page services; a host may switch it off. */
    public boolean pageEnabled = true;
    private final Activity activity;
    private final ActivityPage$1 lifecycleCallbacks;

    public ActivityPage(Activity activity) {
        super(activity, true);
        this.activity = activity;
        this.lifecycleCallbacks = new ActivityPage$1(this);
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /** The page code of the activity's page. */
    public static String resolvePageCode(Activity activity) {
        return activity == null ? null : String.valueOf(activity.hashCode());
    }

    public static String getPageName(Activity activity) {
        return resolvePageCode(activity);
    }

    @Override
    public void destroy() {
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        super.destroy();
    }
}
