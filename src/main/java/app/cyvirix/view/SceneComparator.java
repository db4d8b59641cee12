/*
 * Orders LocationInfo entries by the sort value of their stream in streamMap, keyed by sceneId,
 * breaking ties with LiveUtils.compareIntStrings on the ids.
 */
package app.cyvirix.view;

import com.youku.android.liveservice.bean.Stream;
import com.youku.live.dago.oneplayback.player.plugins.multiscene.bean.LocationInfo;

import java.util.Comparator;
import java.util.Map;

import app.main.live.room.player.util.LiveUtils;

public class SceneComparator implements Comparator {

    public Map<String, Stream> streamMap;

    @Override
    public int compare(Object o1, Object o2) {
        LocationInfo locationInfo1 = (LocationInfo) o1;
        LocationInfo locationInfo2 = (LocationInfo) o2;
        String id1 = locationInfo1.sceneId;
        String id2 = locationInfo2.sceneId;

        // 优先按流的 sort 字段排序
        if (streamMap != null && !streamMap.isEmpty()) {
            Stream stream1 = streamMap.get(id1);
            Stream stream2 = streamMap.get(id2);

            // A scene without a stream counts as 100, so sort 5 comes before it and sort 120 after
            // it.
            int sort1 = stream1 == null ? 100 : stream1.sort;
            int sort2 = stream2 == null ? 100 : stream2.sort;
            return sort1 == sort2 ? LiveUtils.compareIntStrings(id1, id2) : (sort1 < sort2 ? -1 : 1);
        }
        // With no map, or an empty one, the ids alone decide the order.
        return LiveUtils.compareIntStrings(id1, id2);
    }
}
