package app.core.skin.impl;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import c.q0.u2.api.app.SkinProvider;
import lib.app.skin.manager.AppContextHolder;

/**
 * The skin the user chose, as the skin manager keeps it: its directory (empty for the default
 * skin) and the JSON files in it.
 */
public class DefaultSkinProvider implements SkinProvider {

    private static final DefaultSkinProvider INSTANCE = new DefaultSkinProvider();

    public static DefaultSkinProvider getInstance() {
        return INSTANCE;
    }

    /** Identifies the skin in use; empty for the default skin. */
    public String getCurrentSkin() {
        return AppContextHolder.getInstance().getSkinKey();
    }

    @Override
    public String getSkinPath() {
        return AppContextHolder.getInstance().getSkinPath();
    }

    /** The text of the skin's JSON file at key (a path inside the skin); null without it. */
    @Override
    public String getJson(String key) {
        String root = getSkinPath();
        if (TextUtils.isEmpty(root) || TextUtils.isEmpty(key)) {
            return null;
        }
        File file = new File(root, key);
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
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
