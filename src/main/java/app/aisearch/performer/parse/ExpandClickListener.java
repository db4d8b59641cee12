/*
 * Expand-click listener that holds only the detail view it was built with and declares no methods
 * of its own.
 */
package app.aisearch.performer.parse;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.ExpandableTextView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailView;

/**
 * 简介展开监听
 */
public class ExpandClickListener implements ExpandableTextView.OnExpandClickListener {

    public final PerformerDetailView detailView;

    public ExpandClickListener(PerformerDetailView detailView) {
        this.detailView = detailView;
    }

}
