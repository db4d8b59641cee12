/*
 * Parses one reach-activity item from JSON: an image, texts, an image type, optional reservation
 * details and an optional action. Missing string fields become empty strings, so the UI never sees
 * null text.
 */
package app.reach.data;

import app.anthology.AnthologyMarkSource;
import detail.util.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;

public class ReachActivityItemData extends AnthologyMarkSource {
    public String imgUrl;
    public String title;
    public String subtitle;
    public String triggerText;
    public String imgType;
    public ReserveInfo reserve;
    public ActionBean action;

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void parserAttr(JSONObject jsonObject) {
        super.parserAttr(jsonObject);
        this.imgUrl = CommonUtil.getStringOrDefault(jsonObject, "img", "");
        CommonUtil.getStringOrDefault(jsonObject, "img2", "");
        this.title = CommonUtil.getStringOrDefault(jsonObject, "title", "");
        this.subtitle = CommonUtil.getStringOrDefault(jsonObject, "subtitle", "");
        this.triggerText = CommonUtil.getStringOrDefault(jsonObject, "triggerText", "");
        this.imgType = CommonUtil.getStringOrDefault(jsonObject, "imgType", "");
        JSONObject jsonObject2 = CommonUtil.getJsonObject(jsonObject, "reserve");
        // A missing or empty "reserve" object leaves reserve null. The model reads a null reserve
        // as "not a reservation action".
        if (jsonObject2 == null || jsonObject2.size() <= 0) {
            this.reserve = null;
        } else {
            ReserveInfo reserveInfo = new ReserveInfo();
            // Missing keys fall back to 0, false or "". An item without "isReserve" therefore
            // starts out as not reserved.
            reserveInfo.reserveId = CommonUtil.getIntOrDefault(jsonObject2, "id", 0);
            reserveInfo.businessId = CommonUtil.getIntOrDefault(jsonObject2, "businessId", 0);
            reserveInfo.reserved = CommonUtil.getBooleanOrDefault(jsonObject2, "isReserve", false);
            reserveInfo.reservationType = CommonUtil.getStringOrDefault(jsonObject2, "reservationType", "");
            this.reserve = reserveInfo;
        }
        JSONObject action = CommonUtil.getJsonObject(jsonObject, "action");
        // When "action" is absent, this.action is not touched, so it keeps any value it already
        // had.
        if (action != null) {
            this.action = ActionBean.parserActionBean(action);
        }
    }



    /**
     * Holds the reservation state and the identifiers passed to the reservation service. Ids are
     * ints here and are turned into strings only when a reservation request is made.
     */
    public static class ReserveInfo {
        public boolean reserved;
        public String reservationType;
        public int reserveId;
        public int businessId;
    }
}
