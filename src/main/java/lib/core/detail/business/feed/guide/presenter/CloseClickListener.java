package lib.core.detail.business.feed.guide.presenter;

import android.view.View;

import com.youku.newdetail.business.feed.guide.ui.FeedGuideView;

/** A tap on the guide card's close button: the card fades out. */
public class CloseClickListener implements View.OnClickListener {

    private final FeedGuideView guideView;

    public CloseClickListener(FeedGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        guideView.animateHide();
    }
}
