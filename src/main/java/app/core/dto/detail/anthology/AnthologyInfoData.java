package app.core.dto.detail.anthology;

import app.anthology.AnthologyMarkSource;

import com.alibaba.fastjson.JSONObject;

/**
 * The data of one episode of the detail page's episode list (parsed from the item's data by
 * fastjson): its title, video id, the activity JSON of activity items and its corner mark.
 */
public class AnthologyInfoData extends AnthologyMarkSource {

    public String title;
    public String vid;
    /** The activity JSON of an activity/tidbits/svip item. */
    public JSONObject activeJson;
    /** Whether the item plays its own vid rather than the activity's. */
    public boolean playWithVid;
    /** The item's "y" flag (filled by fastjson); a sales item joins continuous play when it is 1. */
    public int y;

    /** The next-video prompt the player shows near the end of this episode (filled by fastjson). */
    public String nextVideoBtnText;
    public String nextVideoImage;
    public String nextVideoTitle;
    /** The action of the prompt's button. */
    public com.youku.onepage.service.detail.action.bean.ActionBean nextVideoAction;
    /** How many seconds the prompt stays, and how many seconds before the end it appears. */
    public int disappearSeconds;
    public int displaySeconds;
    /** The title colour the item asks for, and the colour of an activity item's title ("#RRGGBB"). */
    public String textColor;
    public String color;
    /** The show the episode belongs to. */
    public String currentShowId;

    /** The episode list's texts (filled by fastjson): the number shown in the grid ("12"), its colour
     * ("#RRGGBB"), the subtitle, an activity item's title and the play info line. */
    public String numberText;
    public String colorText;
    public String subtitle;
    public String activityTitle;
    public String playInfo;
    /** The poster, its bottom-right text, the labels beside it and the score tag (score and unit). */
    public String imageUrl;
    public String extraText;
    public java.util.List<String> labels;
    public String coverUrl;
    public String coverTag;

    /** The mark the item came with, kept while {@link #updateMark} hides it. */
    private Mark2 originalMark;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /** Reads the mark, then the item's title and video id. */
    @Override
    public void parserAttr(JSONObject jsonObject) {
        super.parserAttr(jsonObject);
        if (jsonObject != null) {
            title = jsonObject.getString("title");
            vid = jsonObject.getString("vid");
        }
    }

    /** Once the item's action is done its mark is dropped; otherwise the mark it came with shows. */
    public void updateMark(boolean done) {
        if (originalMark == null) {
            originalMark = mark;
        }
        mark = done ? null : originalMark;
    }
}
