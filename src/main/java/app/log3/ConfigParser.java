package app.log3;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a JSON config from a content or resource uri into an object of the given class.
 */
public class ConfigParser<T> {
    /** The parsed config, or null when the uri cannot be read or holds no valid JSON. */
    public T parse(Context context, Uri uri, Class<T> clazz) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return JSON.parseObject(out.toString("UTF-8"), clazz);
        } catch (Exception e) {
            Log.e("ConfigParser", "parse " + uri + " failed", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
