package app.common.item.helper;

import android.text.TextUtils;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;

import java.util.List;

import app.core.arch.item.ComponentItem;
import app.main.feed.common.util.FeedUtils;
import app.player2.stream.MaterialTiming;

/**
 * What a feed card plays: the item of its component that has a video, and the stream the card's
 * data already carries, so it can be preloaded without asking the video-info service.
 */
public class FeedItemHelper {

    /** The first item of the card's component that has a vid; the card's own item otherwise. */
    public static ComponentItem getPlayItem(ComponentItem item) {
        if (item == null || item.getComponent() == null) {
            return item;
        }
        List<ComponentItem> items = item.getComponent().getItems();
        if (items != null) {
            for (ComponentItem child : items) {
                if (child != null && !TextUtils.isEmpty(FeedUtils.getVid(child))) {
                    return child;
                }
            }
        }
        return item;
    }

    /** The vid of the value's video preview, or null without one. */
    public static String getVideoId(com.youku.arch.v2.pom.BasicItemValue value) {
        return value != null && value.preview != null ? value.preview.vid : null;
    }

    /** The stream carried in the card's data (length, type, logo, m3u8, size), or null without one. */
    public static MaterialTiming getMaterialTiming(FeedItemValue value) {
        UpsStreamDTO stream = FeedUtils.getUpsStream(value);
        if (stream == null) {
            return null;
        }
        boolean h265 = stream.streamType != null && stream.streamType.contains("265");
        MaterialTiming timing = new MaterialTiming(stream.milliSeconds, stream.streamType, stream.logo, stream.m3u8Url, h265, stream);
        timing.width = stream.width;
        timing.height = stream.height;
        timing.vid = FeedUtils.getVid(value);
        return timing;
    }
}
