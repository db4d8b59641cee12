/*
 * Forwards a row click to the adapter's ShareItemListener, along with the item bound to that row.
 */
package app.share.dialog;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final MoreDialogAdapter dialogAdapter;
    public final ShareItem item;

    public ItemClickListener(MoreDialogAdapter dialogAdapter, ShareItem item) {
        this.dialogAdapter = dialogAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time; if it is null, the click is ignored.
        ShareItemListener listener = dialogAdapter.listener;
        if (listener != null) {
            listener.onItemClick(item);
        }
    }
}
