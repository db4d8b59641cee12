/*
 * Completes the access token refresh started by DanmakuListRequest.refreshCdnUrl. On success it
 * writes the new list URL, group URL and group interval into the owner's shared state, which later
 * requestDanmakuList calls read. On either outcome it clears the owner's refreshing flag, logs a
 * stat (36 on success, 37 on failure) and reports onListFailed with the values stored at
 * construction.
 */
package app.danmaku.request;

import com.youku.danmaku.data.dao.AccessToken;

import app.danmaku.compose.DanmakuUtils;
import app.media.danmaku.service.mtop.StatLogger;
import app.core.service.ServiceLocator;

/**
 * Invoked when the access token refresh started by DanmakuListRequest completes.
 */
public class NlsEngine implements ResultCallback<AccessToken.Data> {
    public final DanmakuListRequest owner;
    public final String vid;
    public final int minuteStart;
    public final int minuteCount;
    public final int type;
    public final String adId;
    public final String adTag;

    public NlsEngine(DanmakuListRequest owner, String vid, int minuteStart, int minuteCount,
                     int type, String adId, String adTag) {
        this.owner = owner;
        this.vid = vid;
        this.minuteStart = minuteStart;
        this.minuteCount = minuteCount;
        this.type = type;
        this.adId = adId;
        this.adTag = adTag;
    }

    @Override
    public void onFailure(final int errorCode, final String errorMessage) {
        owner.refreshing = false;
        final StatLogger statLogger = ServiceLocator.get(StatLogger.class);
        final String errorJson = DanmakuUtils.buildErrorJsonWithCode(37, vid, minuteStart);
        statLogger.logStat(4, errorJson, false);
        // The code and message passed in are not used; the stored values go out in the order that
        // notifyFailure expects.
        owner.notifyFailure(minuteStart, vid, minuteCount, type, adId, adTag);
    }

    @Override
    public void onSuccess(AccessToken.Data data) {
        owner.state.listUrl = data.listUrl;
        owner.state.groupListUrl = data.groupListUrl;
        owner.state.groupInterval = data.groupInterval;
        owner.refreshing = false;
        final StatLogger statLogger = ServiceLocator.get(StatLogger.class);
        final String errorJson = DanmakuUtils.buildErrorJsonWithCode(36, vid, minuteStart);
        statLogger.logStat(4, errorJson, false);
        owner.notifyFailure(minuteStart, vid, minuteCount, type, adId, adTag);
    }
}
