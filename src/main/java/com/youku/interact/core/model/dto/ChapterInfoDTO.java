package com.youku.interact.core.model.dto;

/** One chapter of an interactive script as the script API sends it. */
public class ChapterInfoDTO {
    public String chapterId;
    public String videoId;
    public String name;
}
