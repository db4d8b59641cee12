/*
 * Shows a risk-mark label for a feed item when its riskMarkInfo text is non-empty, creating the
 * card view the first time it is needed and reusing it afterwards; otherwise it hides any existing
 * view.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.text.TextUtils;
import android.view.View;

import com.youku.arch.v2.pom.feed.FeedItemValue;

import app.smallvideo.seriescard.RiskMarkView;

public final class RiskMarkHolder extends BaseCardHolder<RiskMarkView> {
    public RiskMarkHolder(View rootView, String viewType, int viewIndex) {
        super(rootView, viewType, viewIndex);
    }

    @Override
    public void bind(FeedItemValue feedItemValue) {
        // A null item counts as empty text and goes to the hide branch; if the view cannot be
        // created, nothing is shown.
        if (!TextUtils.isEmpty(feedItemValue == null ? null : feedItemValue.riskMarkInfo)) {
            if (cardView == null) {
                cardView = createCardView(parentView, cardKey, cardType);
            }
            RiskMarkView riskMarkView = cardView;
            if (riskMarkView != null) {
                riskMarkView.show();
                String riskMarkInfo = feedItemValue.riskMarkInfo;
                riskMarkView.riskMarkText.setText(riskMarkInfo);
                return;
            }
            return;
        }
        RiskMarkView riskMarkView = cardView;
        if (riskMarkView != null) {
            riskMarkView.hide();
        }
    }
}
