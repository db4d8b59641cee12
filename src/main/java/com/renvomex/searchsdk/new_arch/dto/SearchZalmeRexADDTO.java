package com.renvomex.searchsdk.new_arch.dto;

import com.youku.oneadsdk.model.AdvItem;

import java.util.Map;

/** An ad slot of the double feed, and the ad loaded into it. */
public class SearchZalmeRexADDTO extends SearchBaseDTO {
    public boolean isAd;
    public Action adAction;
    public PosterDTO screenShotDTO;
    public BlockDTO titleDTO;
    public Map<String, String> extend;
    /** Whether the ad was requested already; a rebind then draws the kept advItem. */
    public boolean isLoadAd;
    public AdvItem advItem;
    public String adImageUrl;
}
