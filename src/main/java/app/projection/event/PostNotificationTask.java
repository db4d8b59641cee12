package app.projection.event;

import com.huawei.android.airsharing.api.NotificationInfo;
import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchError for the captured info so it can be posted as a Runnable.
 */
public class PostNotificationTask implements Runnable {
    public final HWDLNA hwdlna;
    public final NotificationInfo info;

    public PostNotificationTask(HWDLNA hwdlna, NotificationInfo info) {
        this.hwdlna = hwdlna;
        this.info = info;
    }

    @Override
    public void run() {
        HWDLNA.dispatchError(this.hwdlna, this.info);
    }
}
