package app.platform.detail.business.feed.guide.card;

import android.view.View;
import android.view.ViewGroup;

import app.detail.activity.ActivityData2;

import com.youku.newdetail.business.feed.guide.ui.FeedGuideView;
import com.youku.newdetail.business.feed.guide.ui.FeedGuildTipsBean;

/**
 * The feed guide card of the detail page: the container it is shown in, the page's data, the
 * guide view and the tips it shows.
 */
public class FeedGuideListener {

    public ViewGroup baseView;
    public ActivityData2 activityData;
    public FeedGuideView feedGuideView;
    public FeedGuildTipsBean tipsBean;

    /** The guide finished fading out: its container is emptied and hidden. */
    public void onGuideHidden() {
        if (baseView != null) {
            baseView.removeAllViews();
            baseView.setVisibility(View.GONE);
        }
    }
}
