package app.youku.upload.core.news;

import android.content.Context;

import com.youku.android.uploader.news.VideoNewsInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The upload records of this process, by the token of the user they belong to.
 */
public class VideoNewsHelper {

    public static final Map<String, List<VideoNewsInfo>> RECORDS = new ConcurrentHashMap<>();

    /** The records of the token, or null when it has none. */
    public static List<VideoNewsInfo> getVideoNewsInfos(Context context, String token) {
        if (token == null) {
            return null;
        }
        List<VideoNewsInfo> records = RECORDS.get(token);
        return records == null || records.isEmpty() ? null : records;
    }
}
