package app.core.shortvideo.feed.video.card.presenter;

import app.core.shortvideo.feed.guide.GuideHelper;

import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;

/** Locks the card's scrolling while its guide shows and unlocks it when the guide goes. */
public class GuideCallback implements GuideHelper.Listener {

    public final SvVideoPresenter presenter;

    public GuideCallback(SvVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGuideShown() {
        presenter.setCanScroll(false);
    }

    @Override
    public void onGuideDismissed() {
        presenter.setCanScroll(true);
    }
}
