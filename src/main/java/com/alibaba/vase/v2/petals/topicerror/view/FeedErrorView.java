/*
 * Error card view that finds the page error widget in its inflated layout and shows
 * presenter-supplied messages on it.
 */
package com.alibaba.vase.v2.petals.topicerror.view;

import android.view.View;

import com.alibaba.vase.v2.petals.topicerror.contract.FeedErrorContract$Presenter;
import com.alibaba.vase.v2.petals.topicerror.contract.FeedErrorContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKErrorView;
import com.youku.resource.widget.YKPageErrorView;

public class FeedErrorView extends AbsView<FeedErrorContract$Presenter> implements FeedErrorContract$View<FeedErrorContract$Presenter> {
    /**
     * Looked up once in the constructor; it stays null for a null root view, and showError then
     * does nothing.
     */
    public YKPageErrorView errorView;

    public FeedErrorView(View view) {
        super(view);
        if (view != null) {
            this.errorView = (YKPageErrorView) view.findViewById(R.id.error_view);
        }
    }

    @Override
    public void showError(String message) {
        YKErrorView errorView = this.errorView;
        if (errorView != null) {
            errorView.showError(message, 2);
        }
    }
}
