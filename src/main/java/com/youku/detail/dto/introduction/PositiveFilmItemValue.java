package com.youku.detail.dto.introduction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.detail.dto.SubTitlesBean;

import java.util.List;

/**
 * The positive-film item of an intro card: the full film a clip comes from, shown as a bar under
 * the intro with its title, its subtitles and a "more" text; a tap plays it (the item's action).
 */
public class PositiveFilmItemValue extends DetailBaseItemValue {
    public String title;
    public List<SubTitlesBean> subTitles;
    public String moreText;

    public PositiveFilmItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            title = data.getString("title");
            moreText = data.getString("moreText");
            JSONArray subs = data.getJSONArray("subTitles");
            subTitles = subs == null ? null : subs.toJavaList(SubTitlesBean.class);
        }
    }

    public String getTitle() {
        return title;
    }
}
