package com.renvomex.searchsdk.new_arch.cell.hot_range_list_word.dto;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;

import java.util.Map;

/** A ranking list to choose: its rank badge, title, subtitle and the params that request it. */
public class HotRangeListWordDTO extends SearchBaseDTO {
    public int rank;
    public String rankImage;
    public String rankText;
    public String rightImage;
    public String title;
    public String subtitle;
    public Map<String, Object> rankParams;
}
