package com.renvomex.searchsdk.new_arch.dto;

import java.util.List;

/** A result's poster: its image urls, score, bottom-right text and corner tags. */
public class PosterDTO extends SearchBaseDTO {
    public String thumbUrl;
    public String vThumbUrl;
    public double reputation;
    public String rightBottomText;
    public String leftPosterText;
    /** Images of a program set, shown stacked when there are at least four. */
    public List<String> thumbUrlList;
    public IconCornerDTO iconCorner;
    public IconUrlCornerDTO iconLeftCorner;
    public NewImageInfoDTO newImgInfo;
}
