package app.lib.oneconfig.codec;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Builds the data of the app config request: the template sheet as JSON, sent gzip-compressed and
 * Base64-encoded.
 */
public class PayloadCodec {
    /** {"templateSheet": sheet}; an empty object for a null sheet. */
    public static String encode(String templateSheet) {
        JSONObject data = new JSONObject();
        if (templateSheet != null) {
            data.put("templateSheet", templateSheet);
        }
        return data.toJSONString();
    }

    /** {"compress":"gzip","content": Base64(gzip(payload))}; the plain payload if compressing fails. */
    public static String compress(String payload) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(payload.getBytes("UTF-8"));
            gzip.close();
            JSONObject data = new JSONObject();
            data.put("compress", "gzip");
            data.put("content", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            return data.toJSONString();
        } catch (IOException e) {
            return payload;
        }
    }
}
