package com.youku.interact.core.model.dto;

import java.util.List;

/** The data of the script API's answer for one chapter. */
public class ScriptApiDataDTO {
    public String chapterId;
    public String scriptId;
    public String scriptVersion;
    public String chapterType;
    public Boolean hideSkipNext;
    public boolean mapReboundDisplay;
    public String mapBackgroundImageUrl;
    public String mapLogoImageUrl;
    /** Icon of the film's jewel box; absent when the film has none (key name a guess). */
    public String jewelBoxIcon;
    public InteractiveScriptDTO hdScriptJson;
    public List<ChapterInfoDTO> chapters;
}
