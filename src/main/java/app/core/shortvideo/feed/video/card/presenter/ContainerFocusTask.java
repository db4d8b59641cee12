package app.core.shortvideo.feed.video.card.presenter;

import android.view.View;

import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;

/**
 * Hands a tap on a card's player container to the page's play delegate: posts
 * "kubus://smallvideo/video/play_or_pause" with the tapped view (tagged with the card index under
 * R.id.svf_layout_costar_item), which toggles that card's playback.
 */
public class ContainerFocusTask implements Runnable {

    public final SvVideoPresenter presenter;
    public final View view;

    public ContainerFocusTask(SvVideoPresenter presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void run() {
        if (presenter.mData == null || view == null) {
            return;
        }
        GenericFragment fragment = presenter.getFragment();
        if (fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getEventBus() == null) {
            return;
        }
        Event event = new Event("kubus://smallvideo/video/play_or_pause");
        event.data = view;
        fragment.getPageContext().getEventBus().post(event);
    }
}
