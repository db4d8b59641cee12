package app.module.detail.playend.model;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import app.module.service.detail.info.FollowData;

/**
 * The follow item of a video's player functions: the uploader, whether the user follows them
 * (checked), the uploader's live state and the item's action.
 */
public class FollowDataImpl implements FollowData {

    public boolean checked;
    public String avatar;
    public String ownerUid;
    public String sourceFrom;
    public int liveStatus;
    public String liveId;
    public String title;
    public ActionBean action;

    @Override
    public boolean isFollowed() {
        return checked;
    }

    @Override
    public void setChecked(boolean followed) {
        this.checked = followed;
    }

    @Override
    public String getOwnerUid() {
        return ownerUid;
    }

    @Override
    public String getAvatarUrl() {
        return avatar;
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
        return title;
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
