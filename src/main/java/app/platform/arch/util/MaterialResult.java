package app.platform.arch.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Loads a JSON config file named by a uri and parses it into a bean.
 * "android.resource://module/type/name" names a resource of the app by type and name (the module
 * part is not a package of its own); other uris are opened through the content resolver.
 */
public class MaterialResult<T> {

    private static final String TAG = "MaterialResult";

    /**
     * Returns the parsed bean, or null when the file is missing or can't be read or parsed.
     */
    public T load(Context context, Uri uri, Class<T> clazz) {
        if (context == null || uri == null) {
            return null;
        }
        InputStream stream = null;
        try {
            if ("android.resource".equals(uri.getScheme())) {
                List<String> segments = uri.getPathSegments();
                if (segments == null || segments.size() != 2) {
                    return null;
                }
                int id = context.getResources().getIdentifier(segments.get(1), segments.get(0), context.getPackageName());
                if (id == 0) {
                    Log.w(TAG, "config not found: " + uri);
                    return null;
                }
                stream = context.getResources().openRawResource(id);
            } else {
                stream = context.getContentResolver().openInputStream(uri);
            }
            if (stream == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = stream.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            return JSON.parseObject(out.toString("UTF-8"), clazz);
        } catch (Exception e) {
            Log.w(TAG, "load " + uri + " failed", e);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
