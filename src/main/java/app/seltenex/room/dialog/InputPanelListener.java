/*
 * Closes a ChatInputDialog in response to soft keyboard events from SoftKeyboardWatcher. It closes
 * when the keyboard is fully dismissed, and when the keyboard is shown unless the input controller
 * reports its emoji panel open. The other events are ignored.
 */
package app.seltenex.room.dialog;

import app.room.sync.SoftKeyboardWatcher;

public class InputPanelListener implements SoftKeyboardWatcher.KeyboardListener {
    public final ChatInputDialog panel;

    public InputPanelListener(ChatInputDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onKeyboardDismissed() {

    }

    @Override
    public void onKeyboardDismissedFully() {
        panel.dismiss();
    }

    @Override
    public void onKeyboardShown() {
        // 正在切换表情面板时不关闭对话框
        boolean keyboardSwitch = (this.panel.inputController != null
                && this.panel.inputController.presenter != null && this.panel.inputController
                .presenter.panelOpen);
        if (!keyboardSwitch) {
            panel.dismiss();
        }
    }

    @Override
    public void onKeyboardHidden() {

    }

    @Override
    public void onDecorGrown() {

    }

    @Override
    public void onKeyboardHeightChanged(int height) {

    }
}
