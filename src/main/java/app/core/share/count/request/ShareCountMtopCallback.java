package app.core.share.count.request;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Hands the share count request's answer, read by its task, to the listener for the video.
 */
public class ShareCountMtopCallback implements e_2 {
    public final ShareCountTask task;
    public final ShareCountListener listener;
    public final String videoId;

    public ShareCountMtopCallback(ShareCountTask task, ShareCountListener listener, String videoId) {
        this.task = task;
        this.listener = listener;
        this.videoId = videoId;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        if (listener != null) {
            listener.onShareCountResult(videoId, task.parseCount(event == null ? null : event.a));
        }
    }
}
