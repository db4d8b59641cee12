package app.projection.event;

import com.huawei.android.airsharing.api.NotificationInfo;
import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchPlayInfoUpdated with the text and info both captured at construction, so it can
 * run as a Runnable.
 */
public class SendNotificationTask implements Runnable {
    public final HWDLNA hwdlna;
    public final String text;
    public final NotificationInfo info;

    public SendNotificationTask(HWDLNA hwdlna, String text, NotificationInfo info) {
        this.hwdlna = hwdlna;
        this.text = text;
        this.info = info;
    }

    @Override
    public void run() {
        HWDLNA.dispatchPlayInfoUpdated(this.hwdlna, this.text, this.info);
    }
}
