package com.alibaba.vase.v2.petals.specialcontainer.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.alibaba.vase.v2.petals.specialcontainer.contract.SpecialContainerContract$Presenter;
import com.alibaba.vase.v2.petals.specialcontainer.contract.SpecialContainerContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

/**
 * The special container card: a grid (R.id.grid_layout) the presenter fills with its item cards.
 * The inflater is created by the first card that needs it and shared by all.
 */
public class SpecialContainerView extends AbsView<SpecialContainerContract$Presenter> implements SpecialContainerContract$View<SpecialContainerContract$Presenter> {
    public LayoutInflater inflater;
    public GridLayout gridLayout;

    public SpecialContainerView(View view) {
        super(view);
        this.gridLayout = view instanceof GridLayout ? (GridLayout) view : (GridLayout) view.findViewById(R.id.grid_layout);
    }

    @Override
    public GridLayout getGridLayout() {
        return gridLayout;
    }
}
