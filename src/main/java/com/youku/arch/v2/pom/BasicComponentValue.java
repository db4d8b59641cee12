package com.youku.arch.v2.pom;

import com.youku.arch.pom.component.property.AdvertConfig;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Icon;
import com.youku.arch.v2.pom.property.TextItem;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Component property bound by fastjson from a component node's data: title block, action,
 * keywords, report extensions and display settings.
 */
public class BasicComponentValue extends ComponentValue {
    public String title;
    public String subtitle;
    public String desc;
    public String img;
    public String titleImg;
    public String bgImg;
    public Icon icon;
    public Action action;
    public List<TextItem> keywords;
    public TextItem detailEntry;
    public TextItem change;
    public FavorDTO trackShow;
    public AdvertConfig advertConfig;
    public Map<String, String> extend;
    public Map<String, Serializable> extraExtend;
    public boolean enableNewline;
    /** Carousel interval in milliseconds; 0 or less means no auto scroll. */
    public int scrollInterval;
    public int lastSelectPos;
    public int displayNum;

    public BasicComponentValue() {
    }

    public BasicComponentValue(Node node) {
        super(node);
    }

    public String getTitle() {
        return title;
    }

    public Action getAction() {
        return action;
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    public boolean isEnableNewline() {
        return enableNewline;
    }
}
