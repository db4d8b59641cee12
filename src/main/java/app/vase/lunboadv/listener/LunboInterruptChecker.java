package app.vase.lunboadv.listener;

import banner.ad.card.Interruptible;

import com.alibaba.vase.v2.petals.lunbo_adv_video.presenter.LunboAdvVideoPresenter;

public class LunboInterruptChecker implements Interruptible {
    public final LunboAdvVideoPresenter presenter;

    public LunboInterruptChecker(LunboAdvVideoPresenter p) {
        presenter = p;
    }

    @Override
    public boolean interrupt() {
        // Playback may continue only while attached and the fragment (if any) is visible
        return !presenter.isAttached || (presenter.fragment != null && !presenter.fragment.isFragmentVisible());
    }
}
