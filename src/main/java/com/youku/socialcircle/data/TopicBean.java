package com.youku.socialcircle.data;

import com.youku.uikit.base.BaseBean;

/**
 * One topic of the square's topic list: its title, mark icon and interaction count.
 */
public class TopicBean extends BaseBean {
    public String markUrl;
    public long interact;
}
