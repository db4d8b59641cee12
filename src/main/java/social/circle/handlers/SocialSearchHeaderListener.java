/*
 * Handles the search header's three callbacks on the search page. A search tap sends a click
 * report, an edit tap reports the search card through the activity, and back uses the activity's
 * own back handling.
 */
package social.circle.handlers;

import common.base.report.CommonParams;

import com.youku.socialcircle.activity.SocialSearchActivity;
import com.youku.socialcircle.widget.SocialSearchHeaderView;

/**
 * 搜索页面搜索区域操作监听器
 */
public class SocialSearchHeaderListener implements SocialSearchHeaderView.OnSearchClickListener {

    public final SocialSearchActivity activity;

    public SocialSearchHeaderListener(SocialSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchClick() {
        CommonParams.createSearchParams()
                .withSpmCD("search.botton")
                .withArg1("search.botton")
                .report(0);
    }

    @Override
    public void onEditClick() {
        // The 0 is passed unchanged to the activity's static reporter along with the activity.
        SocialSearchActivity.reportSearchCard(activity, 0);
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }
}
