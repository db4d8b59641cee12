/*
 * Reacts to the outcome of a live-feed play request for a FeedCommonLivePresenter by showing or
 * hiding its view's mask and, on failure, clearing the model's live state. Each callback reads the
 * presenter's model and view at call time, so both must be set before a result arrives.
 */
package c.a.a.a.a.feedcommonlive;

import app.log3.Logger2;

import c.a.a.a.a.v0.livefeed.LiveFeedCallback;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.feedcommonlive.contract.*;
import com.alibaba.vase.v2.petals.feedcommonlive.presenter.FeedCommonLivePresenter;

public class FeedCommonLiveCallback implements LiveFeedCallback {
    public final FeedCommonLivePresenter presenter;

    public FeedCommonLiveCallback(FeedCommonLivePresenter feedCommonLivePresenter) {
        this.presenter = feedCommonLivePresenter;
    }

    @Override
    public void onFailure() {
        // The verbose log is written only in debuggable builds.
        if (DebugConfig.isDebuggable()) {
            Logger2.logVerbose(FeedCommonLivePresenter.TAG, "doPlay failure , reset");
        }

        ((FeedCommonLiveContract$Model)this.presenter.mModel).setLiveState("");
        ((FeedCommonLiveContract$View)this.presenter.mView).setMaskVisible(false);
    }

    @Override
    public void onFinish() {
        ((FeedCommonLiveContract$View)this.presenter.mView).setMaskVisible(false);
    }

    /**
     * Success shows the mask, while finish and failure both hide it.
     */
    @Override
    public void onSuccess() {
        if (DebugConfig.isDebuggable()) {
            Logger2.logVerbose(FeedCommonLivePresenter.TAG, "laifeng play , onSuccess");
        }

        ((FeedCommonLiveContract$View)this.presenter.mView).setMaskVisible(true);
    }
}
