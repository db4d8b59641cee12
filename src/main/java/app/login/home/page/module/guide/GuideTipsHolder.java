/*
 * Holds the views, tips helper, settings and listeners of a home guide tip shown over a cover
 * layer, and can take that cover off its container.
 */
package app.login.home.page.module.guide;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.vip.tips.TipsHelper;

import com.youku.v2.home.widget.HomeContentGuideTips;

public class GuideTipsHolder {
    public ViewGroup container;
    public HomeContentGuideTips guideTips;
    public FrameLayout coverView;
    public TipsHelper tipsHelper;
    public GuideTipsListener tipsListener;
    /** The shown bubble, its settings and its listener (set by the pop that shows it). */
    public HomeContentGuideTips tipsView;
    public common.app.guide.GuideTipsConfig config;
    public GuideTipsListener listener;

    /**
     * Removes only coverView; every field keeps its reference afterwards, and a null container
     * skips the removal.
     */
    public void removeFromContainer() {
        if (this.container != null) {
            this.container.removeView(this.coverView);
        }
    }

    public static interface GuideTipsListener {
    }
}
