/*
 * Reports that the state of the given type has changed to currentState.
 */
package app.ui.listener;

/**
 * 状态变化回调
 *
 */
public interface StateChangeCallback {

    void onStateChanged(int type, boolean currentState);
}
