package upload.core.task;

import org.json.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The answer of one upload gateway call: its data on success, otherwise the server's code and
 * message, with anything else known about the failure in extra.
 */
public class MtopResponse2 {

    /** The answer's data; null when the call failed. */
    public JSONObject data;
    public String code;
    public String message;
    public String extra;

    public static MtopResponse2 from(MtopResponse response) {
        MtopResponse2 result = new MtopResponse2();
        if (response == null) {
            result.code = "20004";
            result.message = "no response";
            return result;
        }
        result.code = response.getRetCode();
        result.message = response.getRetMsg();
        result.extra = response.getApi() + " " + response.getResponseCode();
        if (response.isApiSuccess()) {
            result.data = response.getDataJsonObject();
        }
        return result;
    }

    public static MtopResponse2 failure(String code, String message, String extra) {
        MtopResponse2 result = new MtopResponse2();
        result.code = code;
        result.message = message;
        result.extra = extra;
        return result;
    }
}
