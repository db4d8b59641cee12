/*
 * Runnable that builds comment parameters with a fixed content id and item id, and passes them to
 * the host presenter's refreshPlayInfo when run.
 */
package app.detail.tab;

import comment.params.CommentFragmentParams;

public class TabTrackingTask implements Runnable {
    public final TabLayoutPresenter host;

    public TabTrackingTask(TabLayoutPresenter host) {
        this.host = host;
    }

    @Override
    public void run() {
        CommentFragmentParams params = new CommentFragmentParams();
        params.contentId = "XNTE5MDQxODg0OA==";
        params.itemId = "dcca4d52237a43a9a60a";
        host.refreshPlayInfo(params);
    }
}
