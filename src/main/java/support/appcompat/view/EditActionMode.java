package support.appcompat.view;

import androidx.appcompat.view.ActionMode;

/**
 * The edit mode of a page (BaseActivity2.startEditMode): the action bar's action mode while the
 * page's items are being selected; finishing it leaves the edit mode.
 */
public class EditActionMode {

    public final ActionMode actionMode;

    public EditActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    public void setTitle(CharSequence title) {
        if (actionMode != null) {
            actionMode.setTitle(title);
        }
    }

    /** Leaves the edit mode. */
    public void finish() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
