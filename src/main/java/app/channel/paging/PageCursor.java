/*
 * Holds paging state and builds the params for the next page request. When items exist and params
 * is still null, buildNextParams copies baseParams into params. It then sets nextStart to the item
 * at position - 1 when items is longer than position; for example, with five items and position 3,
 * nextStart becomes items[2]. With no items, params is returned as it stands.
 */
package app.channel.paging;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class PageCursor {
    public boolean hasMore;
    public int position;
    public int total;
    public ArrayList<JSONObject> items;
    public JSONObject baseParams;
    public JSONObject params;

    public PageCursor() {
    }

    public boolean hasItems() {
        return items != null && items.size() != 0;
    }
    public JSONObject buildNextParams() {
        if (hasItems()) {
            if (params == null && baseParams != null) {
                params = new JSONObject();
                for (String key : baseParams.keySet()) {
                    params.put(key, baseParams.get(key));
                }
            }
            if (items.size() > position) {
                if (params != null){
                    params.put("nextStart", items.get(position - 1));
                }
            }
        }
        return params;
    }
}
