package app.dto.recommend;

import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.List;

import app.anthology.AnthologyMarkSource;

/**
 * One recommended video of the detail page's recommend cards (bound by fastjson from the item's
 * data): title, subtitle (and its kind, e.g. "ARITHMETIC_REASON"), poster (image, or imageUrl),
 * summary over the poster (and its kind, e.g. "SCORE"), score, rank, tags and extra info, mark and
 * the action a tap runs.
 */
public class RecommendData {
    public String title;
    public String subtitle;
    public String subtitleType;
    public String image;
    public String imageUrl;
    public String summary;
    public String summaryType;
    public String score;
    public String scoreColor;
    public int rank;
    public List<String> tags;
    public String extra;
    public JSONObject mark;
    public ActionBean action;

    public String getTitle() {
        return title;
    }

    public ActionBean getAction() {
        return action;
    }

    public AnthologyMarkSource.Mark2 getMark() {
        return mark == null ? null : AnthologyMarkSource.Mark2.parseMark(mark);
    }
}
