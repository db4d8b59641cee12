package com.renvomex.searchsdk.new_arch.dto;

/** How an episode item is shown in a series view; carries the tracking of the view. */
public class SearchResultEpisodeViewDTO extends SearchBaseDTO {
}
