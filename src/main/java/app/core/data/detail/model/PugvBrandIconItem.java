package app.core.data.detail.model;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * The brand icon a PUGV (uploader) video's intro card shows: the icon for the light and the dark
 * theme, and what a tap on it does.
 */
public class PugvBrandIconItem implements Serializable {
    public String iconUrl;
    public String darkIconUrl;
    public ActionBean action;

    public ActionBean getAction() {
        return action;
    }
}
