package app.common.listener;

/**
 * Marks the owner of a danmaku session (the danmaku manager) to the page components that look
 * it up; it has nothing to implement.
 */
public interface DanmakuStateListener {
}
