package com.renvomex.searchsdk.new_arch.dto;

import com.youku.arch.v2.core.Node;

import java.util.List;

/** The series card: its programs, in one line or several. */
public class SearchResultSeriesDTO extends SearchBaseComponent {
    public boolean isMultiLines;
    public List<SearchResultProgramDTO> shows;

    public SearchResultSeriesDTO(Node node) {
        super(node);
    }
}
