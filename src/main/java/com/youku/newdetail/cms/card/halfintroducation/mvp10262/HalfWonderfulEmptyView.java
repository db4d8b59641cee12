/*
 * View for the empty-state card: it finds the YKPageErrorView in the inflated layout, puts it into
 * its error display once at construction, and answers context and resource lookups from that
 * widget.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10262;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKPageErrorView;

public class HalfWonderfulEmptyView extends AbsView<IHalfWonderfulEmptyContract$Presenter> implements IHalfWonderfulEmptyContract$View<IHalfWonderfulEmptyContract$Presenter> {
    private YKPageErrorView mYKPageErrorView;

    public HalfWonderfulEmptyView(View view) {
        super(view);
        // The layout must hold detail_iv_empty_icon as a YKPageErrorView, or the constructor fails
        // on the cast or on a null reference.
        mYKPageErrorView = (YKPageErrorView) view.findViewById(R.id.detail_iv_empty_icon);
        mYKPageErrorView.showError("", 2);
    }

    @Override
    public Context getContext() {
        return mYKPageErrorView.getContext();
    }

    @Override
    public Resources getResource() {
        return mYKPageErrorView.getContext().getResources();
    }

    private int holdViewLayoutId() {
        return R.layout.card_detail_card_half_wonderfulempty;
    }
}
