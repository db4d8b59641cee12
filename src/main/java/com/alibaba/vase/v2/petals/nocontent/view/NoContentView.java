/*
 * Wraps the no-content card's root view and looks up its error widget once, at construction, by
 * R.id.feed_empty_view.
 */
package com.alibaba.vase.v2.petals.nocontent.view;

import android.view.View;

import com.alibaba.vase.v2.petals.nocontent.contract.NoContentContract$Presenter;
import com.alibaba.vase.v2.petals.nocontent.contract.NoContentContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKPageErrorView;

public class NoContentView extends AbsView<NoContentContract$Presenter>
        implements NoContentContract$View<NoContentContract$Presenter> {

    public YKPageErrorView pageErrorView;

    public NoContentView(View view) {
        super(view);
        // The cast fails if that id holds another widget type; a missing id leaves the field null,
        // which the presenter checks.
        pageErrorView = (YKPageErrorView) view.findViewById(R.id.feed_empty_view);
    }

    @Override
    public YKPageErrorView getErrorView() {
        return pageErrorView;
    }
}
