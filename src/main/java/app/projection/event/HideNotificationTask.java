package app.projection.event;

import com.huawei.android.airsharing.api.NotificationInfo;
import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchMediaItemChanged for the captured info so it can be posted as a Runnable.
 */
public class HideNotificationTask implements Runnable {
    public final HWDLNA hwdlna;
    public final NotificationInfo info;

    public HideNotificationTask(HWDLNA hwdlna, NotificationInfo info) {
        this.hwdlna = hwdlna;
        this.info = info;
    }

    @Override
    public void run() {
        HWDLNA.dispatchMediaItemChanged(this.hwdlna, this.info);
    }
}
