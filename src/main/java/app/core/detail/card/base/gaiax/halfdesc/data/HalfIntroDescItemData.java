package app.core.detail.card.base.gaiax.halfdesc.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * The description item of the half-screen intro card: its text and the action whose report is
 * sent when the text is exposed.
 */
public class HalfIntroDescItemData {
    public String text;
    private ActionBean action;

    public ActionBean getAction() {
        return action;
    }

    /** Reads "text" and "action"; the action may be an object or its JSON text. */
    public static HalfIntroDescItemData parse(JSONObject data) {
        HalfIntroDescItemData itemData = new HalfIntroDescItemData();
        itemData.text = data.getString("text");
        Object action = data.get("action");
        if (action instanceof String) {
            try {
                action = JSON.parseObject((String) action);
            } catch (RuntimeException e) {
                action = null;
            }
        }
        if (action instanceof JSONObject) {
            itemData.action = ActionBean.parserActionBean((JSONObject) action);
        }
        return itemData;
    }
}
