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

    /** The page's atmosphere gives the introduction its own background (the solo look). */
    private boolean soloSupport;

    public boolean isSoloSupport() {
        return soloSupport;
    }

    public void setSoloSupport(boolean soloSupport) {
        this.soloSupport = soloSupport;
    }

    /** The buttons of the page's function bar, as the page data last gave them; null for none. */
    private java.util.ArrayList<app.lib.model.component.bottombar.BottomBarItem> funcBarData;

    public java.util.ArrayList<app.lib.model.component.bottombar.BottomBarItem> getFuncBarData() {
        return funcBarData;
    }

    public void setFuncBarData(java.util.ArrayList<app.lib.model.component.bottombar.BottomBarItem> funcBarData) {
        this.funcBarData = funcBarData;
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
