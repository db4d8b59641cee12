package app.core.bean.detail;

import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * The data shared by detail page cards: the title row (title, subtitle, action) and the card's
 * margins, which stay -1 when the data has none. Subclasses read their own fields in parserAttr
 * after calling super.
 */
public class DetailComponentBean implements Serializable {
    private String title;
    private String subtitle;
    private int topMargin = -1;
    private int bottomMargin = -1;
    private ActionBean action;

    public void parserAttr(JSONObject data) {
        if (data == null) {
            return;
        }
        title = data.getString("title");
        subtitle = data.getString("subtitle");
        if (data.containsKey("topMargin")) {
            topMargin = data.getIntValue("topMargin");
        }
        if (data.containsKey("bottomMargin")) {
            bottomMargin = data.getIntValue("bottomMargin");
        }
        JSONObject actionJson = data.getJSONObject("action");
        if (actionJson != null) {
            action = ActionBean.parserActionBean(actionJson);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public ActionBean getAction() {
        return action;
    }
}
