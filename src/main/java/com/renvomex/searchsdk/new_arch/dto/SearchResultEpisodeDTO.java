package com.renvomex.searchsdk.new_arch.dto;

/** An episode of a show: its title, image, play url and video, views and stage. */
public class SearchResultEpisodeDTO extends SearchBaseDTO {
    public String title;
    public String displayName;
    public String displayNameColor;
    public String url;
    public String thumbUrl;
    public String videoId;
    public String totalVv;
    public String showVideoStage;
    public IconCornerDTO iconCorner;
    public SearchResultEpisodeViewDTO seriesView;
}
