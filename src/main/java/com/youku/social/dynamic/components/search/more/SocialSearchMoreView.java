/*
 * View for the search "more" entry: the root view is expected to be a text view that shows the
 * label and sends its own clicks to the presenter.
 */
package com.youku.social.dynamic.components.search.more;

import android.text.TextUtils;
import android.view.View;

import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKTextView;

public class SocialSearchMoreView
        extends AbsView<SocialSearchMoreContract$Presenter>
        implements SocialSearchMoreContract$View<SocialSearchMoreContract$Presenter>, View.OnClickListener {

    public YKTextView moreTextView;

    public SocialSearchMoreView(View view) {
        super(view);
        // If the root is not a YKTextView, moreTextView stays null and no listener is set, so
        // setMoreText does nothing and openAction is never reached from here.
        if (view instanceof YKTextView) {
            moreTextView = (YKTextView) view;
            moreTextView.setOnClickListener(SocialSearchMoreView.this);
        }
    }

    @Override
    public void setMoreText(String moreText) {
        // Null or empty text leaves the current text in place.
        if (null != moreTextView && !TextUtils.isEmpty(moreText)) {
            moreTextView.setText(moreText);
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks from moreTextView itself trigger the action.
        if (null != moreTextView && v == moreTextView) {
            mPresenter.openAction();
        }
    }
}
