package app.core.detail.api.listener;

/**
 * Told when the lock state of an episode changes (a locked episode needs purchase or unlocking
 * before it plays).
 */
public interface AnthologyActionListener {

    void onLockStateChanged(String videoId, boolean locked);
}
