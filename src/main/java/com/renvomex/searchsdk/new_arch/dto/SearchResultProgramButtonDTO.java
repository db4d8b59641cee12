package com.renvomex.searchsdk.new_arch.dto;

import java.util.List;

/** The buttons part of a program result: the show, its video, its buttons and languages. */
public class SearchResultProgramButtonDTO extends SearchBaseDTO {
    public BlockDTO titleDTO;
    public String showId;
    public String videoId;
    public List<ButtonDTO> buttonArrayDTO;
    public List<BlockDTO> languageDTO;
    /** 1 when every episode is for vip members. */
    public int allVipEpisode;
    public int hasYouku;
}
