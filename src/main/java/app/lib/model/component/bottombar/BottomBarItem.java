package app.lib.model.component.bottombar;

import android.text.TextUtils;

import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.io.Serializable;

/**
 * One button of the detail page's bottom bar (favorite, praise, share, download, comment ...),
 * bound by fastjson from the bar's data, with the state the bar keeps for it.
 */
public class BottomBarItem implements Serializable {

    /** The button kind, e.g. 10081; itemType carries the same value. */
    public int type;
    public int itemType;
    public int bizType;
    /** The number shown beside the button (praises, comments ...). */
    public long count;
    public boolean showNumber;
    public boolean primary;
    public boolean highlighted;
    public boolean disabled;
    public boolean staticIconMode;
    public boolean customIconEnabled;
    public boolean bottomBarStyle;
    /** Whether the button is in its active state; favorite, praised, liked and checked mirror it. */
    public boolean selected;
    public boolean favorite;
    public boolean praised;
    public boolean liked;
    public boolean checked;
    public String title;
    public String activeText;
    public String selectedText;
    public String normalText;
    public String defaultText;
    public String disabledText;
    public String customText;
    public String iconUrl;
    public String activeIconUrl;
    public String disabledIconUrl;
    public String videoId;
    public String action;
    public ReportBean reportBean;
    /** The binge-watch (zhui) button's gift, when it offers one. */
    public app.core.detailbase.data.followup.BingeGiftInfo giftInfo;
    /** The uploader the follow-up item offers to follow. */
    public app.core.detailbase.data.followup.FollowUpInfo followUpInfo;
    /** The id of what the button stands for (e.g. the comment a comment tip shows). */
    public String sourceId;

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setType(int type) {
        this.type = type;
        this.itemType = type;
    }

    public int getType() {
        return type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        this.favorite = selected;
        this.praised = selected;
        this.liked = selected;
        this.checked = selected;
    }

    public void setActiveText(String activeText) {
        this.activeText = activeText;
        this.selectedText = activeText;
    }

    public void setNormalText(String normalText) {
        this.normalText = normalText;
        this.defaultText = normalText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The active text while active (when it has one), else the title. */
    public String getTitle(boolean active) {
        return active && !TextUtils.isEmpty(activeText) ? activeText : title;
    }

    public String getPraiseText(boolean active) {
        return getTitle(active);
    }

    /** The key the praise (like) of this button on the video is kept under. */
    public String getPraiseKey(String videoId) {
        return "praise_" + itemType + "_" + (videoId == null ? "" : videoId);
    }

    public String getBottomText(boolean active) {
        return getTitle(active);
    }

    public String getShareText(boolean active) {
        return getTitle(active);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIcon() {
        return iconUrl;
    }

    public String getNormalIcon() {
        return iconUrl;
    }

    /** The active icon, or the normal one when the item has none. */
    public String getActiveIconUrl() {
        return TextUtils.isEmpty(activeIconUrl) ? iconUrl : activeIconUrl;
    }

    public String getSelectedIcon() {
        return getActiveIconUrl();
    }

    public String getLikedIcon() {
        return getActiveIconUrl();
    }

    /** The disabled icon, or the normal one when the item has none. */
    public String getDisabledIconUrl() {
        return TextUtils.isEmpty(disabledIconUrl) ? iconUrl : disabledIconUrl;
    }

    public String getDisabledIcon() {
        return getDisabledIconUrl();
    }

    /** The icon the button shows for the video, by its state; null without one. */
    public String getIconConfig(String videoId) {
        if (disabled) {
            return getDisabledIconUrl();
        }
        return selected ? getActiveIconUrl() : iconUrl;
    }

    /** The item's own video, or the page's video when the item names none. */
    public String resolveVideoId(String pageVideoId) {
        return TextUtils.isEmpty(videoId) ? pageVideoId : videoId;
    }

    public boolean isHighlightable() {
        return !disabled && (highlighted || primary);
    }
}
