package com.renvomex.searchsdk.new_arch.dto;

import java.util.Map;

/** The rank change card: its title, the params of the rank to switch to and the next entry. */
public class SearchRankChangeDTO extends SearchBaseDTO {
    public BlockDTO titleDTO;
    public Map<String, Object> rankParams;
    public SearchBaseDTO nextDTO;
}
