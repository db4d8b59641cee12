/*
 * Removes channel entries whose fields match any fixed rule, ignoring case, and returns the rest
 * in their input order in a new list; the rules are set once in the constructor.
 */
package app.vip.home.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChannelFilter {
    public Map<String, String> filterRules;

    public ChannelFilter() {
        HashMap<String, String> hashMap = new HashMap<>();
        this.filterRules = hashMap;
        hashMap.put("title", "HIPHOP");
        this.filterRules.put("type", "WEEX");
    }

    public List<JSONObject> filterChannels(List<JSONObject> channels) {
        LinkedList<JSONObject> linkedList = new LinkedList<>();
        for (JSONObject channel : channels) {
            boolean isFiltered = false;
            for (String ruleKey : this.filterRules.keySet()) {
                String fieldValue = channel.getString(ruleKey);
                // A missing or empty field never matches, so a channel with neither "title" nor
                // "type" is always kept, while "hiphop" or "Weex" still match; matching any single
                // rule is enough to drop the channel.
                if (!TextUtils.isEmpty(fieldValue) && fieldValue.equalsIgnoreCase(this.filterRules.get(ruleKey))) {
                    isFiltered = true;
                }
            }
            if (!isFiltered) {
                linkedList.add(channel);
            }
        }
        return linkedList;
    }
}
