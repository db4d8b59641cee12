package app.live.sdk.room.plugin.tools.screenshot.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.live.laifeng.common.ui.toast.Toaster;

/**
 * A screenshot of the room: the picture the player wrote to path (width x height, -1 when
 * unknown) and the room it shows. Its handler gets message 0 with Boolean.TRUE when the picture
 * is ready, FALSE when it failed, and tells the user.
 */
public class ScreenshotTask {
    public final Activity activity;
    public final int width;
    public final int height;
    public final String path;
    public final long anchorId;
    public final String anchorName;
    public final long roomId;
    public final Handler handler;

    public ScreenshotTask(Activity activity, int width, int height, String path, long anchorId, String anchorName, long roomId) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.path = path;
        this.anchorId = anchorId;
        this.anchorName = anchorName;
        this.roomId = roomId;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    boolean success = Boolean.TRUE.equals(msg.obj);
                    Toaster.show(ScreenshotTask.this.activity, success ? "截图成功" : "截图失败", true, true);
                }
            }
        };
    }
}
