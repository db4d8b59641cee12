package app.core.player.plugin.multiscreen.aisearch.performer.detail;

import android.view.View;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailView;

/**
 * Shows the top shadow of the performer detail once its scroll view has moved more than 10 px
 * down, and hides it again near the top.
 */
public class PerformerDetailScrollListener implements View.OnScrollChangeListener {
    private final PerformerDetailView detailView;

    public PerformerDetailScrollListener(PerformerDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > 10) {
            DebugModule.showView(detailView.topShadow);
        } else {
            DebugModule.hideView(detailView.topShadow);
        }
    }
}
