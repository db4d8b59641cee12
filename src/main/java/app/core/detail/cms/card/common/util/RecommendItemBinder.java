package app.core.detail.cms.card.common.util;

import android.view.View;

import detail.common.util.DetailViewUtils;
import detail.common.util.MovieItemView;

/**
 * The views of one recommended video of the recommend card (poster with marks and summary, title,
 * subtitle); an algorithm reason is shown as the subtitle in the secondary info colour.
 */
public class RecommendItemBinder extends MovieItemView {

    public RecommendItemBinder(View itemView) {
        super(itemView);
    }

    public void setImage(String url) {
        setImageUrl(url);
    }

    public void setArithmeticReason(String reason) {
        setSubtitle(reason);
        if (subtitleView != null) {
            subtitleView.setTextColor(DetailViewUtils.getSecondaryInfoColor());
        }
    }
}
