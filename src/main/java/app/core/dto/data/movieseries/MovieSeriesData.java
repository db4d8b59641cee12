package app.core.dto.data.movieseries;

import app.anthology.AnthologyMarkSource;
import app.data.ActionBean2;

import com.alibaba.fastjson.JSONObject;

/**
 * One entry of the half-screen movie series (related films) card: title, subtitle, tag, cover (and
 * its fallback) and mark, read from the node's data by field name.
 */
public class MovieSeriesData extends ActionBean2 {
    public String subTitle;
    public String tag;
    /** The entry's number text shown on its picture (e.g. its place in the series). */
    public String indexText;
    /** The corner badge text and its mark colour type (see YKImageView.setTopRight). */
    public String badgeText;
    public int badgeColor;
    public String imageUrl;
    public String imageFallback;
    public JSONObject mark;
    /** The card's extra data (filled by fastjson), passed on to its list adapter. */
    public JSONObject extraData;

    public AnthologyMarkSource.Mark2 getMark() {
        return mark == null ? null : AnthologyMarkSource.Mark2.parseMark(mark);
    }
}
