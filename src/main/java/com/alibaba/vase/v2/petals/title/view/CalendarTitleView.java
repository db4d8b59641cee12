/*
 * Binds a calendar card's header. The render view gets left and right padding from the pixel style
 * values, and the title text comes from title_context_1 and is styled as CardHeaderTitle. A
 * MovieCalendarHelper wrapped around the render view is handed to the presenter through
 * getTitleLayout.
 */
package com.alibaba.vase.v2.petals.title.view;

import android.view.View;
import android.view.ViewGroup;

import app.feed.calendar.MovieCalendarHelper;
import app.style.PixelStyleParser;

import com.alibaba.vase.v2.petals.title.contract.CalendarTitleViewContract$Presenter;
import com.alibaba.vase.v2.petals.title.contract.CalendarTitleViewContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class CalendarTitleView extends AbsView<CalendarTitleViewContract$Presenter> implements CalendarTitleViewContract$View<CalendarTitleViewContract$Presenter> {

    public YKTextView titleText;

    /**
     * Created once in the constructor over the render view cast to ViewGroup, so the render view
     * must be a ViewGroup. Every getTitleLayout call returns this same instance.
     */
    public final MovieCalendarHelper titleLayout;

    public CalendarTitleView(View view) {
        super(view);
        this.titleLayout = new MovieCalendarHelper((ViewGroup) getRenderView());
        view.setPadding(((Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_left")).intValue(), 0, ((Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_right")).intValue(), 0);
        this.titleText = (YKTextView) view.findViewById(R.id.title_context_1);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleText, "CardHeaderTitle");
    }

    @Override
    public void setTitle(String title) {
        YKTextView yKTextView = this.titleText;
        if (yKTextView != null) {
            yKTextView.setText(title);
        }
    }

    @Override
    public MovieCalendarHelper getTitleLayout() {
        return this.titleLayout;
    }
}
