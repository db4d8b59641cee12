/*
 * Finishes the preview's dismiss animation. It hides the container, cancels any dialog and
 * releases the player. It then removes the preview fragment and unregisters the configuration
 * callbacks that the launcher added.
 */
package app.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.core.debug.api.config.DebugConfig;

import com.youku.onefeed.poppreivew.VideoPreviewFragment;

public class PreviewDismissListener extends AnimatorListenerAdapter {

    public final VideoPreviewFragment fragment;

    public PreviewDismissListener(final VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        // The dismissal starts from a fully opaque root.
        fragment.rootView.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        fragment.containerView.setAlpha(0);
        if (fragment.dialog != null) {
            fragment.dialog.cancel();
        }
        // The player is released before the fragment is removed.
        fragment.releasePlayer();
        VideoPreviewFragment.PreviewListener listener = fragment.previewListener;
        if (listener != null) {
            // The listener must be the launcher's DismissCallback. Any other type throws
            // ClassCastException here, before the try block.
            PreviewFragmentLauncher.DismissCallback callback =
                    (PreviewFragmentLauncher.DismissCallback) listener;
            try {
                // The configuration-change callback sets pendingFavor after it has already queued
                // the fragment's removal, so this removal is skipped in that case.
                if (!callback.fragment.pendingFavor) {
                    VideoPreviewFragment target = callback.fragment;
                    androidx.fragment.app.FragmentManager fm = callback.activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                    // queue the removal of the preview fragment and commit it
                    transaction.remove(target);
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs even when removal throws, so the callbacks registered at launch are always
                // dropped.
                DebugConfig.getApplication().unregisterComponentCallbacks(callback.callbacks);
            }
        }
    }
}
