/*
 * A Handler that turns the activity's orientation listener back on when any message arrives,
 * whatever its contents, and does nothing while that listener is null.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;

import com.youku.ui.activity.WVWebViewActivity;

/**
 * 收到消息时启用方向监听
 *
 */
public class OrientationEnableHandler extends Handler {

    public final WVWebViewActivity activity;

    public OrientationEnableHandler(WVWebViewActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.orientationListener != null) {
            activity.orientationListener.enable();
        }
    }
}
