package app.core.data.detail.model;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * The binge-watch (zhui ju) button of an intro card: whether the user already follows the show,
 * and the button's action (what it tracks and where it leads).
 */
public class BingeWatchingData implements Serializable {
    public boolean subscribed;
    public ActionBean action;

    public ActionBean getAction() {
        return action;
    }
}
