package app.data;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * The common data of a detail card's entry (title, subtitle, the action a tap runs and the card's
 * margins), read from the node's data by field name.
 */
public class ActionBean2 implements Serializable {
    private String title;
    private String subtitle;
    private ActionBean action;
    private int topMargin = -1;
    private int bottomMargin = -1;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public ActionBean getAction() { return action; }
    public void setAction(ActionBean action) { this.action = action; }
    /** The card's top margin in dp; -1 takes the default. */
    public int getTopMargin() { return topMargin; }
    public void setTopMargin(int topMargin) { this.topMargin = topMargin; }
    /** The card's bottom margin in dp; -1 takes the default. */
    public int getBottomMargin() { return bottomMargin; }
    public void setBottomMargin(int bottomMargin) { this.bottomMargin = bottomMargin; }
}
