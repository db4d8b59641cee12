package com.youku.basic.pom.property;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.TextItem;

import java.io.Serializable;
import java.util.List;

/** The item of a multi-tab header: its tabs, each with the keywords shown beside it. */
public class TabItemDTO extends BasicItemValue {
    public List<Tab> tabs;

    /** One tab: its title, the action it opens and its keywords. */
    public static class Tab implements Serializable {
        public String title;
        public Action action;
        public List<Keyword> keywords;
    }

    /** A keyword beside the tabs: a text or an image, of a type (e.g. "CALENDAR"), and its action. */
    public static class Keyword extends TextItem {
    }
}
