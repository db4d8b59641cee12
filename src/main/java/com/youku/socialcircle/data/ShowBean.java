package com.youku.socialcircle.data;

import com.youku.uikit.base.BaseBean;

/**
 * A show related to a circle: its title, subtitle and logo, and the action a tap opens.
 */
public class ShowBean extends BaseBean {
    public String subtitle;
    public String logoImg;
}
