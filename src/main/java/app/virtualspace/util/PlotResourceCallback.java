package app.virtualspace.util;

import app.virtualspace.path.DownloadListener2;

/**
 * The loading page's download callbacks (plot and space resources); a callback that does not care
 * about the finished download leaves onDownloadFinish out.
 */
public interface PlotResourceCallback extends DownloadListener2 {
    @Override
    default void onDownloadFinish(String path) {
    }
}
