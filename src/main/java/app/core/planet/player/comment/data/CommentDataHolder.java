package app.core.planet.player.comment.data;

import app.core.planet.common.data.rx.ReportCaller;

/** Keeps the comment input's last send and the caller that reports it. */
public class CommentDataHolder {
    public final ReportCaller reportCaller = new ReportCaller();
    /** The last send reported, or null. */
    public MaterialResult lastResult;
    public Throwable lastError;
}
