package lib.app.data.model.component;

import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * The data of a detail page component's item: what a tap does and the weex page it shows.
 */
public class ItemData implements Serializable {

    public ActionBean action;
    public String weexUrl;

    /** The zone of the play-end recommendation panel the item belongs in ("show", "video" ...). */
    public String zoneType;

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }

    /** The item data of a node's data object ({"action", "weexUrl", "zoneType"}); null for null. */
    public static ItemData parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        ItemData itemData = new ItemData();
        itemData.action = ActionBean.parserActionBean(data.getJSONObject("action"));
        itemData.weexUrl = data.getString("weexUrl");
        itemData.zoneType = data.getString("zoneType");
        return itemData;
    }
}
