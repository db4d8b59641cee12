package lib.core.detail.business.feed.guide.presenter;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.platform.detail.business.feed.guide.card.FeedGuideListener;

import com.youku.newdetail.business.feed.guide.ui.FeedGuideView;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * A tap on the guide card: opens the page its tips' action points at (a url or app link), then
 * hides the card.
 */
public class ContentClickListener implements View.OnClickListener {

    private final FeedGuideView guideView;

    public ContentClickListener(FeedGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        FeedGuideListener presenter = guideView.presenter;
        ActionBean action = presenter == null || presenter.tipsBean == null ? null : presenter.tipsBean.getActionBean();
        String target = action == null ? null : action.getValue();
        if (!TextUtils.isEmpty(target) && target.contains("://")) {
            MiscUtils.openUrl(v.getContext(), target);
        }
        guideView.animateHide();
    }
}
