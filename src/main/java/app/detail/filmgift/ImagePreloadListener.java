package app.detail.filmgift;

import app.imaging.prefetch.core.event.EventHandler;
import app.imaging.prefetch.core.event.TaskEvent;
import app.imaging.prefetch.core.event.PreloadResultEvent;
import app.video.service.support.TLogReporter;

import app.common.helpers.MiscUtils;

public class ImagePreloadListener implements EventHandler {

    public final FilmFriendGift owner;

    public ImagePreloadListener(FilmFriendGift owner) {
        this.owner = owner;
    }

    @Override
    public boolean onHappen(TaskEvent taskEvent) {
        final PreloadResultEvent event = (PreloadResultEvent)taskEvent;
        // On failure the flag stays false, so the next checkAndShowTips call starts another
        // preload.
        owner.imagesPreloaded = (event.success);
        TLogReporter.getLogger().reportTLog("播放页业务", "播放页气泡", MiscUtils.newStringBuilder("preload, result:").append(event.success).toString());
        if (owner.imagesPreloaded) {
            // Re-enters with the stored item. The preload check now passes, so the delayed show is
            // scheduled.
            owner.checkAndShowTips(owner.itemData);
        }
        return false;
    }
}
