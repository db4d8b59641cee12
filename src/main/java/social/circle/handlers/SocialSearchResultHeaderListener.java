/*
 * Handles the search header on the result page. Tapping the edit box closes the page through
 * finishWithResult, and back goes through the activity's back handling.
 */
package social.circle.handlers;

import com.youku.socialcircle.activity.SocialSearchResultActivity;
import com.youku.socialcircle.widget.SocialSearchHeaderView;

/**
 * 搜索结果页面搜索区域操作监听器
 */
public class SocialSearchResultHeaderListener implements SocialSearchHeaderView.OnSearchClickListener {

    public final SocialSearchResultActivity activity;

    public SocialSearchResultHeaderListener(SocialSearchResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so a search tap on the result page does nothing.
     */
    @Override
    public void onSearchClick() {
    }

    @Override
    public void onEditClick() {
        SocialSearchResultActivity.finishWithResult(activity);
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }
}
