/*
 * Wraps an optional LiveFeedCallback so each playback outcome first updates the shared
 * FeedPlayerManager's views and is then forwarded unchanged. Failure and finish reset the tag of
 * the container given at construction. Failure also empties the manager's current container, and
 * success makes the manager's player fully opaque.
 */
package c.a.a.a.a.v0.livefeed;

import android.view.ViewGroup;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

public class CallbackWrapper implements LiveFeedCallback {
    /**
     * May be null; every forward checks it first, so the wrapper also works as a bare view
     * updater.
     */
    public final LiveFeedCallback callback;
    public final ViewGroup container;
    public final FeedPlayerManager manager;

    public CallbackWrapper(FeedPlayerManager feedPlayerManager, LiveFeedCallback liveFeedCallback, ViewGroup viewGroup) {
        this.manager = feedPlayerManager;
        this.callback = liveFeedCallback;
        this.container = viewGroup;
    }

    @Override // c.a.a.a.a.v0.livefeed.LiveFeedCallback
    public void onFailure() {
        this.container.setTag("");
        ViewGroup viewGroup = this.manager.container;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        LiveFeedCallback liveFeedCallback = this.callback;
        if (liveFeedCallback != null) {
            liveFeedCallback.onFailure();
        }
    }

    @Override // c.a.a.a.a.v0.livefeed.LiveFeedCallback
    public void onFinish() {
        this.container.setTag("");
        LiveFeedCallback liveFeedCallback = this.callback;
        if (liveFeedCallback != null) {
            liveFeedCallback.onFinish();
        }
    }

    @Override // c.a.a.a.a.v0.livefeed.LiveFeedCallback
    public void onSuccess() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("live-vase", "youku play success");
        }
        // Needs manager.player to be non-null here; release() sets it to null.
        this.manager.player.setAlpha(1.0f);
        LiveFeedCallback liveFeedCallback = this.callback;
        if (liveFeedCallback != null) {
            liveFeedCallback.onSuccess();
        }
    }
}
