/*
 * Resolves the download language from the download manager into codes and display names. A numeric
 * id maps to a code through LanguageEntry.entries, and a code maps to a display name through
 * languageCodes. The first entry of LanguageEntry.entries is the fallback for unknown input. When
 * ConfigReader enables language codes, the manager's stored code is used in place of the one
 * derived from the numeric id.
 */
package app.download.cache;

import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.media.language.LanguageEntry;
import cdn.segment.download.ConfigReader;

import com.youku.service.download.DownloadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageUtils {

    public static ConcurrentHashMap<String, String> languageCodes = new ConcurrentHashMap<>();

    /**
     * Returns a display name, not a code. The code from the id, or from config, is checked under
     * the class lock, and an empty or unknown code gives the first entry's name.
     */
    public static String getCurrentLanguageCode() {
        String code = getLanguageNameById(DownloadManager.getInstance().getDownloadLanguage());
        if (ConfigReader.isLangCodeEnabled(DebugConfig.getContext())) {
            code = DownloadManager.getInstance().getDownloadLangCode();
        }

        boolean hasCode;
        synchronized (LanguageUtils.class) {
            if (TextUtils.isEmpty(code)) {
                hasCode = false;
            } else {
                hasCode = languageCodes.containsKey(code);
            }
        }

        if (hasCode) {
            return getLanguageName(code);
        }
        return LanguageEntry.entries[0].name;
    }

    public static String getDownloadLanguageCode() {
        String code = getLanguageNameById(DownloadManager.getInstance().getDownloadLanguage());
        // Unlike getCurrentLanguageCode, an empty config code here keeps the id-derived code
        // instead of replacing it.
        if (ConfigReader.isLangCodeEnabled(DebugConfig.getContext())) {
            String langCode = DownloadManager.getInstance().getDownloadLangCode();
            if (!TextUtils.isEmpty(langCode)) {
                code = langCode;
            }
        }
        return code;
    }

    public static synchronized String getLanguageName(String code) {
        return TextUtils.isEmpty(code) ? "" : languageCodes.get(code);
    }

    public static synchronized String getLanguageKey(String displayName) {
        if (TextUtils.isEmpty(displayName)) {
            return LanguageEntry.entries[0].code;
        }

        for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
            if (entry.getValue().equals(displayName)) {
                return entry.getKey();
            }
        }
        return LanguageEntry.entries[0].code;
    }

    public static String getLanguageNameById(int id) {
        for (LanguageEntry entry : LanguageEntry.entries) {
            // Id 0 never matches, so it gives the first entry's code, the same as any unmatched
            // id.
            if (id != 0 && id == entry.id) {
                return entry.code;
            }
        }
        return LanguageEntry.entries[0].code;
    }

    public static int getLanguageIdByName(String displayName) {
        if (TextUtils.isEmpty(displayName)) {
            return 0;
        }
        for (LanguageEntry entry : LanguageEntry.entries) {
            if (displayName.equals(entry.code)) {
                return entry.id;
            }
        }
        return LanguageEntry.entries[0].id;
    }
}
