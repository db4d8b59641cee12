package com.youku.android.smallvideo.petals.svvideo.presenter;

import app.feed.util2.AwardTarget;

/**
 * Receiver of a red packet award request made by a card presenter (presenter): AwardCallback posts the
 * award tip on success and calls onAwardFailed otherwise, which is the presenter's onFinish (no tip:
 * the closed packet and a "0" result).
 */
public abstract class SvVideoPresenter$AwardTipListener implements AwardTarget {

    public final SvVideoPresenter presenter;

    public SvVideoPresenter$AwardTipListener(SvVideoPresenter presenter) {
        this.presenter = presenter;
    }

    public void onAwardFailed() {
        onFinish();
    }
}
