package lib.app.skin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads values out of the JSON files of a skin.
 */
public class ThemeConfigHolder {

    private static final ThemeConfigHolder INSTANCE = new ThemeConfigHolder();
    private final SkinConfig config = new SkinConfig();

    public static ThemeConfigHolder getInstance() {
        return INSTANCE;
    }

    public SkinConfig getConfig() {
        return config;
    }

    public static class SkinConfig {

        /** The int under key in the JSON file at path; null when the file or key is missing. */
        public Integer getIntValue(String path, String key) {
            File file = new File(path);
            if (!file.isFile()) {
                return null;
            }
            try (InputStream in = new FileInputStream(file)) {
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                JSONObject json = JSON.parseObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
                return json == null ? null : json.getInteger(key);
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
    }
}
