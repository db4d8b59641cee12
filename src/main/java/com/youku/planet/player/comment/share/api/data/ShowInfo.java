package com.youku.planet.player.comment.share.api.data;

/** The show a shared comment is about: name, area, year, categories, score level (85 = 8.5) and share links. */
public class ShowInfo {
    public String mShowName;
    public String mArea;
    public int mYear;
    public String mShowCategory;
    public String mShowSubcate;
    public String mShowThirdcate;
    public Integer mLevel;
    public String mThumbUrl;
    public String mShareQrUrl;
    public String mShareUrl;
}
