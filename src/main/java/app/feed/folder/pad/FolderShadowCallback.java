/*
 * Shows the feedback shadow overlay on a FolderFeedHolder card after a feedback choice, then stops
 * the card's inline player if it is visible and hides the card from accessibility services while
 * the overlay is up. The overlay is inflated from the holder's stub only on first use and kept in
 * holder.shadowView for reuse. Each of the two steps sits in its own try block, so a failure while
 * showing the overlay still lets the player stop and the accessibility flags change.
 */
package app.feed.folder.pad;

import android.view.View;
import android.view.ViewStub;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.feedback.SelectionCallback;
import app.zalnorix.item.GenericItem;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

public class FolderShadowCallback implements SelectionCallback {
    public final FolderFeedHolder holder;

    public FolderShadowCallback(FolderFeedHolder holder) {
        this.holder = holder;
    }

    @Override // app.feedback.SelectionCallback
    public void callback() {
        FolderFeedHolder holder2 = this.holder;
        GenericItem genericItem = holder2.item;
        try {
            // ViewStub.inflate works only once, since the stub leaves the hierarchy afterwards;
            // checking shadowView first keeps later calls from inflating again.
            if (holder2.shadowView == null) {
                ViewStub viewStub = holder2.feedBackMaskStub;
                if (viewStub != null) {
                    holder2.shadowView = (ZalmeRexShadowView) viewStub.inflate();
                }
            }
            if (holder2.shadowView != null) {
                DebugModule.showView(holder2.shadowView);
                // The shadow view is bound with the card's item, an accessibility callback from
                // the holder and the root view.
                holder2.shadowView.bindWithMargin(genericItem, holder2.new ShadowAccessibilityCallback(null), holder2.rootView);
                if (DeviceUtils.isAccessibilityEnabled()) {
                    // The 400 ms delay gives the overlay time to appear before the accessibility
                    // event is sent from it.
                    holder2.rootView.postDelayed(new FolderAccessibilityRunnable(holder2), 400);
                }
            }
        } catch (Throwable th) {
            // Errors are swallowed and only printed in debug builds.
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
        try {
            // If the card has no video container, the resulting exception ends this block in the
            // catch below and the accessibility flags are left unchanged.
            if (this.holder.rootView.findViewById(R.id.new_feed_video_container).getVisibility() == View.VISIBLE) {
                this.holder.stopPlayer();
            }
            // While the overlay is shown, the card and its feedback button stop being reported to
            // accessibility services.
            this.holder.rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (this.holder.feedBackButton != null) {
                this.holder.feedBackButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } catch (Throwable th2) {
            if (DebugConfig.isDebug()) {
                th2.printStackTrace();
            }
        }
    }
}
