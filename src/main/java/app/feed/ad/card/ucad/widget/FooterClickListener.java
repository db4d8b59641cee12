package app.feed.ad.card.ucad.widget;

import android.view.View;

import com.alibaba.vase.v2.petals.feeducad.widget.DiscoverFeedUCAdFooterView;

/**
 * A tap on the ad card's footer outside its action button and "more" icon: opens the ad like a
 * tap on the cover (not as an action-button click).
 */
public class FooterClickListener implements View.OnClickListener {
    public final DiscoverFeedUCAdFooterView footerView;

    public FooterClickListener(DiscoverFeedUCAdFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        footerView.reportAction(false);
    }
}
