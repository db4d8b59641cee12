package collection.moreopt.dialog;

import android.view.View;

/**
 * The look-list button: tells the owner to add to (or, when already joined, remove from) the
 * look list, passing the state shown now; the owner answers with setLookListState.
 */
public class JoinLookListButtonListener implements View.OnClickListener {
    public final MoreOptDialog dialog;

    public JoinLookListButtonListener(MoreOptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onLookListClick(dialog.lookListJoined);
        }
    }
}
