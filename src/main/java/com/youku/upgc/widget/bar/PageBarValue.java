package com.youku.upgc.widget.bar;

import com.youku.basic.pom.page.PageValue;

/** A UPGC page's values its toolbar shows: the page's title plus a subtitle. */
public class PageBarValue extends PageValue {
    public String subtitle;
}
