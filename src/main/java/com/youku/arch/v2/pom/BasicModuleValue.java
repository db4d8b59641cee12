package com.youku.arch.v2.pom;

import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Icon;
import com.youku.arch.v2.pom.property.TextItem;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Module property bound by fastjson from a module node's data: title block, the request it loads
 * more with (API, mscode, session, biz key and context, node key), keywords and report extensions.
 */
public class BasicModuleValue extends ModuleValue {
    public String title;
    public String subtitle;
    public String titleImg;
    public String titleImgDark;
    public Icon icon;
    public Action action;
    public List<TextItem> keywords;
    public String apiName;
    public String mscode;
    public String session;
    public String bizKey;
    public String bizContext;
    public String nodeKey;
    /** "1" draws a divider above the module. */
    public String topDivider;
    public int moduleTitleType;
    public boolean isHiddenHeader;
    public int reportIndex;
    /** Type id of the weex template that renders this module; 0 when the data has none. */
    public int weexTypeId;
    public Map<String, String> extend;
    public Map<String, Serializable> extraExtend;

    public BasicModuleValue() {
    }

    public BasicModuleValue(Node node) {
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

    public Map<String, Serializable> getExtraExtend() {
        return extraExtend;
    }

    public void setExtraExtend(Map<String, Serializable> extraExtend) {
        this.extraExtend = extraExtend;
    }
}
