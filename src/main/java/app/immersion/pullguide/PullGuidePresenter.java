package app.immersion.pullguide;

import android.view.View;
import android.widget.TextView;

import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;

import java.util.List;
import java.util.Map;

import app.core.arch.flow.presenter.BasePresenter;
import app.core.arch.flow.task.TaskExecutor;
import app.core.arch.flow.task.TaskRequest;
import app.main.immr.flow.CardFlowController;
import app.main.immr.flow.ImmrFlowBuilder;
import app.main.immr.flow.LayoutConfig;

/**
 * The presenter of an immersive flow's list: it loads the list page by page (from pageNo) and puts
 * the loaded cards into the flow. The flow attaches it when built, which loads the first page, and
 * asks it for the next page as the user nears the last card.
 */
public abstract class PullGuidePresenter extends BasePresenter<ZalnoRixCardData> {
    /** The page asked for next; the first page is 1. */
    public int pageNo = 1;
    /** Shown while the first page loads; null when the flow's layout has none. */
    public View loadingView;
    /** A next page was asked for and has not arrived yet. */
    public boolean loading;
    /** The list has ended: the end tip shows and no further page is asked for. */
    public boolean ended;

    /** Starts loading the first page. */
    public abstract void showLoading();

    /** Loads the page after the last one loaded. */
    public abstract void loadNext();

    /** The flow's arguments (its ids) changed: the list loads again for them. */
    public abstract void updateArgs(Map<String, String> args);

    @Override
    public void attach() {
        showLoading();
    }

    @Override
    public void release() {
        hideLoading();
        loading = false;
    }

    /** The flow's data changed: a further page may be asked for again. */
    @Override
    public void refresh(Object data) {
        updateLoadState();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** A page arrived (or failed): the next one may be asked for. */
    public void updateLoadState() {
        loading = false;
    }

    /** Runs the task through the flow's task executor, or on the flow view's thread without one. */
    public void submitTask(TaskRequest<Void> task) {
        TaskExecutor<Void> executor = host.module.taskCallback;
        if (executor != null) {
            executor.execute(task);
        } else if (task.payload > 0) {
            host.recycler.postDelayed(task, task.payload);
        } else {
            host.recycler.post(task);
        }
    }

    /** Adds the cards after the flow's last one; the first cards make the first one current. */
    public void addCards(List<ZalnoRixCardData> cards) {
        CardFlowController<ZalnoRixCardData> flow = host.recycler;
        if (flow == null || flow.adapter == null || cards == null) {
            return;
        }
        boolean first = flow.adapter.items.isEmpty();
        int start = flow.adapter.items.size();
        host.module.items.addAll(cards);
        flow.adapter.items.addAll(cards);
        flow.adapter.notifyItemRangeInserted(start, cards.size());
        loading = false;
        hideLoading();
        if (first && !cards.isEmpty()) {
            showFirstCard(flow);
        }
    }

    /** Puts these cards in place of the flow's cards and shows the first of them. */
    public void replaceCards(List<ZalnoRixCardData> cards) {
        CardFlowController<ZalnoRixCardData> flow = host.recycler;
        if (flow == null || flow.adapter == null || cards == null) {
            return;
        }
        host.module.items.clear();
        host.module.items.addAll(cards);
        flow.adapter.items.clear();
        flow.adapter.items.addAll(cards);
        flow.adapter.notifyDataSetChanged();
        loading = false;
        ended = false;
        hideLoading();
        if (!cards.isEmpty()) {
            flow.recyclerView.scrollToPosition(0);
            if (host.getCurrentIndex() == 0) {
                flow.reloadCurrent();
            } else {
                showFirstCard(flow);
            }
        }
    }

    private void showFirstCard(final CardFlowController<ZalnoRixCardData> flow) {
        flow.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                flow.showCard(0);
            }
        });
        ImmrFlowBuilder<ZalnoRixCardData> builder = host.module;
        if (builder.card != null) {
            builder.card.onVideoReady(builder.items);
        }
    }

    /** The flow's cards were changed in place: they are bound again. */
    public void notifyDataChanged() {
        if (host.recycler != null && host.recycler.adapter != null) {
            host.recycler.adapter.notifyDataSetChanged();
        }
    }

    /** Shows (or hides) the tip at the list's end; once shown no further page is asked for. */
    public void showEndTip(boolean show, String tip) {
        ended = show;
        LayoutConfig layout = host.module.layoutConfig;
        if (host.recycler == null || layout == null || layout.footerId == -1) {
            return;
        }
        View footer = host.recycler.findViewById(layout.footerId);
        if (footer instanceof TextView) {
            ((TextView) footer).setText(tip);
        }
        if (footer != null) {
            footer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
