package app.dlna.proj.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import lib.player.ups.model.UpsStream;

/**
 * The DRM data a TV needs to play an encrypted stream: the stream's DRM type, the server's
 * encrypted R, the copyright key and the client's R1, packed as one JSON string.
 */
public class DrmHelper {
    /** The JSON handed to the TV in the projection request. */
    public final String drmInfo;
    /** The same data as the session string of a continued projection. */
    public final String session;

    private DrmHelper(String drmInfo) {
        this.drmInfo = drmInfo;
        this.session = drmInfo;
    }

    /** The DRM data of the stream, or null when the stream carries none (no server R). */
    public static DrmHelper create(UpsStream stream, String clientR1) {
        if (stream == null || TextUtils.isEmpty(stream.encryptR_server)) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("drm_type", stream.drm_type);
        json.put("encryptR_server", stream.encryptR_server);
        json.put("encryptR_client", clientR1 == null ? "" : clientR1);
        json.put("copyright_key", stream.stream_ext != null ? stream.stream_ext.copyright_key : "");
        return new DrmHelper(json.toJSONString());
    }

    public static DrmHelper parse(UpsStream stream, String clientR1) {
        return create(stream, clientR1);
    }
}
