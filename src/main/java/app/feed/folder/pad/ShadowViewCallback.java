/*
 * Shows the feedback shadow overlay on a FolderFeedViewHolder card after a feedback choice, then
 * stops the inline player if it is visible and hides the card from accessibility services. The
 * overlay is inflated from shadowStub only on first use and kept in holder.shadowView. The two
 * steps have separate try blocks, so a failure in one does not skip the other, and
 * ShadowViewListener.onCancelled later restores the accessibility flags.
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

public class ShadowViewCallback implements SelectionCallback {
    public final FolderFeedViewHolder holder;

    public ShadowViewCallback(FolderFeedViewHolder holder) {
        this.holder = holder;
    }

    @Override // app.feedback.SelectionCallback
    public void callback() {
        FolderFeedViewHolder holder2 = this.holder;
        GenericItem<?> genericItem = holder2.itemPresenter;
        try {
            // ViewStub.inflate may be called only once, because the stub removes itself from the
            // hierarchy; the null check on shadowView keeps repeat calls on the stored view.
            if (holder2.shadowView == null) {
                ViewStub viewStub = holder2.shadowStub;
                if (viewStub != null) {
                    holder2.shadowView = (ZalmeRexShadowView) viewStub.inflate();
                }
            }
            if (holder2.shadowView != null) {
                DebugModule.showView(holder2.shadowView);
                // The holder's ShadowViewListener is registered here, so cancelling the overlay
                // runs onCancelled to undo the changes made below.
                holder2.shadowView.bindWithMargin(genericItem, holder2.new ShadowViewListener(null), holder2.rootView);
                if (DeviceUtils.isAccessibilityEnabled()) {
                    // The 400 ms delay lets the overlay appear before AccessibilityEventRunnable
                    // sends its event.
                    holder2.rootView.postDelayed(new AccessibilityEventRunnable(holder2), 400);
                }
            }
        } catch (Throwable th) {
            // Errors are swallowed and only printed in debug builds.
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
        try {
            // A missing video container throws here and ends this block early, leaving the
            // accessibility flags unchanged.
            if (this.holder.rootView.findViewById(R.id.new_feed_video_container).getVisibility() == View.VISIBLE) {
                this.holder.stopPlayer();
            }
            // Hides the card and its feedback icon from accessibility services while the overlay
            // is up.
            this.holder.rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (this.holder.feedBackIcon != null) {
                this.holder.feedBackIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } catch (Throwable th2) {
            if (DebugConfig.isDebug()) {
                th2.printStackTrace();
            }
        }
    }
}
