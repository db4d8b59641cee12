package common.runtime.ui.kit.base.popup;

/**
 * Told when the user cancels a popup (back key or a tap outside it).
 */
public interface CancelEventListener {
    void onCancel();
}
