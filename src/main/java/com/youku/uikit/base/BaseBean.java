package com.youku.uikit.base;

import com.youku.arch.v2.pom.property.Action;
import com.youku.uikit.report.ReportParams;

/**
 * Base of the list beans: the card's texts, the action a tap opens, its tracking params, and the
 * holder type that shows it.
 */
public class BaseBean {
    public String title;
    public String description;
    public Action action;
    public ReportParams reportParams;
    public int viewHolderType;
}
