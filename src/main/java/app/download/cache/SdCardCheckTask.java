/*
 * A Runnable posted by MixSdCardHelper.prepareTips that reads the card state and picks which
 * handler messages to send.
 */
package app.download.cache;

import app.logging.core.Logger2;
import app.platform.service.api.ui.ToastUtil2;

public class SdCardCheckTask implements Runnable {

    public final MixSdCardHelper helper;

    public SdCardCheckTask(MixSdCardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        try {
            // An unavailable card queues message 0 to hide the tips. An available card first
            // stores its formatted free space in sizeText and then queues message 1, so showTips
            // reads the new value.
            if (!this.helper.sdCardStat.isAvailable()) {
                if (this.helper.handler != null) {
                    this.helper.handler.removeMessages(0);
                    this.helper.handler.sendEmptyMessage(0);
                }
            } else {
                MixSdCardHelper innerTask = this.helper;
                innerTask.sizeText = ToastUtil2.formatSize(innerTask.sdCardStat.freeSpace);
                if (this.helper.handler != null) {
                    this.helper.handler.removeMessages(1);
                    this.helper.handler.sendEmptyMessage(1);
                }
            }
            // Low space, as judged by hasEnoughSpace, queues message 2 to consider the clean-cache
            // tip, and enough space queues message 3 to hide it. Each send first removes any
            // pending message of the same kind.
            if (!this.helper.hasEnoughSpace() && this.helper.sdCardStat != null) {
                if (this.helper.handler != null) {
                    this.helper.handler.removeMessages(2);
                    this.helper.handler.sendEmptyMessage(2);
                }
            } else {
                if (this.helper.handler != null) {
                    this.helper.handler.removeMessages(3);
                    this.helper.handler.sendEmptyMessage(3);
                }
            }
            this.helper.isChecking = false;
        } catch (Exception e) {
            this.helper.isChecking = false;
            Logger2.error("MixSdCardHelper", e);
        }
    }
}
