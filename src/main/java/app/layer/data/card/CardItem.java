/*
 * Holds one card's display fields. fastjson fills each field from the JSON key of the same name,
 * and the action key becomes an Action object.
 */
package app.layer.data.card;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.arch.v2.pom.property.Action;

public class CardItem {
    @JSONField(name = "img")
    public String img;
    @JSONField(name = "title")
    public String title;
    /**
     * fastjson uses this no-argument constructor when it deserializes a card.
     */
    public CardItem () {
    }
    @JSONField(name = "isMediumShow")
    public boolean isMediumShow;
    @JSONField(name = "videoCollected")
    public int videoCollected;
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "showSourceSubtitle")
    public String showSourceSubtitle;
    @JSONField(name = "showSourceTitle")
    public String showSourceTitle;
    @JSONField(name = "categoryTitle")
    public String categoryTitle;
    @JSONField(name = "iconFont")
    public String iconFont;
    @JSONField(name = "action")
    public Action action;
    @JSONField(name = "subtitle")
    public String subtitle;
}
