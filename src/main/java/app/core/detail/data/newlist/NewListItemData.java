package app.core.detail.data.newlist;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.List;

/**
 * One related video of the detail page's recommendation list, bound by fastjson from the item's
 * data (or read by {@link #parserAttr}). Names the cards read for the same value are filled
 * together by the setters: img, imageUrl and coverUrl; fallbackImg, fallbackCoverUrl and
 * defaultImg; imgRatio and imageRatio; subtitles and subTitles; subtitle and secondaryText.
 */
public class NewListItemData implements Serializable {

    /** A labelled tag of the video, e.g. its hot count or its uploader ("UP_USER"). */
    public static class TagInfo implements Serializable {
        public String type;
        public String tagType;
        public String text;
        public String value;

        public void setType(String type) {
            this.type = type;
            this.tagType = type;
        }
    }

    public static class UploaderInfo implements Serializable {
        public String name;
    }

    /** The line telling why the video is recommended, with the uploader it names. */
    public static class ReasonTip implements Serializable {
        public String text;
        public String color;
        public String textColor;
        public String name;
        public String avatarUrl;

        public void setColor(String color) {
            this.color = color;
            this.textColor = color;
        }

        public String getInfo() {
            return text;
        }
    }

    /** The recommendation reason shown as a tag, with an icon and an action. */
    public static class ReasonInfo implements Serializable {
        public String text;
        public String color;
        public String textColor;
        public String backgroundColor;
        public boolean tagStyle;
        public String icon;
        public ActionBean action;

        public void setColor(String color) {
            this.color = color;
            this.textColor = color;
        }

        public String getIconUrl() {
            return icon;
        }
    }

    public static class ReasonAction implements Serializable {
        public String text;
        public String colorValue;
        public ActionBean actionBean;
    }

    /** The small image shown before the title. */
    public static class TitleMarkInfo implements Serializable {
        public String imageUrl;
        public String markUrl;
        public String url;
        public String text;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            this.markUrl = imageUrl;
            this.url = imageUrl;
            this.text = imageUrl;
        }
    }

    /** Where the ad card of the list asks for its ad. */
    public static class AdInfo implements Serializable {
        public String adPoint;
        public String channelId;
        public String sceneId;
        public String vid;
        public String slotType;
    }

    public String title;
    public String subtitle;
    public String secondaryText;
    public String img;
    public String imageUrl;
    public String coverUrl;
    public String fallbackImg;
    public String fallbackCoverUrl;
    public String defaultImg;
    public int imgRatio;
    public int imageRatio;
    public int shape;
    public String summary;
    public String summaryType;
    public String scoreText;
    public String scoreUnit;
    public Mark mark;
    public ActionBean action;
    public ActionBean reportAction;
    public List<SubTitlesBean> subtitles;
    public List<SubTitlesBean> subTitles;
    public List<TagInfo> tags;
    public List<UploaderInfo> uploaders;
    public ReasonTip reasonTip;
    public ReasonInfo reason;
    public ReasonAction reasonAction;
    public TitleMarkInfo titleMark;
    public AdInfo adInfo;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        this.secondaryText = subtitle;
    }

    public void setImg(String img) {
        this.img = img;
        this.imageUrl = img;
        this.coverUrl = img;
    }

    public void setFallbackImg(String fallbackImg) {
        this.fallbackImg = fallbackImg;
        this.fallbackCoverUrl = fallbackImg;
        this.defaultImg = fallbackImg;
    }

    public void setImgRatio(int imgRatio) {
        this.imgRatio = imgRatio;
        this.imageRatio = imgRatio;
    }

    public void setSubtitles(List<SubTitlesBean> subtitles) {
        this.subtitles = subtitles;
        this.subTitles = subtitles;
    }

    public String getTitle() {
        return title;
    }

    public Mark getMark() {
        return mark;
    }

    public ActionBean getAction() {
        return action;
    }

    public ReasonInfo getReason() {
        return reason;
    }

    public ReasonInfo getReasonInfo() {
        return reason;
    }

    /** Fills this item from the item's JSON data, as the fastjson binding does. */
    public void parserAttr(JSONObject data) {
        if (data == null) {
            return;
        }
        NewListItemData parsed = data.toJavaObject(NewListItemData.class);
        if (parsed == null) {
            return;
        }
        title = parsed.title;
        setSubtitle(parsed.subtitle);
        setImg(parsed.img);
        setFallbackImg(parsed.fallbackImg);
        setImgRatio(parsed.imgRatio);
        shape = parsed.shape;
        summary = parsed.summary;
        summaryType = parsed.summaryType;
        scoreText = parsed.scoreText;
        scoreUnit = parsed.scoreUnit;
        mark = parsed.mark;
        action = parsed.action;
        reportAction = parsed.reportAction;
        setSubtitles(parsed.subtitles);
        tags = parsed.tags;
        uploaders = parsed.uploaders;
        reasonTip = parsed.reasonTip;
        reason = parsed.reason;
        reasonAction = parsed.reasonAction;
        titleMark = parsed.titleMark;
        adInfo = parsed.adInfo;
    }
}
