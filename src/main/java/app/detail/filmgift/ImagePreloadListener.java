/*
 * Receives the result of the bubble image preload and resumes the show check when it succeeded.
 */
package app.detail.filmgift;

import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.PreloadResultEvent;
import app.core.service.lookup.TLogReporter;

import app.common.helpers.MiscUtils;

public class ImagePreloadListener implements EventHandler {

    public final FilmFriendGift owner;

    public ImagePreloadListener(FilmFriendGift owner) {
        this.owner = owner;
    }

    @Override
    public boolean onHappen(Event2 taskEvent) {
        final PreloadResultEvent event = (PreloadResultEvent)taskEvent;
        // A failed preload leaves imagesPreloaded false, so the next checkAndShowTips call starts
        // another preload.
        owner.imagesPreloaded = (event.success);
        TLogReporter.getLogReportService().reportTLog("播放页业务", "播放页气泡", MiscUtils.newStringBuilder("preload, result:").append(event.success).toString());
        if (owner.imagesPreloaded) {
            // Uses the item stored before the preload began; checkAndShowTips now skips the
            // preload and schedules showRunnable.
            owner.checkAndShowTips(owner.itemData);
        }
        return false;
    }
}
