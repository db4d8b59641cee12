package app.vase.feed.discover.footer.action.callback;

import app.follow.event.FollowEvent;
import app.core.frame.task.Engine;

import com.alibaba.vase.v2.petals.discoverfocusfooter.presenter.DiscoverFocusFooterPresenter;

import io.reactivex.functions.Consumer;

/**
 * Hands the footer's follow widget results to the footer: each result is handled by the
 * presenter's follow-result task on a later frame (the last result wins if several arrive first).
 */
public class FollowStateListener implements Consumer<FollowEvent> {
    public final DiscoverFocusFooterPresenter presenter;

    public FollowStateListener(DiscoverFocusFooterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(FollowEvent event) {
        presenter.followResultTask.followResult = event;
        Engine.getQueue().addTask(System.nanoTime(), presenter.followResultTask);
    }
}
