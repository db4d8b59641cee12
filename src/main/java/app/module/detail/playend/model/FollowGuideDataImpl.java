package app.module.detail.playend.model;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import app.module.service.detail.info.FollowData;

/**
 * The uploader shown by the follow guide of a detail player. hasInfo carries the follow state
 * once the player functions have told it.
 */
public class FollowGuideDataImpl implements FollowData {

    public boolean hasInfo;
    public String icon;
    public String id;
    public String name;
    public String sourceFrom;
    public int liveStatus;
    public String liveId;
    public ActionBean action;

    @Override
    public boolean isFollowed() {
        return hasInfo;
    }

    @Override
    public void setChecked(boolean followed) {
        this.hasInfo = followed;
    }

    @Override
    public String getOwnerUid() {
        return id;
    }

    @Override
    public String getAvatarUrl() {
        return icon;
    }

    @Override
    public String getFrom() {
        return sourceFrom;
    }

    @Override
    public ActionBean getActionBean() {
        return action;
    }

    @Override
    public String getUserName() {
        return name;
    }

    /** liveStatus 1 means the uploader is live. */
    @Override
    public boolean isLiving() {
        return liveStatus == 1;
    }

    @Override
    public String getLiveRoomId() {
        return liveId;
    }
}
