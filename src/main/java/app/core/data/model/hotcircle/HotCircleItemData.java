package app.core.data.model.hotcircle;

import app.data.ActionBean2;

import com.youku.arch.v2.pom.feed.property.PictureDTO;

import java.util.List;

/**
 * One entry of the detail page's hot circle (fan circle) card: an activity (title, cover, name,
 * count, summary) or a post (prefix, title, count, tag, likes, pictures, icon), read from the
 * node's data by field name.
 */
public class HotCircleItemData extends ActionBean2 {
    public String imageUrl;
    public String count;
    public String name;
    public String summary;
    public String prefix;
    public String tagText;
    public String tagIconUrl;
    public String upCount;
    public List<PictureDTO> pictures;
    public boolean showIcon;
}
