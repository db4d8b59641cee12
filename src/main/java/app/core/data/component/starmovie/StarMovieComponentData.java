package app.core.data.component.starmovie;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * The component data of the detail page's star-movie card: title, subtitle, the title's action and
 * the card's top and bottom margins (read from the node's data by field name).
 */
public class StarMovieComponentData implements Serializable {
    private String title;
    private String subtitle;
    private ActionBean action;
    private int topMargin;
    private int bottomMargin;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public ActionBean getAction() { return action; }
    public void setAction(ActionBean action) { this.action = action; }
    public int getTopMargin() { return topMargin; }
    public void setTopMargin(int topMargin) { this.topMargin = topMargin; }
    public int getBottomMargin() { return bottomMargin; }
    public void setBottomMargin(int bottomMargin) { this.bottomMargin = bottomMargin; }
}
