/*
 * Builds a header item model from a Node's JSON data in three passes over one instance: basic item
 * fields, feed item fields, then the header-specific fields handled in the private overload below.
 * Nested objects (guidance, calendar, manual rank, extra) are handed to their own static format
 * methods, and the manual rank in turn builds its list of rank options. Each field is assigned
 * only when its key is present in the JSON, so absent keys leave the Java defaults (null, or 0 for
 * isBottomRoundCorner).
 */
package com.youku.arch.v2.pom.header;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Calendar;
import com.youku.arch.v2.pom.property.Extra;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeaderItemValue extends FeedItemValue {
    public String endColor;
    public Guidance guidance;
    public int isBottomRoundCorner;
    public ManualRank manualRank;
    public List<String> profiles;
    public String startColor;
    public String textColor;
    public Calendar calendar;

    public Extra extra;
    /**
     * Returns null when the node or its data is null; otherwise the basic, feed and header passes
     * each write into the same new instance, in that order.
     */
    public static HeaderItemValue formatHeaderItemValue(Node node){
        HeaderItemValue value = null;
        if (node != null && node.getData() != null) {
            JSONObject itemValue = node.getData();
            value = new HeaderItemValue();
            BasicItemValue.formatBasicItemValue(itemValue,value);
            FeedItemValue.formatFeedItemValue(itemValue,value);
            formatHeaderItemValue(itemValue,value);
        }
        return value;
    }

    /**
     * 手动排名信息实体
     */
    public static class ManualRank implements Serializable {
        public Action action; // ManualRank的Action数据
        public List<RankOption> rankOption; // ManualRank的rankOption数据

        /**
         * Returns null for a null json. A missing or empty "rankOption" array leaves rankOption
         * null rather than an empty list. For an array of two objects, a list sized 2 is built and
         * filled in array order by formatRankOption. A null element becomes a null entry, because
         * formatRankOption returns null for it.
         */
        public static ManualRank formatManualRank(JSONObject json) {
            ManualRank manualRank = null;
            if (json != null) {
                manualRank = new ManualRank();
                if(json.containsKey("action")){
                    manualRank.action = Action.formatAction(json.getJSONObject("action"));
                }
                if(json.containsKey("rankOption")){
                    JSONArray optionArray = json.getJSONArray("rankOption");
                    if(optionArray != null && optionArray.size() > 0){
                        final int optionSize = optionArray.size();
                        // Presized to the array length, since exactly one entry is added per
                        // element.
                        manualRank.rankOption = new ArrayList<>(optionSize);
                        for (int i = 0; i < optionSize; i++) {
                            RankOption rankOption = RankOption.formatRankOption(optionArray.getJSONObject(i));
                            manualRank.rankOption.add(rankOption);
                        }
                    }

                }

            }
            return manualRank;
        }
    }

    public static class RankOption implements Serializable {
        public String firstLine; // 分栏选项第一行文字
        public String secondLine; // 分栏选项第二行文字

        /**
         * Returns null for a null json; either line stays null when its key is absent, and null is
         * also the fallback passed to optString.
         */
        public static RankOption formatRankOption(JSONObject json) {
            RankOption rankOption = null;
            if (json != null) {
                rankOption = new RankOption();
                if(json.containsKey("firstLine")){
                    rankOption.firstLine = DebugModule.optString(json, "firstLine", null);
                }
                if(json.containsKey("secondLine")){
                    rankOption.secondLine = DebugModule.optString(json, "secondLine", null);
                }
            }
            return rankOption;
        }
    }

    public HeaderItemValue() {
    }

    public HeaderItemValue(Node node) {
        super(node);
    }

    /**
     * Returns null for a null json and creates a fresh instance when value is null. From the
     * public entry, value is always the instance already filled by the basic and feed passes.
     */
    private static HeaderItemValue formatHeaderItemValue(JSONObject json, HeaderItemValue value) {
        if(json == null){
            return null;
        }
        if (value == null) {
            value = new HeaderItemValue();
        }

        if (json.containsKey("textColor")) {
            value.textColor = DebugModule.optString(json, "textColor", null);
        }

        if (json.containsKey("startColor")) {
            value.startColor = DebugModule.optString(json, "startColor", null);
        }
        if (json.containsKey("endColor")) {
            value.endColor = DebugModule.optString(json, "endColor", null);
        }

        if (json.containsKey("guidance")) {
            value.guidance = Guidance.formatGuidance(json.getJSONObject("guidance"));
        }
        if (json.containsKey("calendar")) {
            value.calendar = Calendar.formatCalendar(json.getJSONObject("calendar"));
        }
        if (json.containsKey("manualRank")) {
            value.manualRank = ManualRank.formatManualRank(json.getJSONObject("manualRank"));
        }

        if (json.containsKey("profiles")) {
            value.profiles = DebugModule.toStringList(json.getJSONArray("profiles"));
        }

        if (json.containsKey("isBottomRoundCorner")) {
            // The value stays 0 when the key is absent, and 0 is also the fallback passed to
            // optInt, so both cases look the same.
            value.isBottomRoundCorner = DebugModule.optInt(json, "isBottomRoundCorner", 0);
        }

        if (json.containsKey("extra")) {
            value.extra = Extra.formatExtra(json.getJSONObject("extra"));
        }
        return value;
    }
}
