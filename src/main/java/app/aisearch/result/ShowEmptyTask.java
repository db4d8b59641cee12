/*
 * UI task that replaces the result list with the status view and sets that view to state 4. It
 * touches views directly, so it must run on the UI thread.
 */
package app.aisearch.result;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;

public class ShowEmptyTask implements Runnable {

    public final AiSearchFragment fragment;

    public ShowEmptyTask(AiSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DebugModule.showView(this.fragment.statusView);
        DebugModule.hideView(this.fragment.recyclerView);

        this.fragment.statusView.setState(4);
    }
}
