/*
 * Holds one entry's id and its JSON. Null data becomes an empty object, so the merges in
 * DataChangeCenter always have a non-null target.
 */
package c.q0.k6.d.datacenter;

import com.alibaba.fastjson.JSONObject;

public class DataEntry {

    public String dataId;

    public JSONObject data;

    public DataEntry(String dataId, String moduleId, JSONObject data) {
        this.dataId = dataId;
        this.data = data;
        if (data == null) {
            this.data = new JSONObject();
        }
    }
}
