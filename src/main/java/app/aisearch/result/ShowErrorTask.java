/*
 * Posted by AiSearchResultCallback.showError. It replaces the list and its shadow with the status
 * view showing the given state, and makes sure the re-search button and its root are visible.
 */
package app.aisearch.result;

import android.view.View;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;

public class ShowErrorTask implements Runnable {

    public final AiSearchFragment fragment;
    public final int state;

    public ShowErrorTask(AiSearchFragment fragment, int state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        // Checked before the button is shown below, so the report fires only when the button was
        // hidden.
        if (this.fragment.researchButtonLottie.getVisibility() != View.VISIBLE) {
            this.fragment.reportSearchAgain(false);
        }
        DebugModule.showViews3(this.fragment.statusView,
                this.fragment.researchButtonLottie,
                this.fragment.researchButtonRoot);
        DebugModule.hideView(this.fragment.recyclerView);
        DebugModule.hideView(this.fragment.listTopShadow);

        this.fragment.statusView.setState(this.state);
    }
}
