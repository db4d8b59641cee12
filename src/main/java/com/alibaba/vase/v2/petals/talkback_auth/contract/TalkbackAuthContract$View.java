/*
 * View contract the auth presenter drives: it supplies the title, subtitle and auth status text
 * views and a layout update.
 */
package com.alibaba.vase.v2.petals.talkback_auth.contract;

import com.youku.arch.v2.view.IContract$View;
import com.youku.resource.widget.YKTextView;

public interface TalkbackAuthContract$View<P extends TalkbackAuthContract$Presenter> extends IContract$View<P> {
    YKTextView getTitleView();

    YKTextView getSubtitleView();

    YKTextView getAuthStatusView();

    void updateLayout();
}
