package app.detail.page;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The detail page's configuration kept per activity: the page style that the page data named
 * ("default" or empty for the full page, another name for a simple page).
 */
public class DetailPageConfig {

    private static final Map<Activity, DetailPageConfig> PER_ACTIVITY = new WeakHashMap<>();

    private String detailStyle;
    /** Extra top space, in pixels, the content pager gives up to a bar over it; 0 for none. */
    private int viewPageAddMarginTop;

    /** The configuration of this activity's detail page, created on first use. */
    public static synchronized DetailPageConfig of(Activity activity) {
        DetailPageConfig config = PER_ACTIVITY.get(activity);
        if (config == null) {
            config = new DetailPageConfig();
            PER_ACTIVITY.put(activity, config);
        }
        return config;
    }

    public String getDetailStyle() {
        return detailStyle;
    }

    public void setDetailStyle(String detailStyle) {
        this.detailStyle = detailStyle;
    }

    public int getViewPageAddMarginTop() {
        return viewPageAddMarginTop;
    }

    public void setViewPageAddMarginTop(int viewPageAddMarginTop) {
        this.viewPageAddMarginTop = viewPageAddMarginTop;
    }
}
