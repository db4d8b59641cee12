package app.module.service.detail.info;

/**
 * The uploader a detail video offers to follow.
 */
public interface FollowData {

    /** Whether the user already follows the uploader. */
    boolean isFollowed();

    /** Records the follow state a follow request reported. */
    void setChecked(boolean followed);

    /** The uploader's account id. */
    String getOwnerUid();

    /** The uploader's avatar image. */
    String getAvatarUrl();

    /** Where the follow is made from, sent with the follow request. */
    String getFrom();

    /** The item's action: where a tap on the uploader leads, with its tracking values. */
    com.youku.onepage.service.detail.action.bean.ActionBean getActionBean();

    /** The uploader's name. */
    String getUserName();

    /** Whether the uploader is live now. */
    boolean isLiving();

    /** The uploader's live room; null when not live. */
    String getLiveRoomId();

    /** Tracking values (spm, scm, track info) of a tap on the uploader's avatar: the action's. */
    default String getAvatarSpm() {
        com.youku.onepage.service.detail.action.bean.ReportBean report = getReport();
        return report != null ? report.getSPMABCD() : null;
    }

    default String getAvatarScm() {
        com.youku.onepage.service.detail.action.bean.ReportBean report = getReport();
        return report != null ? report.getSCMABCD() : null;
    }

    default String getAvatarTrackInfo() {
        com.youku.onepage.service.detail.action.bean.ReportBean report = getReport();
        return report != null ? report.getTrackInfoStr() : null;
    }

    /** Tracking values of a tap on the follow button: the action's, with spm D "follow". */
    default String getFollowBtnSpm() {
        com.youku.onepage.service.detail.action.bean.ReportBean report = getReport();
        return report != null ? report.getSpmAB() + "." + report.getSpmC() + ".follow" : null;
    }

    default String getFollowBtnScm() {
        return getAvatarScm();
    }

    default String getFollowBtnTrackInfo() {
        return getAvatarTrackInfo();
    }

    private com.youku.onepage.service.detail.action.bean.ReportBean getReport() {
        com.youku.onepage.service.detail.action.bean.ActionBean action = getActionBean();
        return action != null ? action.getReport() : null;
    }
}
