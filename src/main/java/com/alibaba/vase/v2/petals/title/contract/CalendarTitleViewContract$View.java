/*
 * View contract for a calendar title: it exposes its title layout helper and accepts the title
 * text to show.
 */
package com.alibaba.vase.v2.petals.title.contract;

import app.feed.calendar.MovieCalendarHelper;

import com.youku.arch.v2.view.IContract$View;

public interface CalendarTitleViewContract$View<P extends CalendarTitleViewContract$Presenter> extends IContract$View<P> {
    MovieCalendarHelper getTitleLayout();

    void setTitle(String str);
}
