/*
 * Selection callback that FeedbackClickListener passes to showFeedback. It inflates the feedback
 * mask once and binds it to the card's feedItem with a ShadowAccessibilityCallback. If the card's
 * video container is visible, it stops playback. It then hides the card root and the feedback
 * button from accessibility until the mask's cancel hook restores them.
 */
package app.feed.pad.holder;

import android.view.View;
import app.feedback.SelectionCallback;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

import app.zalnorix.item.GenericItem;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;

import java.util.Objects;

public class ShadowInflateCallback implements SelectionCallback {
    public final FeedPadGridHolder holder;

    public ShadowInflateCallback(FeedPadGridHolder feedPadGridHolder) {
        this.holder = feedPadGridHolder;
    }

    @Override // app.feedback.SelectionCallback
    public void callback() {
        FeedPadGridHolder feedPadGridHolder = this.holder;
        GenericItem<?> genericItem = feedPadGridHolder.feedItem;
        Objects.requireNonNull(feedPadGridHolder);
        try {
            // Inflates only while shadowView is null; a ViewStub can be inflated once, so the
            // result is cached in the holder for later calls.
            if (feedPadGridHolder.shadowView == null && feedPadGridHolder.feedBackMaskStub != null) {
                feedPadGridHolder.shadowView = (ZalmeRexShadowView) feedPadGridHolder.feedBackMaskStub.inflate();
            }
            if (feedPadGridHolder.shadowView != null) {
                DebugModule.showView(feedPadGridHolder.shadowView);
                // The new ShadowAccessibilityCallback is what sets accessibility back to yes when
                // the mask is cancelled.
                feedPadGridHolder.shadowView.bindWithMargin(genericItem, feedPadGridHolder.new ShadowAccessibilityCallback(null), feedPadGridHolder.rootView);
                if (DeviceUtils.isAccessibilityEnabled()) {
                    feedPadGridHolder.shadowView.sendAccessibilityEvent(8);
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        // Runs even when the mask failed. A missing new_feed_video_container throws inside this
        // try and skips the accessibility step.
        try {
            if (this.holder.rootView.findViewById(R.id.new_feed_video_container).getVisibility() == View.VISIBLE) {
                this.holder.stopPlayer();
            }
            // Kept out of accessibility while the mask covers the card.
            this.holder.rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (this.holder.feedBackButton != null) {
                this.holder.feedBackButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
