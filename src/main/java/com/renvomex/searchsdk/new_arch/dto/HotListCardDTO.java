package com.renvomex.searchsdk.new_arch.dto;

import java.util.List;

/** A tab of the hot search list card: its title, subtitle, icon and words. */
public class HotListCardDTO extends SearchBaseDTO {
    public String tabTitle;
    public String tabSubtitle;
    public String iconImg;
    public String iconImgScale;
    public List<HotListCardItemDTO> itemList;
}
