package com.youku.detail.dto;

import app.main.shared.lang.AudioLanguageItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.List;

/**
 * The base of a detail page card item: the video it stands for (video, show and play list ids,
 * title, language and audio languages) and the action a tap runs, read from the node's data.
 * Subclasses parse their own data and may return it from getBaseItemData.
 */
public class DetailBaseItemValue extends ItemValue {
    private String videoId;
    private String videoTitle;
    private String showId;
    private String playListId;
    private String langCode;
    private String actionInfo;
    private boolean allowBigRefresh;
    private ActionBean actionBean;
    private List<AudioLanguageItem> audioLanguageList;
    private String abTestId;

    public DetailBaseItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            videoId = data.getString("videoId");
            videoTitle = data.getString("title");
            showId = data.getString("showId");
            playListId = data.getString("playlistId");
            langCode = data.getString("langCode");
            actionInfo = data.getString("actionInfo");
            allowBigRefresh = data.getBooleanValue("allowBigRefresh");
            actionBean = data.getObject("action", ActionBean.class);
            abTestId = data.getString("abTestId");
            if (data.containsKey("audioLang")) {
                audioLanguageList = data.getJSONArray("audioLang").toJavaList(AudioLanguageItem.class);
            }
        }
    }

    /** The item's own parsed data; subclasses return theirs. The base has none beyond its fields. */
    public Object getBaseItemData() {
        return null;
    }

    public ActionBean getActionBean() { return actionBean; }
    public String getVideoId() { return videoId; }
    public String getVideoTitle() { return videoTitle; }
    public String getShowId() { return showId; }
    public String getPlayListId() { return playListId; }
    public String getLangCode() { return langCode; }
    public String getActionInfo() { return actionInfo; }
    public boolean getAllowBigRefresh() { return allowBigRefresh; }
    public List<AudioLanguageItem> getAudioLanguageList() { return audioLanguageList; }

    /** Gives the action (jump or report) the AB test id the item came with, for its tracking. */
    public void updateABTestIdForAction(ActionBean action) {
        if (action != null && abTestId != null && !abTestId.isEmpty()) {
            action.setExtraParams("abTestId", abTestId);
        }
    }
}
