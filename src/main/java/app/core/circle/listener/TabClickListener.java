package app.core.circle.listener;

import com.youku.socialcircle.data.CircleConfig;
import com.youku.socialcircle.data.SquareTab;
import com.youku.socialcircle.fragment.CircleContentFragment;
import com.youku.socialcircle.widget.SocialCircleTabBar;
import com.youku.uikit.report.ReportParams;

/**
 * A tap on a circle page's tab: reported as a click of the tab; tapping the tab already shown
 * scrolls its feed to the top and refreshes the page.
 */
public class TabClickListener implements SocialCircleTabBar.OnTabClickListener {
    public final CircleContentFragment fragment;

    public TabClickListener(CircleContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClick(int position) {
        SocialCircleTabBar tabBar = fragment.tabBar;
        if (tabBar == null) {
            return;
        }
        if (fragment.circleConfig != null) {
            SquareTab tab = CircleConfig.getTab(fragment.circleConfig, position);
            ReportParams params = fragment.circleConfig.getReportParams()
                    .withArg1("tab_" + (position + 1)).withSpmCD("tab." + (position + 1));
            if (tab != null) {
                params.append("tab_name", tab.title);
            }
            params.report(ReportParams.TYPE_CLICK);
        }
        if (position == tabBar.getCurrentTabIndex()) {
            fragment.reloadCircle();
        }
    }
}
