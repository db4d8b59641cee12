/*
 * Runnable that makes two delegate calls in order: it closes edit mode, then updates the edit-mode
 * visibility, on whatever thread runs it.
 */
package app.home.edit.tasks;

import com.youku.node.delegate.EditModeDelegate;

/**
 * 编辑模式：刷新 Task
 */
public class EditModeRefreshTask implements Runnable {

    public final EditModeDelegate editModeDelegate;

    public EditModeRefreshTask(EditModeDelegate delegate) {
        this.editModeDelegate = delegate;
    }

    @Override
    public void run() {
        editModeDelegate.sendEditModeClose();
        editModeDelegate.updateEditModeVisibility();
    }
}
