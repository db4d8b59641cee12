package app.platform.kit.common.util;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Response bodies for rewritten service answers.
 */
public class ReflectInvoker {

    /** A JSON body holding the given text. */
    public static ResponseBody createBody(String json) {
        return ResponseBody.create(json, MediaType.get("application/json; charset=utf-8"));
    }
}
