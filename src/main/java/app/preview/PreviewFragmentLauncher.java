/*
 * Receives preview data and shows it in a new video preview fragment. It copies the item and its
 * derived parts into the fragment and registers application callbacks that remove the fragment
 * when the configuration changes. Before showing the fragment, it attaches a DismissCallback that
 * the dismiss animation later uses to remove the fragment and unregister those callbacks. The
 * shared long-touch preview flag is cleared on every outcome.
 */
package app.preview;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.main.feed.common.util.FeedUtils;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.onefeed.poppreivew.VideoPreviewFragment;

public final class PreviewFragmentLauncher implements PreviewDataDelegate.PreviewDataReceiver {

    public final Context context;

    public PreviewFragmentLauncher(final Context context) {
        this.context = context;
    }

    @Override
    public void onPreviewLoaded(final FeedItemValue previewData) {
        // Cleared before the checks, so a rejected item still ends the long-touch state.
        FeedUtils.longTouchPreviewActive = false;
        // Nothing is shown without a non-empty preview vid.
        if (previewData == null || previewData.preview == null
                || TextUtils.isEmpty(previewData.preview.vid)) {
            return;
        }
        // The context must be an androidx.fragment.app.FragmentActivity, or this cast throws ClassCastException.
        final androidx.fragment.app.FragmentActivity activity = ((androidx.fragment.app.FragmentActivity) context);
        final VideoPreviewFragment fragment = new VideoPreviewFragment();
        if (fragment.feedItem != previewData) {
            fragment.feedItem = previewData;
            fragment.showRecommend = previewData.showRecommend;
            // Each derived value is null when the value before it in the chain is null. For
            // example, a null showRecommend gives a null guidance and a null favorDTO.
            fragment.guidance = fragment.showRecommend != null
                    ? fragment.showRecommend.guidance : null;
            DebugConfig.logDebug();
            fragment.favorDTO = fragment.guidance != null
                    ? fragment.guidance.trackShow : null;
            // The feed item is cast to BasicItemValue to reach its preview, poster and action.
            fragment.previewDTO = ((BasicItemValue) fragment.feedItem).preview;
            fragment.poster = ((BasicItemValue) fragment.feedItem).poster;
            // Data is bound now only if the fragment's view already exists.
            if (fragment.rootView != null) {
                fragment.bindData();
            }
            fragment.previewAction = ((BasicItemValue) fragment.feedItem).action;
            fragment.jumpAction = fragment.showRecommend != null
                    ? fragment.showRecommend.action : null;
        }
        // On a configuration change, the fragment is marked pendingFavor and removed. That flag
        // tells the dismiss listener not to remove the fragment a second time.
        ComponentCallbacks callbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(final Configuration newConfig) {
                try {
                    fragment.pendingFavor = true;
                    androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                    // queue the removal of the preview fragment and commit it
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onLowMemory() {
                // do nothing
            }
        };
        // Registered on the application, not the activity. The dismiss listener's finally block
        // unregisters this same instance.
        DebugConfig.getApplication().registerComponentCallbacks(callbacks);
        fragment.previewListener = new DismissCallback(fragment, activity, callbacks);
        // The fragment is shown under the tag "video_preview_fragment" in the activity's fragment
        // manager.
        fragment.show(activity.getSupportFragmentManager(), "video_preview_fragment");
    }

    @Override
    public void onFailed() {
        // A failed load only clears the long-touch flag. No preview is shown.
        FeedUtils.longTouchPreviewActive = false;
    }

    /**
     * Holds what the dismiss animation needs to remove the fragment and drop the callbacks.
     */
    static final class DismissCallback implements VideoPreviewFragment.PreviewListener {

        final VideoPreviewFragment fragment;

        final androidx.fragment.app.FragmentActivity activity;

        /**
         * This is the same instance that was registered with the application, so unregistering it
         * later removes exactly that registration.
         */
        final ComponentCallbacks callbacks;

        DismissCallback(final VideoPreviewFragment fragment, final androidx.fragment.app.FragmentActivity activity,
                        final ComponentCallbacks callbacks) {
            this.fragment = fragment;
            this.activity = activity;
            this.callbacks = callbacks;
        }
    }
}
