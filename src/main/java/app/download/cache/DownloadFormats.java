/*
 * Static lookup tables from integer format ids to strings, read through synchronized accessors so
 * that each lookup and each scan runs under the one class lock. The current download format id
 * comes from the download manager and is turned into a name here, and getFormatIdByName turns such
 * a name back into an id. Id 2 is the fallback in both directions.
 */
package app.download.cache;

import android.text.TextUtils;

import app.player.helpers.QualityUtils;

import com.youku.service.download.DownloadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadFormats {
    public static ConcurrentHashMap<Integer, String> supportedFormats = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, String> formatDisplayNames = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, String> formatCodes = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, String> formatLabels = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, String> formatDescriptions = new ConcurrentHashMap<>();

    public static synchronized boolean isSupportedFormat(int formatId) {
        return supportedFormats.containsKey(formatId);
    }

    public static synchronized String getDisplayName(int formatId) {
        return formatDisplayNames.get(formatId);
    }

    public static synchronized String getLabel(int formatId) {
        return formatLabels.get(formatId);
    }

    public static synchronized String getCode(int formatId) {
        return formatCodes.get(formatId);
    }

    /**
     * An id found in supportedFormats gives that name. Any other id falls back to the quality
     * helper's name for it, and an empty result there falls back to the helper's name for id 2.
     */
    public static synchronized String getCurrentFormatName() {
        int currentFormatId = DownloadManager.getInstance().getDownloadFormat();
        if (isSupportedFormat(currentFormatId)) {
            return getFormatName(currentFormatId);
        }

        String fallbackName = QualityUtils.getQualityName(currentFormatId);
        if (TextUtils.isEmpty(fallbackName)) {
            return QualityUtils.getQualityName(2);
        }
        return fallbackName;
    }

    /**
     * Does a linear scan of supportedFormats. Empty input or no match returns 2. If two ids share
     * a name, map iteration order picks which one is returned.
     */
    public static synchronized int getFormatIdByName(String chineseName) {
        if (TextUtils.isEmpty(chineseName)) {
            return 2;
        }

        for (Map.Entry<Integer, String> entry : supportedFormats.entrySet()) {
            if (chineseName.equals(entry.getValue())) {
                return entry.getKey();
            }
        }

        return 2;
    }

    public static synchronized String getFormatName(int formatId) {
        return supportedFormats.get(formatId);
    }
}
