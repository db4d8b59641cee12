package com.youku.channelpage.page.fragment;

import android.os.Bundle;
import android.view.View;

import com.youku.ui.fragment.WebViewFragment;

/**
 * A web channel of the home pager on the system WebView. When its tab becomes selected its content
 * is laid out again (the page may have been measured off screen) and loaded if it is not yet.
 */
public class ChannelWebViewFragment extends WebViewFragment {
    public View contentView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
    }

    public void setPageSelected(boolean selected) {
        if (selected && contentView != null) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    contentView.requestLayout();
                }
            });
        }
    }

    /** The channel's tab was selected: the page is built and loaded when it is not yet. */
    public void onChannelSelected() {
        if (isAdded()) {
            loadContent();
        }
    }
}
