/*
 * Contract for asynchronous danmaku fetchers: given a CDN URL, a video id, a group size and a
 * minute, deliver a result of type T through the callback.
 */
package app.danmaku.cdn.fetch;

import app.danmaku.request.ResultCallback;

import com.youku.danmaku.core.common.ListTimeModel;

import org.json.JSONObject;

public interface DanmakuFetcher<T> {
    void fetch(
            String cdnUrl,
            String vid,
            long minutesPerGroup,
            long timeMinutes,
            JSONObject extReqParams,
            ListTimeModel timeModel,
            ResultCallback<T> callback);
}
