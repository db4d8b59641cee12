/*
 * Receives the ShareItem of a clicked more-dialog row, through ItemClickListener.
 */
package app.share.dialog;

public interface ShareItemListener {
    void onItemClick(ShareItem item);
}
