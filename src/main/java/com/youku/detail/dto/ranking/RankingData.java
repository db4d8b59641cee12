package com.youku.detail.dto.ranking;

import app.data.ActionBean2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ranking list of the detail page's ranking card: its title, the covers of its top entries
 * (imageUrls), its subtitles (the first a description, the second the rank) and its action.
 */
public class RankingData extends ActionBean2 {

    /** A subtitle and its colour ("#RRGGBB", may be empty). */
    public static class SubtitlesBean implements Serializable {
        private String subtitle;
        private String subtitleColor;

        public String getSubtitle() { return subtitle; }
        public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
        public String getSubtitleColor() { return subtitleColor; }
        public void setSubtitleColor(String subtitleColor) { this.subtitleColor = subtitleColor; }
    }

    public List<String> imageUrls;
    public List<SubtitlesBean> subtitles = new ArrayList<SubtitlesBean>();
}
