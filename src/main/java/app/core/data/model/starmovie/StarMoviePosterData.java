package app.core.data.model.starmovie;

import app.anthology.AnthologyMarkSource;
import app.data.ActionBean2;

import com.alibaba.fastjson.JSONObject;

/**
 * One movie of a star's movie list: poster image (and its fallback), title, subtitle, tag, score,
 * count and mark, read from the video node's data by field name.
 */
public class StarMoviePosterData extends ActionBean2 {
    public String imageUrl;
    public String imageFallback;
    public String subtitle;
    public String subTitle;
    public String tag;
    public String score;
    public String count;
    public JSONObject mark;

    public AnthologyMarkSource.Mark2 getMark() {
        return mark == null ? null : AnthologyMarkSource.Mark2.parseMark(mark);
    }
}
