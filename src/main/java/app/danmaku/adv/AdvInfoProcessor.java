package app.danmaku.adv;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns the host's ad-break entries (mAdvId, mAdvStartTime, mAdvDuration, mAdvOffsetStartTime)
 * into the list the danmaku timeline uses: entries without an id or with a negative start or
 * duration are dropped, and the rest are ordered by start time.
 */
public class AdvInfoProcessor {

    public List<JSONObject> process(List<JSONObject> entries) {
        List<JSONObject> result = new ArrayList<>();
        if (entries == null) {
            return result;
        }
        for (JSONObject entry : entries) {
            if (entry == null || entry.get("mAdvId") == null) {
                continue;
            }
            if (entry.getLongValue("mAdvStartTime") < 0 || entry.getLongValue("mAdvDuration") < 0) {
                continue;
            }
            result.add(entry);
        }
        Collections.sort(result, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                long left = a.getLongValue("mAdvStartTime");
                long right = b.getLongValue("mAdvStartTime");
                return left < right ? -1 : (left == right ? 0 : 1);
            }
        });
        return result;
    }
}
