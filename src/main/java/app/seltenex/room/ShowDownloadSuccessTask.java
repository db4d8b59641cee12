/*
 * Runs after the download reports success. It hides the loading view if there is one, logs a
 * success alarm, marks soLoaded, then asks the activity to try entering the room.
 */
package app.seltenex.room;

import android.view.View;

import com.youku.ykletuslook.RoomCreateActivity;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import app.seltenex.util.SelteNexUtils;

public class ShowDownloadSuccessTask implements Runnable {
    public final RoomCreateActivity activity;

    public ShowDownloadSuccessTask(RoomCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // loadingView may be null; the flag is still set and the entry attempt still made.
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCEED", "SO下载成功");
        // The flag is set before tryEnterRoom, so that call sees the loaded state.
        activity.soLoaded = true;
        RoomCreateActivity.tryEnterRoom(activity);
    }
}
