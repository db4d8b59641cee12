package app.core.detailbase.data.followup;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * The uploader the detail page's bottom bar offers to follow (its follow-up item): the uploader's
 * name and subtitle, avatar, the account followed and the actions of the follow button and the
 * avatar.
 */
public class FollowUpInfo implements Serializable {
    public String title;
    public String subtitle;
    public String avatarUrl;
    /** The account a follow is made for. */
    public String targetId;
    public ActionBean followAction;
    public ActionBean avatarAction;
}
