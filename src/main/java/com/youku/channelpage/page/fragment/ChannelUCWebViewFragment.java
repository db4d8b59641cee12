package com.youku.channelpage.page.fragment;

import android.os.Bundle;
import android.view.View;

import app.channel.layout.LayoutRequestTask;

import com.youku.ui.fragment.UCWebViewFragment;

/**
 * A web channel of the home pager. When its tab becomes selected its content is laid out again,
 * since the web page may have been measured while off screen.
 */
public class ChannelUCWebViewFragment extends UCWebViewFragment {
    public View contentView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
    }

    public void setPageSelected(boolean selected) {
        if (selected && contentView != null) {
            contentView.post(new LayoutRequestTask(this));
        }
    }
}
