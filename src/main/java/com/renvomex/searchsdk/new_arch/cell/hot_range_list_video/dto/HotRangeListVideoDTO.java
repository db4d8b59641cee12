package com.renvomex.searchsdk.new_arch.cell.hot_range_list_video.dto;

import com.renvomex.searchsdk.new_arch.dto.IconCornerDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;

/**
 * A video of the hot ranking list: its rank and trend, poster with corner mark, title, search
 * index, video info and a hot comment.
 */
public class HotRangeListVideoDTO extends SearchBaseDTO {
    public int rank;
    public String rankImage;
    public String rankText;
    public String posterImage;
    public IconCornerDTO iconCorner;
    public String title;
    public String subtitle;
    public String searchIndexTitle;
    public String searchIndexValue;
    public String videoInfo;
    public String hotComment;
    public String hotCommentIcon;
}
