package app.cms.node;

import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * A node (a star, an IP, a channel) the detail page's subscribe card lists: its layout type (0: a
 * round avatar, 1 or 3: a square cover), owner and follow state, title, count text, icon, badge,
 * decoration, and the action a tap opens.
 */
public class ActionItem {
    public int type;
    public String ownerId;
    public boolean followed;
    public String title;
    public boolean hideTotal;
    public String totalText;
    public String icon;
    public String badgeUrl;
    public String decorationUrl;
    public String decorationText;
    public ActionBean action;

    public String getTitle() {
        return title;
    }

    public ActionBean getAction() {
        return action;
    }
}
