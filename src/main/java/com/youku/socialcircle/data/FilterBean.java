package com.youku.socialcircle.data;

import com.youku.uikit.base.BaseBean;

/**
 * One sort option of a circle's post list: its name and the value the list is requested with.
 */
public class FilterBean extends BaseBean {
    public String name;
    public String value;
}
