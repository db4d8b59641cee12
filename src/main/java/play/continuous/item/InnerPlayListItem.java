/*
 * Describes a video played inside the page, backed by a mutable info bean. The getters read the
 * bean's fields on every call, so whoever fills `innerInfo` after construction controls what this
 * item reports. Ad, refresh, sensitivity and recommendation flags are fixed at false. There is no
 * component, item, action info or video type. The image URL is not exposed by any getter and
 * appears only in the debug string.
 */
package play.continuous.item;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.detail.switches.DetailIntentParser;
import app.service.play.CurrentVideoInfo;
import play.continuous.info.InnerPlayInfoBean;

/**
 * 代表内部播放的视频
 */
public class InnerPlayListItem implements CurrentVideoInfo {
    /**
     * Created eagerly and public, so callers fill its fields in place instead of passing values
     * through a constructor.
     */
    public InnerPlayInfoBean innerInfo = new InnerPlayInfoBean();
    @Override
    public boolean matchesSource(String vid, String langCode) {
        // Matches against the bean's current id and language, so the result changes when the bean
        // is edited.
        return DetailIntentParser.matchesDefaultSource(innerInfo.vid, innerInfo.langCode, vid, langCode);
    }

    @Override
    public String getActionInfo() {
        return null;
    }

    @Override
    public ModuleComponent getComponent() {
        return null;
    }

    @Override
    public int getComponentType() {
        return 0;
    }

    @Override
    public ComponentItem getItem() {
        return null;
    }

    @Override
    public String getLangCode() {
        return innerInfo.langCode;
    }

    @Override
    public String getPlayListId() {
        // Returned as stored; it stays null until someone sets it on the bean.
        return innerInfo.playListId;
    }

    @Override
    public String getShowId() {
        return innerInfo.showId;
    }

    @Override
    public String getTitle() {
        return innerInfo.title;
    }

    @Override
    public String getVid() {
        return innerInfo.vid;
    }

    @Override
    public String getVideoType() {
        return null;
    }

    @Override
    public boolean isDisableAdv() {
        return false;
    }

    @Override
    public boolean isNeedBigRefresh() {
        return false;
    }

    @Override
    public boolean isPoliticsSensitive() {
        return false;
    }

    @Override
    public boolean isDisableRecAfterPlay() {
        return false;
    }

    @Override
    public String toDebugString() {
        // Checks for a replaced null bean here and prints "null" in that case; the image URL shows
        // up only in this output.
        return innerInfo== null ? "null" : "InnerPlayInfoBean{" +
                "vid='" + innerInfo.vid + '\'' +
                ", lang='" + innerInfo.langCode + '\'' +
                ", showId='" + innerInfo.showId + '\'' +
                ", title='" + innerInfo.title + '\'' +
                ", imgUrl='" + innerInfo.imgUrl + '\'' +
                ", playListId='" + innerInfo.playListId + '\'' +
                '}';
    }
}
