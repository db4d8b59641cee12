package app.item.check;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.main.feed.common.util.FeedUtils;

import com.youku.arch.v2.pom.BasicItemValue;

/** Checks on the type of a feed item. */
public class ItemTypeUtils {

    /**
     * Whether an ad card may be preloaded: it has a video of its own, or its bid carries the ad
     * video's url.
     */
    public static boolean allowsPreload(ComponentItem item) {
        if (item == null || !(item.getProperty() instanceof BasicItemValue)) {
            return false;
        }
        if (!TextUtils.isEmpty(FeedUtils.getVid(item))) {
            return true;
        }
        BasicItemValue value = (BasicItemValue) item.getProperty();
        return value.bid != null && value.bid.mNative != null && !TextUtils.isEmpty(value.bid.mNative.video_play_url);
    }
}
