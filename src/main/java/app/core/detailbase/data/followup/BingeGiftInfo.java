package app.core.detailbase.data.followup;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * The gift the binge-watch (zhui) button offers: the gift images shown before and after the user
 * follows the show, and the action that opens the gift once followed.
 */
public class BingeGiftInfo implements Serializable {
    public String unfollowedGiftUrl;
    public String followedGiftUrl;
    public ActionBean giftAction;
}
