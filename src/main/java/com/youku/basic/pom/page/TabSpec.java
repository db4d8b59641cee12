package com.youku.basic.pom.page;

import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.property.Channel;

import java.io.Serializable;

/** One tab of a page: its channel and the style it is shown with. */
public class TabSpec implements Serializable {
    public Channel channel;
    public Style style;
}
