/*
 * Gives scroll feedback for the result list. The re-search button is dimmed to 30% opacity while
 * the list is dragged or settling and restored when idle. The top shadow is shown once the list
 * has scrolled down more than 10 units.
 */
package app.aisearch.result;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;

public class ResultScrollListener extends RecyclerView.OnScrollListener {

    public final AiSearchFragment fragment;

    public ResultScrollListener(AiSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            this.fragment.researchButtonLottie.setAlpha(0.3f);
        } else {
            this.fragment.researchButtonLottie.setAlpha(1f);
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Uses the absolute offset, not dy. For example, returning to offset 0 hides the shadow
        // whatever the last step was.
        int verticalOffset = recyclerView.computeVerticalScrollOffset();
        if (verticalOffset > 10) {
            DebugModule.showView(this.fragment.listTopShadow);
        } else {
            DebugModule.hideView(this.fragment.listTopShadow);
        }
    }
}
