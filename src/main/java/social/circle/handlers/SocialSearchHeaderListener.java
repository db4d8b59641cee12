package social.circle.handlers;

import com.app.statistics.CommonParams;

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

    /**
     * Only reports the click event. The search itself is not started here.
     */
    @Override
    public void onSearchClick() {
        CommonParams.newEvent()
                .withSpmCD("search.botton")
                .withArg1("search.botton")
                .report(0);
    }

    @Override
    public void onEditClick() {
        // Always passes 0 as the second argument.
        SocialSearchActivity._access$000(activity, 0);
    }

    @Override
    public void onBack() {
        // Back in the header behaves exactly like the system back key.
        activity.onBackPressed();
    }
}
