/*
 * Listener told about block status and whether input is enabled.
 */
package chat.callback;

// 状态改变的监听器
public interface ChatStateListener {
    void onStatesChanged(boolean hasBlocked, boolean blockedBySelf, boolean enableInput);
}
