package app.module.detail.playend.model;

import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import app.module.service.detail.info.LikeData;
import detail.util.CommonUtil;

/**
 * The like item of a video's player functions, read from its JSON: whether the user liked the
 * video (checked), the item's title and its action.
 */
public class LikeDataImpl implements LikeData {

    public boolean checked;
    public String title;
    public ActionBean action;
    /** The kind, id and key of what is liked. */
    public String type;
    public String id;
    public String key;

    public LikeDataImpl(JSONObject json) {
        checked = CommonUtil.getBooleanOrDefault(json, "checked", false);
        title = CommonUtil.getStringOrDefault(json, "title", null);
        type = CommonUtil.getStringOrDefault(json, "type", null);
        id = CommonUtil.getStringOrDefault(json, "id", null);
        key = CommonUtil.getStringOrDefault(json, "key", null);
        JSONObject actionJson = CommonUtil.getJsonObject(json, "action");
        if (actionJson != null) {
            action = ActionBean.parserActionBean(actionJson);
        }
    }
}
