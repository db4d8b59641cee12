package com.renvomex.searchsdk.new_arch.dto;

import com.youku.arch.v2.core.Node;

import java.util.List;

/** The leaderboard card: its tabs. */
public class SearchLeaderboardComponentDTO extends SearchBaseComponent {
    public List<SearchTabDTO> tabs;

    public SearchLeaderboardComponentDTO(Node node) {
        super(node);
    }
}
