package app.module.detail.web.activity;

import android.os.Handler;
import android.os.Message;

import com.youku.newdetail.ui.activity.WVWebViewActivity;

/**
 * The web page's delayed start of its orientation follower: a page opened in a forced orientation
 * starts following the device's rotation a moment later.
 */
public class AvatarEditCallback extends Handler {
    public final WVWebViewActivity activity;

    public AvatarEditCallback(WVWebViewActivity activity) {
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
