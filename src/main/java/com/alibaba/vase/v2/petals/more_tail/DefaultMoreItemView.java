/*
 * Shows the "more" tail item with one label and sends any tap on the item to the presenter's
 * performAction. Style binding names the root CardFooter and the label CardFooterTitle.
 * initStyleVisitor also binds the root as Img after the base setup.
 */
package com.alibaba.vase.v2.petals.more_tail;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class DefaultMoreItemView extends AbsView<DefaultMoreItemPresenter> implements View.OnClickListener {
    public TextView titleView;

    public DefaultMoreItemView(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.yk_item_more);
        view.setOnClickListener(this);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(getRenderView(), "CardFooter");
        styleVisitor.bindStyle(this.titleView, "CardFooterTitle");
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
        styleVisitor.bindStyle(getRenderView(), "Img");
    }

    @Override
    public void onClick(View view) {
        this.mPresenter.performAction();
    }
}
