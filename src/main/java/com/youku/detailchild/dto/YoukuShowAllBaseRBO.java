package com.youku.detailchild.dto;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One show of the children's detail lists, bound by fastjson: its ids and names, poster, corner
 * mark, and the positions it is reported at.
 */
public class YoukuShowAllBaseRBO implements Serializable {
    public String showId;
    public String showName;
    public String showShortName;
    public String showVthumbUrl;
    public String seriesId;
    /** The name of the series the show belongs to; empty when it belongs to none. */
    public String outSeries;
    public Mark mark;
    /** Whether this is the show the child played last. */
    public boolean isLastPlay;
    /** Position of the show in its list, set when the list is bound. */
    public int utIndex;
    /** Position of the show's series on the page, set when the list is bound. */
    public int utSeriesIndex;

    /** The short name, or the full name when there is none. */
    public String getShortName() {
        return TextUtils.isEmpty(showShortName) ? showName : showShortName;
    }

    /** The corner mark of a poster: its label, such as "VIP" or "预告". */
    public static class Mark implements Serializable {
        public String text;
    }
}
