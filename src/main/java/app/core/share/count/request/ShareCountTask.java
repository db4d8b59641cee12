package app.core.share.count.request;

import org.json.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Reads the share count out of the answer of the share count request
 * (mtop.com.youku.aplatform.share.getcount): its data's "shareCount" (or "count").
 */
public class ShareCountTask {

    /** The count; -1 for a failed call or an answer without one. */
    public int parseCount(MtopResponse response) {
        if (response == null || !response.isApiSuccess()) {
            return -1;
        }
        JSONObject data = response.getDataJsonObject();
        if (data == null) {
            return -1;
        }
        return data.optInt("shareCount", data.optInt("count", -1));
    }
}
