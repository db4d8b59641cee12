/*
 * Forwards clicks on the live video card to its presenter's sendAction. The presenter must be a
 * LiveVideoContract$Presenter, or the cast throws.
 */
package live.v0.listener;

import android.view.View;

import com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.livevideo.view.LiveVideoView;
import com.youku.arch.v2.view.AbsView;

/**
 * Listener for presenter click action.
 */
public class PresenterClickListener implements View.OnClickListener {

    public final LiveVideoView liveVideoView;

    public PresenterClickListener(LiveVideoView liveVideoView) {
        this.liveVideoView = liveVideoView;
    }

    @Override
    public void onClick(View v) {
        // The presenter is read at click time, so a presenter set after construction is used.
        AbsView absView = liveVideoView;
        ((LiveVideoContract$Presenter) absView.mPresenter).sendAction();
    }
}
