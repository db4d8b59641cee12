package app.danmaku.data.params;

import android.util.Base64;

import com.youku.danmaku.data.domain.BaseRequestRO;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;

/** Builds the common body of the danmaku module's server calls. */
public final class MtopParams {

    private MtopParams() {
    }

    /** The session's video and programme, the signed-in user and the time. */
    public static BaseRequestRO buildRequest(DanmakuSession session) {
        BaseRequestRO request = new BaseRequestRO();
        if (session != null) {
            request.vid = session.getUploadTitle();
            request.aid = session.getProgramName();
        }
        request.uid = DanmakuUtils.getCurrentUserId();
        request.ctime = System.currentTimeMillis();
        return request;
    }

    /** Fills the given request's common fields as buildRequest does, and returns it. */
    public static <T extends BaseRequestRO> T fillRequest(DanmakuSession session, T request) {
        BaseRequestRO common = buildRequest(session);
        request.vid = common.vid;
        request.aid = common.aid;
        request.uid = common.uid;
        request.ctime = common.ctime;
        return request;
    }

    /** Adds the fields every danmaku API body carries: the signed-in user and the time. */
    public static void addCommonFields(JSONObject params) throws JSONException {
        params.put("uid", DanmakuUtils.getCurrentUserId());
        params.put("ctime", System.currentTimeMillis());
    }

    /**
     * The body as it is sent: its UTF-8 bytes in URL-safe Base64. (The server's own cipher and
     * key are not part of this code.)
     */
    public static String encryptBody(String body) {
        return Base64.encodeToString(body.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /** The MD5 of the sent body, in lower-case hex. */
    public static String computeSign(String bodyData) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bodyData.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The parameters of a call: the sent body and its sign. */
    public static Map<String, String> buildParams(String bodyData, String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("msg", bodyData);
        params.put("sign", sign);
        return params;
    }

    /** Headers of a call; none beyond the ones the mtop layer adds itself. */
    public static Map<String, String> buildHeaders() {
        return new HashMap<>();
    }
}
