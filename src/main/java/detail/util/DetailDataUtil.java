package detail.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ItemValue;

import app.core.arch.item.ComponentItem;

/**
 * Reads a detail card item's data.
 */
public class DetailDataUtil {

    /**
     * Whether the item's video (itemVid) and the playing video (playingVid) are angles of one
     * multi-view video: both are among the angles the item's data lists under "multiView".
     */
    public static boolean isMultiViewVideo(ComponentItem<?> item, String itemVid, String playingVid) {
        if (item == null || TextUtils.isEmpty(itemVid) || TextUtils.isEmpty(playingVid)) {
            return false;
        }
        ItemValue value = item.getProperty();
        JSONObject data = value != null ? value.getData() : null;
        JSONArray angles = data != null ? data.getJSONArray("multiView") : null;
        if (angles == null) {
            return false;
        }
        boolean hasItemVid = false;
        boolean hasPlayingVid = false;
        for (int i = 0; i < angles.size(); i++) {
            JSONObject angle = angles.getJSONObject(i);
            String vid = angle != null ? angle.getString("videoId") : null;
            hasItemVid |= itemVid.equals(vid);
            hasPlayingVid |= playingVid.equals(vid);
        }
        return hasItemVid && hasPlayingVid;
    }
}
