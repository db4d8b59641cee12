/*
 * Wraps an item's detail JSON, reading its detail action and writing the seckill receive state.
 */
package app.vip.flashsale.adapter;

import com.alibaba.fastjson.JSONObject;

import app.core.vip.util.json.JsonUtil;

public class FlashsaleItem {
    public JSONObject detail;

    public JSONObject getDetailAction() {
        try {
            // Any exception here, such as from a null detail, falls through to a new empty object.
            return detail.getJSONObject("detailUrl").getJSONObject("action");
        } catch (Exception e) {
            // ignore
        }
        return new JSONObject();
    }

    public void setReceiveState(int state) {
        JsonUtil.setInt(detail, "seckill.receiveState", state);
    }
}
