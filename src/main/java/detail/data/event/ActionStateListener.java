package detail.data.event;

import app.core.detail.api.listener.AnthologyActionListener;

/**
 * Told when the state of an item's action changes (an episode getting locked or unlocked); the
 * episode list's holders redraw their marks on it.
 */
public interface ActionStateListener extends AnthologyActionListener {

    void onActionChanged(String videoId, boolean changed);

    @Override
    default void onLockStateChanged(String videoId, boolean locked) {
        onActionChanged(videoId, locked);
    }
}
