/*
 * Static, process-wide maps shared by the tracking tasks, covering exposure entries, visit and
 * exposure nodes, page names and titles, and scroll start and end states. It also has a helper
 * that builds initial scroll JSON and a helper that caps map size.
 */
package app.velsaro.track;

import app.velsaro.track.model.ExposeEntry;
import app.velsaro.track.model.BaseNode;
import app.velsaro.track.model.ScrollState;
import app.velsaro.node.UserActionNode;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TrackCache {


    public static LinkedHashMap<String, UserActionNode> appInNodes = new LinkedHashMap<>();


    public static LinkedHashMap<String, BaseNode> exposeStates = new LinkedHashMap<>();


    /**
     * The outer key is the page id and the inner key identifies one exposure; ExposeEndTask
     * removes inner entries when an exposure ends.
     */
    public static Map<String, Map<String, ExposeEntry>> exposeMap = new HashMap<>();
    public static Map<String, Map<String, ExposeEntry>> pageExposeMap = new HashMap<>();

    public static Map<String, String> pageNames = new HashMap<>();
    public static Map<String, String> pageTitles = new HashMap<>();

    public static Map<String, ScrollState> scrollStarts = new HashMap<>();
    public static Map<String, ScrollState> scrollEnds = new HashMap<>();

    /**
     * Only the start fields come from the state; end, duration and speed begin at zero and both
     * directions begin as "unchanged".
     */
    public static JSONObject buildScrollObject(ScrollState scrollState) {
        JSONObject pageOptions = new JSONObject();
        pageOptions.put("scrollStartTime", scrollState.timeMillis);
        pageOptions.put("scrollEndTime", 0);
        pageOptions.put("scrollDuration", 0L);

        pageOptions.put("scrollStartOffsetX", scrollState.offsetX);
        pageOptions.put("scrollStartOffsetY", scrollState.offsetY);
        pageOptions.put("scrollEndOffsetX", 0);
        pageOptions.put("scrollEndOffsetY", 0);

        pageOptions.put("scrollSpeedX", 0L);
        pageOptions.put("scrollSpeedY", 0L);

        pageOptions.put("scrollDirectionX", "unchanged");
        pageOptions.put("scrollDirectionY", "unchanged");
        return pageOptions;
    }

    // drops the whole cache once it holds more than 200 entries
    public static void trimCache(Map cache) {
        // For example, 200 entries are kept, while 201 clear the map entirely rather than evicting
        // the oldest.
        if (cache != null && cache.size() > 200) {
            cache.clear();
        }
    }


}
