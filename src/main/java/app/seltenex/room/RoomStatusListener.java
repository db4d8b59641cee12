package app.seltenex.room;

import com.youku.arch.solid.Status;
import com.youku.ykletuslook.RoomCreateActivity;

import app.solid.request.DownloadCallback;
import app.solid.request.DownloadResponse;

/**
 * Download callback that posts ShowDownloadSuccessTask to the activity's handler when the status
 * is DOWNLOADED or LOADED. The success work then runs on that handler's thread.
 */
public class RoomStatusListener implements DownloadCallback {
    public final RoomCreateActivity activity;

    public RoomStatusListener(RoomCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(DownloadResponse response) {
        // Any other status, or a null handler, posts nothing.
        if (response.status == Status.DOWNLOADED) {
            if (activity.handler != null) {
                activity.handler.post(new ShowDownloadSuccessTask(activity));
                return;
            }
        } else if (response.status == Status.LOADED && activity.handler != null) {
            activity.handler.post(new ShowDownloadSuccessTask(activity));
        }
    }
}
