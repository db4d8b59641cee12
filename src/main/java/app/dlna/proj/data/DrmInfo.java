package app.dlna.proj.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import lib.player.ups.model.UpsStream;

/**
 * The DRM data a projection request hands the receiver for an encrypted stream: for copyright DRM
 * the stream's copyright key, for China DRM the key server data of the stream and the R1 value of
 * the play info, as a JSON text.
 */
public class DrmInfo {
    public final String value;

    public DrmInfo(String value) {
        this.value = value;
    }

    /** Null when the stream is not encrypted or lacks the data its DRM needs. */
    public static DrmInfo build(UpsStream stream, String drmR1) {
        if (stream == null || stream.drm_type == null) {
            return null;
        }
        if ("copyrightDRM".equals(stream.drm_type)) {
            String key = stream.stream_ext != null ? stream.stream_ext.copyright_key : null;
            return TextUtils.isEmpty(key) ? null : new DrmInfo(key);
        }
        if ("chinaDRM".equals(stream.drm_type)) {
            if (TextUtils.isEmpty(stream.encryptR_server) || TextUtils.isEmpty(drmR1)) {
                return null;
            }
            JSONObject json = new JSONObject();
            json.put("encryptR_server", stream.encryptR_server);
            json.put("r1", drmR1);
            return new DrmInfo(json.toJSONString());
        }
        return null;
    }
}
