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
}
