package app.base.data.dto.rank;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * One entry of the detail page's rank list card: the list's title, the video's name, its rank
 * number and the action a tap runs (read from the item node's data by field name).
 */
public class RankItemData implements Serializable {
    public String title;
    public String videoName;
    public String rankNum;
    private ActionBean action;

    public ActionBean getAction() { return action; }
    public void setAction(ActionBean action) { this.action = action; }
}
