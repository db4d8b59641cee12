/*
 * View for the feed refresh tip: it styles the tip text as Title and, on a tap, posts a
 * HOME_SCROLL_TOP_AND_REFRESH event with data feed_append_tips on the page's event bus.
 */
package com.alibaba.vase.v2.petals.feedrefreshtip;

import android.view.View;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;
import com.youku.kubus.Event;
import com.youku.style.StyleVisitor;

import java.util.Objects;

public class FeedRefreshTipView extends AbsView<FeedRefreshTipPresenter> implements View.OnClickListener {
    public TextView tipView;

    public FeedRefreshTipView(View view) {
        super(view);
        this.tipView = (TextView) view.findViewById(R.id.tip);
        view.setOnClickListener(this);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.tipView, "Title");
    }

    @Override
    public void onClick(View view) {
        FeedRefreshTipPresenter presenter = this.mPresenter;
        // Runs outside the try block, so a missing presenter throws NullPointerException instead
        // of being swallowed.
        Objects.requireNonNull(presenter);
        try {
            Event event = new Event("HOME_SCROLL_TOP_AND_REFRESH");
            event.data = "feed_append_tips";
            // Failures reaching the page context or event bus are swallowed; the trace prints only
            // in debug mode.
            presenter.mData.getPageContext().getEventBus().post(event);
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
        // Applies the same Title binding as bindStyle after the base visitor setup.
        styleVisitor.bindStyle(this.tipView, "Title");
    }
}
