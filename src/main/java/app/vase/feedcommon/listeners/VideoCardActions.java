/*
 * Contract for a video card view that accepts a replay-click listener and binds a component's
 * data.
 */
package app.vase.feedcommon.listeners;

import android.view.View;

import app.core.arch.model.ModuleComponent;

public interface VideoCardActions {
    void setOnVideoCardReplayClickListener(ReplayClickListener listener);
    void bindData(ModuleComponent component);

    /**
     * Single callback for a replay tap, given the tapped view.
     */
    interface ReplayClickListener {
        void onReplayClick(View view);
    }
}
