package com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video.dto;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;

/** A video of the hot events list: its rank, poster, title, uploader, heat and duration. */
public class HotRangeListHotEventsVideoDTO extends SearchBaseDTO {
    public int rank;
    public String title;
    public String posterImage;
    public String uploadUserName;
    public String hotInfo;
    public String videoDuration;
}
