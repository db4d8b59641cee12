/*
 * Counterpart of ShowErrorTask, queued by ResultUpdateTask: hides the status view and shows the
 * result list without touching their content.
 */
package app.aisearch.result;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;

public class ShowResultTask implements Runnable {

    public final AiSearchFragment fragment;

    public ShowResultTask(AiSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DebugModule.hideView(this.fragment.statusView);
        DebugModule.showView(this.fragment.recyclerView);
    }
}
