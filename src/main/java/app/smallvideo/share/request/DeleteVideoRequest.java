/*
 * Request to delete one video: each getModel call builds a new JSON object holding only the
 * current videoCode, sent to the delete-video API.
 */
package app.smallvideo.share.request;

import com.alibaba.fastjson.JSONObject;

public class DeleteVideoRequest implements ApiRequest {
    public String videoCode = "";

    public DeleteVideoRequest(String videoCode) {
        this.videoCode = videoCode;
    }

    @Override
    public Object getModel() {
        JSONObject object = new JSONObject();
        object.put("videoCode", videoCode);
        return object;
    }

    @Override
    public Object getApiName() {
        return  "mtop.youku.saintseiya.uchomeservice.deletevideo";
    }
}
