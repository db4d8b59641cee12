package com.renvomex.searchsdk.new_arch.dto;

import com.youku.arch.v2.core.Node;

import java.util.List;

/** A leaderboard: its title, its entries' nodes and the "more" entry. */
public class SearchItemLeaderboardDTO extends SearchBaseDTO {
    public String title;
    public List<Node> nodes;
    public SearchResultMoreDTO moreDTO;
}
