package com.alibaba.vase.v2.petals.comic.feed.v1.model;

import com.youku.arch.v2.pom.property.Action;

/**
 * One comic feed card as parsed from its item data: texts, cover url, summary and click action.
 */
public class ComicFeedV1Bean {
    public String title;
    public String subtitle;
    public String tags;
    public String summary;
    public String cover;
    public Action action;
}
