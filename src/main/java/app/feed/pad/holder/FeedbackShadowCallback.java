/*
 * Feedback selection callback for a ZalmeRexViewHolder card. It shows the feedback mask over the
 * card, stops playback and takes the card out of accessibility, the same steps
 * ShadowInflateCallback performs for FeedPadGridHolder. It reads the holder's fields at call time,
 * so they must be bound by then.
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

public class FeedbackShadowCallback implements SelectionCallback {
    public final ZalmeRexViewHolder holder;

    public FeedbackShadowCallback(ZalmeRexViewHolder zalmeRexViewHolder) {
        this.holder = zalmeRexViewHolder;
    }

    @Override // app.feedback.SelectionCallback
    public void callback() {
        ZalmeRexViewHolder zalmeRexViewHolder = this.holder;
        GenericItem<?> genericItem = zalmeRexViewHolder.presenter;
        try {
            // Inflates the stub only on the first call and caches the view in shadowView, because
            // a ViewStub can be inflated once; later calls reuse the cached mask.
            if (zalmeRexViewHolder.shadowView == null && zalmeRexViewHolder.feedBackMaskStub != null) {
                zalmeRexViewHolder.shadowView = (ZalmeRexShadowView) zalmeRexViewHolder.feedBackMaskStub.inflate();
            }
            if (zalmeRexViewHolder.shadowView != null) {
                DebugModule.showView(zalmeRexViewHolder.shadowView);
                // The mask is bound to the holder's presenter item, a fresh
                // ShadowAccessibilityListener and the card root.
                zalmeRexViewHolder.shadowView.bindWithMargin(genericItem, zalmeRexViewHolder.new ShadowAccessibilityListener(null), zalmeRexViewHolder.rootView);
                // Event type 8 goes to the mask only when accessibility is enabled.
                if (DeviceUtils.isAccessibilityEnabled()) {
                    zalmeRexViewHolder.shadowView.sendAccessibilityEvent(8);
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        // A separate try, so stopping playback and hiding from accessibility happen even if the
        // mask failed. A missing new_feed_video_container throws here and is swallowed, which also
        // skips the hiding below.
        try {
            if (this.holder.rootView.findViewById(R.id.new_feed_video_container).getVisibility() == View.VISIBLE) {
                this.holder.stopPlayer();
            }
            // The root and the more button stay not important for accessibility while the mask
            // covers the card.
            this.holder.rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (this.holder.moreButton != null) {
                this.holder.moreButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
