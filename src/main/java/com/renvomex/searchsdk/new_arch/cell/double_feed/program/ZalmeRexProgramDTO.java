package com.renvomex.searchsdk.new_arch.cell.double_feed.program;

import com.renvomex.searchsdk.new_arch.dto.DetailPageEnterDTO;
import com.renvomex.searchsdk.new_arch.dto.DoubleProgramBtnDTO;
import com.renvomex.searchsdk.new_arch.dto.ProgramCateDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;

import java.util.List;

/** A program result of the double feed: the program card's data plus its category, year, area and detail entry. */
public class ZalmeRexProgramDTO extends SearchResultProgramDTO {
    /** 1 for the app's own program, 0 for another site's, -1 without resources. */
    public int isYouku;
    public ProgramCateDTO cateDTO;
    public String year;
    public String area;
    public String updateInfo;
    public String director;
    public List<String> recTags;
    public DoubleProgramBtnDTO buttonDTO;
    public DetailPageEnterDTO detailPageEnterDTO;

    @Override
    public boolean isYouku() {
        return isYouku == 1;
    }

    @Override
    public boolean isNoYouku() {
        return isYouku == 0;
    }

    @Override
    public boolean isNoResources() {
        return isYouku == -1;
    }
}
