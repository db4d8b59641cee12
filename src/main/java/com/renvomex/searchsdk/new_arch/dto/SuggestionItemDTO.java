package com.renvomex.searchsdk.new_arch.dto;

/** A suggestion word below the search box. */
public class SuggestionItemDTO extends SearchBaseDTO {
    /** The word searched when the suggestion is chosen. */
    public String w;
    /** The word shown. */
    public String show_w;
    /** The query the suggestion was made for, highlighted in the word. */
    public String q;
    public String cate;
    public String append;
    public String sugPos;
    public String bottomText;
    public String rightText;
    public String leftImg;
    public String rightImg;
    public String rightImgScale;
    public String hotImg;
    public String thumbUrl;
    public String verifiedIcon;
    public IconCornerDTO iconCorner;
    public TitleDTO titleDTO;
    public SugIconDTO sugIconDTO;
    /** Whether the word is the history word the page was opened with. */
    public boolean isHasHistory;

    public static class TitleDTO {
        public String title;
        public String subTitle;
    }

    /** The badge of a suggestion; a series shows its title in the badge. */
    public static class SugIconDTO {
        public String title;
        public boolean isSerise;
    }
}
