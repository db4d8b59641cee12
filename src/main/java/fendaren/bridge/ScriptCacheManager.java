package fendaren.bridge;

import android.content.Context;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Cache of template scripts in the app's files dir: one local script per template
 * (scripts/local/BIZ/TEMPLATE.js) and downloaded scripts by version (scripts/version/TEMPLATE/VERSION.js).
 */
public class ScriptCacheManager {
    private static final String ROOT = "template_scripts";

    private static final ScriptCacheManager INSTANCE = new ScriptCacheManager();

    public static ScriptCacheManager getInstance() {
        return INSTANCE;
    }

    private File root() {
        Context context = DebugConfig.getContext();
        return new File(context.getFilesDir(), ROOT);
    }

    private File localFile(String bizName, String templateId) {
        return new File(new File(new File(root(), "local"), String.valueOf(bizName)), templateId + ".js");
    }

    private File versionDir(String templateId) {
        return new File(new File(root(), "version"), String.valueOf(templateId));
    }

    private File versionFile(String templateId, String jsVersion) {
        return new File(versionDir(templateId), jsVersion + ".js");
    }

    /** Whether a local script is cached for the template. */
    public boolean hasLocalScript(String bizName, String templateId) {
        if (templateId == null) {
            return false;
        }
        return localFile(bizName, templateId).isFile();
    }

    /** The template's local script text; throws when none is cached or it can't be read. */
    public String getLocalScript(String bizName, String templateId) throws IOException {
        return read(localFile(bizName, templateId));
    }

    /** The cached script text of that version, or "" when that version is not cached. */
    public String getScriptByVersion(String templateId, String jsVersion) {
        if (templateId == null || TextUtils.isEmpty(jsVersion)) {
            return "";
        }
        File file = versionFile(templateId, jsVersion);
        if (!file.isFile()) {
            return "";
        }
        try {
            return read(file);
        } catch (IOException e) {
            return "";
        }
    }

    /** Marks that version as used now (its file time), so it is kept as the latest one. */
    public void markUsed(String templateId, String jsVersion) {
        File file = versionFile(templateId, jsVersion);
        if (file.isFile()) {
            file.setLastModified(System.currentTimeMillis());
        }
    }

    /** Drops every cached script of the template (its local script and all versions). */
    public void clearCache(String bizName, String templateId) {
        if (templateId == null) {
            return;
        }
        localFile(bizName, templateId).delete();
        File dir = versionDir(templateId);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
