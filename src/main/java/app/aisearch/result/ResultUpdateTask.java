/*
 * Runs on the UI thread after a successful parse and puts the new models into the fragment's
 * adapter. It first queues ShowResultTask on the status view, so the view switch happens in a
 * later message. It then reveals the re-search button and updates the list in one of two ways,
 * chosen by the fragment's animationPending flag.
 */
package app.aisearch.result;

import android.view.View;
import android.widget.LinearLayout;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class ResultUpdateTask implements Runnable {

    public final AiSearchFragment fragment;
    public final List modelData;

    public ResultUpdateTask(AiSearchFragment fragment, List data) {
        this.fragment = fragment;
        this.modelData = data;
    }

    @Override
    public void run() {

        LinearLayout statusView = this.fragment.statusView;
        if (statusView != null) {
            statusView.post(new ShowResultTask(this.fragment));
        }

        // The report fires only when the button is being revealed, so later results do not report
        // it again.
        if (this.fragment.researchButtonLottie.getVisibility() != View.VISIBLE) {
            this.fragment.reportSearchAgain(false);
            DebugModule.showView(this.fragment.researchButtonLottie);
            DebugModule.showView(this.fragment.researchButtonRoot);
        }

        // This path hands the task's own list to the adapter and redraws everything; null data is
        // rejected with an exception.
        if (this.fragment.animationPending) {
            AiSearchAdapter adapter = this.fragment.adapter;
            List data = this.modelData;
            if (data == null) {
                throw new IllegalArgumentException("modelData must not be null");
            }
            adapter.dataList = data;
            adapter.notifyDataSetChanged();
        } else {
            DebugModule.hideView(this.fragment.listTopShadow);
            AiSearchAdapter adapter = this.fragment.adapter;
            List data = this.modelData;
            if (adapter.dataList == null) {
                adapter.dataList = new ArrayList<>();
            }
            // The old size is read before clear so the removal notice covers every old row. For
            // example, 5 old and 3 new items give removed(0, 5), then inserted(0, 3). Here the
            // adapter keeps its own list and copies the models in.
            int size = adapter.dataList.size();
            adapter.dataList.clear();
            adapter.notifyItemRangeRemoved(0, size);
            adapter.dataList.addAll(data);
            adapter.notifyItemRangeInserted(0, data.size());
        }
    }
}
