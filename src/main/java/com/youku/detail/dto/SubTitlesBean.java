package com.youku.detail.dto;

import java.io.Serializable;

/**
 * One subtitle label of a detail card, e.g. the category or the ten-word summary, with the type
 * that says which it is. Bound by fastjson.
 */
public class SubTitlesBean implements Serializable {
    private String subtitle;
    private String subtitleType;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitleType() {
        return subtitleType;
    }

    public void setSubtitleType(String subtitleType) {
        this.subtitleType = subtitleType;
    }
}
