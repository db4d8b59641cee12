package com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;

import java.util.ArrayList;
import java.util.Map;

/**
 * The filter card: its tabs of filter values, the "more" entry, its style and what a choice
 * requests (refreshType 1, 2 or 3, with appScene, searchType and extendParams).
 */
public class GeneralFilterCardDTO extends SearchBaseDTO {
    public ArrayList<GeneralFilterCardTabDTO> tabs;
    public String key;
    public String splitTag;
    public int refreshType;
    public String appScene;
    public String searchType;
    public Map<String, Object> extendParams;
    public boolean hasTagPage;
    public TagPageMore tagPageMore;
    public FilterStyle filterStyle;
    /** Whether the view renders even when the tabs did not change. */
    public boolean needRender = true;

    public static class TagPageMore extends SearchBaseDTO {
        public String name;
    }

    public static class FilterStyle {
        public int styleType;
        public String atmosTitleCheckedColor;
        public String atmosTitleUncheckedColor;
    }
}
