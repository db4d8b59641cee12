/*
 * Holds the empty-result card's title TextView, looked up once in the constructor, and sets its
 * text whenever the presenter calls setTitle.
 */
package com.alibaba.vase.v2.petals.filterempty;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class FilterEmptyView extends AbsView<FilterEmptyContract$Presenter> implements FilterEmptyContract$View<FilterEmptyContract$Presenter>  {

    public TextView titleView;

    public FilterEmptyView(View view) {
        super(view);
        titleView = view.findViewById(R.id.yk_item_title);
    }

    @Override
    public void setTitle(String title){
        titleView.setText(title);
    }
}
