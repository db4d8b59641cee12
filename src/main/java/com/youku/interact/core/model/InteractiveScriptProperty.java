package com.youku.interact.core.model;

import com.youku.interact.core.model.dto.ScriptApiDataDTO;

/** The script-wide settings of a chapter's script. */
public class InteractiveScriptProperty {
    private final ScriptApiDataDTO data;

    public InteractiveScriptProperty(ScriptApiDataDTO data) {
        this.data = data;
    }

    public String getScriptId() {
        return data.scriptId;
    }

    public String getScriptVersion() {
        return data.scriptVersion;
    }

    public String getChapterType() {
        return data.chapterType;
    }

    public Boolean getHideSkipNext() {
        return data.hideSkipNext;
    }

    public boolean getMapReboundDisplay() {
        return data.mapReboundDisplay;
    }

    public String getMapBackgroundImageUrl() {
        return data.mapBackgroundImageUrl;
    }

    public String getMapLogoImageUrl() {
        return data.mapLogoImageUrl;
    }

    /** The icon url of the film's jewel box; null when it has none. */
    public String getJewelBoxIcon() {
        return data.jewelBoxIcon;
    }

    /** The chapters of the film, in order; null when the script lists none. */
    public java.util.List<interact.chapter.ChapterInfo> getChapterInfoList() {
        if (data.chapters == null || data.chapters.isEmpty()) {
            return null;
        }
        java.util.List<interact.chapter.ChapterInfo> list = new java.util.ArrayList<>(data.chapters.size());
        for (com.youku.interact.core.model.dto.ChapterInfoDTO chapter : data.chapters) {
            list.add(new interact.chapter.ChapterInfo(chapter));
        }
        return list;
    }
}
