/*
 * Holds the display data for one anthology entry, filled from a fastjson object by parserAttr.
 * parserAttr reads each scalar key through CommonUtil helpers with defaults. It builds the lbTexts
 * and audioLanguageList lists, keeps the whole input as activityJson, and parses the optional
 * action and mark objects into SelteNexAction and Mark2. Getters then serve the parsed values,
 * while type, viewType, langCode and enableRecord are set only through their setters. The static
 * parserAnthologyInfoData passes a JSON object to AnthologyInfoData rather than to this class.
 */
package com.youku.pagecanvas.player;

import android.text.TextUtils;

import app.main.shared.lang.AudioLanguageItem;
import app.core.dto.detail.anthology.AnthologyInfoData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import detail.util.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选集Bean
 */
public class AnthologyDataBean implements Serializable {
    /**
     * JSON key whose object, when present, parserAttr turns into action through
     * SelteNexAction.parserActionBean.
     */
    private static final String KEY_ACTION = "action";
    public static final int KEY_NUM_ANTHOLOGY = 14166;
    public static final int KEY_PIC_TITLE_ANTHOLOGY = 14167;
    /**
     * JSON key whose object, when present, parserAttr turns into a Mark2, with MarkData only if
     * that object has a data object.
     */
    private static final String KEY_MARK = "mark";
    /**
     * Set only when the input has an action object; otherwise a value from an earlier parse or
     * setter call stays in place.
     */
    private SelteNexAction action;
    /**
     * Holds the whole object last passed to parserAttr, not a sub-object, so isValidActivity
     * depends on that input having any keys at all.
     */
    private JSONObject activityJson;
    private String activityVideoId;
    /**
     * Null until parserAttr runs; each parse replaces it with a new list, which is empty when
     * audioLang is missing or yields no items.
     */
    private List<AudioLanguageItem> audioLanguageList;
    private int autoDisappearSeconds;
    private String currentShowId;
    private boolean enableRecord;
    private String img;
    private String langCode;
    /**
     * Stays null unless lbTexts is a non-empty array, and even then may end up empty when no entry
     * is an object with a non-empty title.
     */
    private List<String> lbTexts;
    /**
     * Null when the input has no mark object.
     */
    private Mark2 mark;
    private String playButtonText;
    private String seconds;
    private String shortTitle;
    private String stage;
    private String subtitle;
    private String subtitleType;
    private String summary;
    private String summaryType;
    /**
     * textColor and textPlayColor fall back to null rather than an empty string, so callers must
     * check for null before using them.
     */
    private String textColor;
    private String textPlayColor;
    private String title;
    private int titleLine;
    private String tvConnectionBtnText;
    private String tvConnectionImg;
    private int tvConnectionSeconds;
    private String tvConnectionText;
    private int type;
    private String videoType;
    private int viewType;

    /**
     * Parses into AnthologyInfoData, a separate type, by delegating to that type's own parserAttr;
     * no AnthologyDataBean is built here.
     */
    public static AnthologyInfoData parserAnthologyInfoData(JSONObject jsonObj) {
        AnthologyInfoData infoData = new AnthologyInfoData();
        infoData.parserAttr(jsonObj);
        return infoData;
    }

    public SelteNexAction getAction() {
        return action;
    }

    public JSONObject getActivityJson() {
        return activityJson;
    }

    public String getActivityVideoId() {
        return activityVideoId;
    }

    public List<AudioLanguageItem> getAudioLanguageList() {
        return audioLanguageList;
    }

    public int getAutoDisappearSeconds() {
        return autoDisappearSeconds;
    }

    public String getCurrentShowId() {
        return currentShowId;
    }

    public String getImg() {
        return img;
    }

    public String getLangCode() {
        return langCode;
    }

    /**
     * May return null when no usable lbTexts array was parsed.
     */
    public List<String> getLbTexts() {
        return lbTexts;
    }

    public Mark2 getMark() {
        return mark;
    }

    public String getPlayButtonText() {
        return playButtonText;
    }

    public String getSeconds() {
        return seconds;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getStage() {
        return stage;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleType() {
        return subtitleType;
    }

    public String getSummary() {
        return summary;
    }

    public String getSummaryType() {
        return summaryType;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextPlayColor() {
        return textPlayColor;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleLine() {
        return titleLine;
    }

    public String getTvConnectionBtnText() {
        return tvConnectionBtnText;
    }

    public String getTvConnectionImg() {
        return tvConnectionImg;
    }

    public int getTvConnectionSeconds() {
        return tvConnectionSeconds;
    }

    public String getTvConnectionText() {
        return tvConnectionText;
    }

    public int getType() {
        return type;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isEnableRecord() {
        return enableRecord;
    }

    /**
     * True only when parserAttr or setActivityJson stored a non-null object with at least one
     * entry.
     */
    public boolean isValidActivity() {
        return activityJson != null && !activityJson.isEmpty();
    }

    /**
     * Missing keys become empty strings, zeros or null through the CommonUtil defaults. jsonObj
     * must be non-null because containsKey is called on it directly. type, viewType, langCode and
     * enableRecord are not read here and keep whatever their setters gave them.
     */
    public void parserAttr(JSONObject jsonObj) {
        setImg(CommonUtil.getStringOrDefault(jsonObj, "img", ""));
        setStage(CommonUtil.getStringOrDefault(jsonObj, "stage", ""));
        setTitle(CommonUtil.getStringOrDefault(jsonObj, "title", ""));
        setSubtitle(CommonUtil.getStringOrDefault(jsonObj, "subtitle", ""));
        setSubtitleType(CommonUtil.getStringOrDefault(jsonObj, "subtitleType", ""));
        setSummary(CommonUtil.getStringOrDefault(jsonObj, "summary", ""));
        setSummaryType(CommonUtil.getStringOrDefault(jsonObj, "summaryType", ""));
        setTitleLine(CommonUtil.getIntOrDefault(jsonObj, "titleLine", 0));
        setVideoType(CommonUtil.getStringOrDefault(jsonObj, "videoType", ""));
        setPlayButtonText(CommonUtil.getStringOrDefault(jsonObj, "playButtonText", ""));
        setTvConnectionImg(CommonUtil.getStringOrDefault(jsonObj, "tvConnectionImg", ""));
        setTvConnectionText(CommonUtil.getStringOrDefault(jsonObj, "tvConnectionText", ""));
        setTvConnectionBtnText(CommonUtil.getStringOrDefault(jsonObj, "tvConnectionBtnText", ""));
        setTvConnectionSeconds(CommonUtil.getIntOrDefault(jsonObj, "tvConnectionSeconds", 0));
        setAutoDisappearSeconds(CommonUtil.getIntOrDefault(jsonObj, "autoDisappearSeconds", 0));
        setCurrentShowId(CommonUtil.getStringOrDefault(jsonObj, "currentShowId", ""));
        // Unlike the other strings, these two fall back to null.
        setTextColor(CommonUtil.getStringOrDefault(jsonObj, "textColor", null));
        setTextPlayColor(CommonUtil.getStringOrDefault(jsonObj, "textPlayColor", null));
        setSeconds(CommonUtil.getStringOrDefault(jsonObj, "seconds", ""));
        // Fetched before lbTexts is handled but only used in the audio loop further down.
        JSONArray audioLang = CommonUtil.getJsonArray(jsonObj, "audioLang");
        // Example: lbTexts [{"title":"A"},"x",{"title":""},{"title":"B"}] gives ["A","B"]. The
        // plain string and the entry with an empty title are both dropped.
        if (jsonObj.containsKey("lbTexts")) {
            JSONArray jsonArray = jsonObj.getJSONArray("lbTexts");
            if (jsonArray != null) {
                int length = jsonArray.size();
                if (length > 0) {
                    // A fresh list replaces an earlier one only here, so a later parse without a
                    // non-empty lbTexts array leaves the old list in place.
                    lbTexts = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        Object jsonArrayObj = jsonArray.get(i);
                        if (jsonArrayObj instanceof JSONObject) {
                            JSONObject tempJsonObj = (JSONObject) jsonArrayObj;
                            if (tempJsonObj.containsKey("title")) {
                                String title = CommonUtil.getStringOrDefault(tempJsonObj, "title", null);
                                if (!TextUtils.isEmpty(title)) {
                                    lbTexts.add(title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // A missing audioLang yields length 0, so the loop is skipped and the list stays empty,
        // never null.
        int len = audioLang == null ? 0 : audioLang.size();
        audioLanguageList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject audioObject = audioLang.getJSONObject(i);
            AudioLanguageItem audioLanguage = AudioLanguageItem.parserAudioLanguage(audioObject);
            // Entries for which the item parser returns null are skipped, so the list can be
            // shorter than the array.
            if (audioLanguage != null) {
                audioLanguageList.add(audioLanguage);
            }
        }
        setShortTitle(CommonUtil.getStringOrDefault(jsonObj, "shortTitle", ""));
        setActivityVideoId(CommonUtil.getStringOrDefault(jsonObj, "activityVideoId", ""));
        // Stores the input object itself, so later changes to that object show through
        // getActivityJson and isValidActivity.
        setActivityJson(jsonObj);

        // When the action or mark key is absent, the matching field is not reset and keeps its
        // previous value.
        JSONObject jsonActionObject = CommonUtil.getJsonObject(jsonObj, KEY_ACTION);
        if (jsonActionObject != null) {
            SelteNexAction actionBean = SelteNexAction.parserActionBean(jsonActionObject);
            setAction(actionBean);
        }
        // Mark2.type defaults to an empty string, and data stays null when the mark has no data
        // object.
        JSONObject jsonObject = CommonUtil.getJsonObject(jsonObj, KEY_MARK);
        if (jsonObject != null) {
            Mark2 mark = new Mark2();
            mark.type = CommonUtil.getStringOrDefault(jsonObject, "type", "");
            JSONObject dataObject = CommonUtil.getJsonObject(jsonObject, "data");
            if (dataObject != null) {
                Mark2.MarkData markData = new Mark2.MarkData();
                markData.text = CommonUtil.getStringOrDefault(dataObject, "text", "");
                markData.img = CommonUtil.getStringOrDefault(dataObject, "img", "");
                markData.color = CommonUtil.getStringOrDefault(dataObject, "color", "");
                CommonUtil.getStringOrDefault(dataObject, "textColor", "");
                markData.colorValue = CommonUtil.getStringOrDefault(dataObject, "colorValue", "");
                markData.startColorValue = CommonUtil.getStringOrDefault(dataObject, "startColorValue", "");
                markData.endColorValue = CommonUtil.getStringOrDefault(dataObject, "endColorValue", "");
                mark.data = markData;
            }
            setMark(mark);
        }
    }

    public void setAction(SelteNexAction action) {
        this.action = action;
    }

    /**
     * Replaces the stored reference; passing null or an empty object makes isValidActivity return
     * false.
     */
    public void setActivityJson(JSONObject activityJson) {
        this.activityJson = activityJson;
    }

    public void setActivityVideoId(String activityVideoId) {
        this.activityVideoId = activityVideoId;
    }

    public void setAutoDisappearSeconds(int autoDisappearSeconds) {
        this.autoDisappearSeconds = autoDisappearSeconds;
    }

    public void setCurrentShowId(String currentShowId) {
        this.currentShowId = currentShowId;
    }

    public void setEnableRecord(boolean enableRecord) {
        this.enableRecord = enableRecord;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setMark(Mark2 mark) {
        this.mark = mark;
    }

    public void setPlayButtonText(String playButtonText) {
        this.playButtonText = playButtonText;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitleType(String subtitleType) {
        this.subtitleType = subtitleType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSummaryType(String summaryType) {
        this.summaryType = summaryType;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextPlayColor(String textPlayColor) {
        this.textPlayColor = textPlayColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleLine(int titleLine) {
        this.titleLine = titleLine;
    }

    public void setTvConnectionBtnText(String tvConnectionBtnText) {
        this.tvConnectionBtnText = tvConnectionBtnText;
    }

    public void setTvConnectionImg(String tvConnectionImg) {
        this.tvConnectionImg = tvConnectionImg;
    }

    public void setTvConnectionSeconds(int tvConnectionSeconds) {
        this.tvConnectionSeconds = tvConnectionSeconds;
    }

    public void setTvConnectionText(String tvConnectionText) {
        this.tvConnectionText = tvConnectionText;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
    /**
     * Plain serializable holder for the parsed mark; its fields are public and parserAttr fills
     * them directly.
     */
    public static final class Mark2 implements Serializable {
        /**
         * Text, image and colour strings of a mark, each an empty string when its key is missing
         * from the data object.
         */
        public static final class MarkData implements Serializable {
            public String text;
            public String img;
            public String color;
            public String colorValue;
            public String startColorValue;
            public String endColorValue;
        }

        /**
         * Empty string when the mark object has no type key.
         */
        public String type;
        /**
         * Null when the mark object has no data object.
         */
        public MarkData data;
    }

}
