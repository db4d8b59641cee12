/*
 * Wraps a download record as the current-video description used for cached playback. Video id,
 * language and title come from the download record and are null when the record is null. Every
 * other getter returns a fixed null, zero or false, so a cached item has no component, item,
 * playlist, show or action info and never disables ads or after-play recommendations.
 */
package play.continuous.item;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.detail.switches.DetailIntentParser;
import app.service.play.CurrentVideoInfo;
import com.youku.service.download.DownloadInfo;

/**
 * 代表缓存播放的视频
 */
public class CachePlayListItem implements CurrentVideoInfo {
    /**
     * May be null; the id, language and title getters check for it.
     */
    public final DownloadInfo downloadInfo;

    public CachePlayListItem(DownloadInfo info) {
        downloadInfo = info;
    }

    @Override
    public boolean matchesSource(String vid, String langCode) {
        // Compares this item's id and language with the requested pair; a null download record
        // gives a null id and language to compare.
        return DetailIntentParser.matchesDefaultSource(getVid(), getLangCode(), vid, langCode);
    }

    @Override
    public String getActionInfo() {
        return null;
    }

    @Override
    public ModuleComponent getComponent() {
        return null;
    }

    @Override
    public int getComponentType() {
        // Zero, the same value `PlayListItem` reports when it has no component.
        return 0;
    }

    @Override
    public ComponentItem getItem() {
        return null;
    }

    @Override
    public String getLangCode() {
        return downloadInfo == null ? null : downloadInfo.langCode;
    }

    @Override
    public String getPlayListId() {
        return null;
    }

    @Override
    public String getShowId() {
        return null;
    }

    @Override
    public String getTitle() {
        return downloadInfo == null ? null : downloadInfo.title;
    }

    @Override
    public String getVid() {
        return downloadInfo == null ? null : downloadInfo.videoId;
    }

    @Override
    public String getVideoType() {
        return null;
    }

    @Override
    public boolean isDisableAdv() {
        return false;
    }

    @Override
    public boolean isNeedBigRefresh() {
        return false;
    }

    @Override
    public boolean isPoliticsSensitive() {
        return false;
    }

    @Override
    public boolean isDisableRecAfterPlay() {
        return false;
    }

    @Override
    public String toDebugString() {
        return "CachePlayListItem{" +
                "mDownloadInfo=" + downloadInfo +
                '}';
    }
}
