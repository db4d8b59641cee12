/*
 * Request to download one video: each getModel call builds a new JSON object holding only the
 * current videoId, sent to the download-video API.
 */
package app.smallvideo.share.request;

import com.alibaba.fastjson.JSONObject;

public class DownloadVideoRequest implements ApiRequest {
    public String videoId = "";

    public DownloadVideoRequest(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public Object getModel() {
        JSONObject object = new JSONObject();
        object.put("videoId", videoId);
        return object;
    }

    @Override
    public Object getApiName() {
        return "mtop.youku.saintseiya.shareoutsideservice.downloadvideo";
    }
}
