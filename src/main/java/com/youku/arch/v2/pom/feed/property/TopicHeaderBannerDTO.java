package com.youku.arch.v2.pom.feed.property;

import java.io.Serializable;

/**
 * The banner of a topic header's linked entry: its title, subtitle, image and small icon.
 */
public class TopicHeaderBannerDTO implements Serializable {
    public String title;
    public String subTitle;
    public String icon;
    public String subIcon;
}
