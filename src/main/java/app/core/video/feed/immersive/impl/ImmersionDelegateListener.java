package app.core.video.feed.immersive.impl;

import android.view.ViewGroup;

/**
 * Told when a full-screen immersion flow took the player into its container.
 */
public interface ImmersionDelegateListener {
    default void onAttached(ViewGroup container) {
    }
}
