package lib.app.data.model.live;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.List;

/**
 * The live guide button of the detail page (a live room or its preview), bound by fastjson from
 * the item's data.
 */
public class LiveGuideItemData implements Serializable {

    /** The button label shown for one state of the room. */
    public static class StateText implements Serializable {
        public int state;
        public String text;
    }

    public String title;
    public String subTitle;
    /** 1 while the room is live, 0 before it starts. */
    public int displayType;
    /** The room state the button shows; compared with the reserve state. */
    public int state;
    public String type;
    public String showId;
    public String roomId;
    public long screenId;
    public String avatarUrl;
    public String avatarBgUrl;
    public String verifyIconUrl;
    public String rightTitleUrl;
    public String buttonText;
    public ActionBean action;
    public ActionBean buttonAction;
    public String bizParam;
    public String bizParam2;
    public boolean subscribed;
    public String subscribeId;
    public List<StateText> stateTexts;

    public String getTitle() {
        return title;
    }

    public ActionBean getAction() {
        return action;
    }
}
