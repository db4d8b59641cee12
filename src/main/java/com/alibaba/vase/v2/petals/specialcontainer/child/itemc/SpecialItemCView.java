package com.alibaba.vase.v2.petals.specialcontainer.child.itemc;

import android.view.View;

import com.alibaba.vase.v2.petals.lunbolist.view.LunboListView;

/**
 * View of the special container's C card (layout vase_movie_special_item_c): the carousel list
 * with its indicator row.
 */
public class SpecialItemCView extends LunboListView {
    public SpecialItemCView(View view) {
        super(view);
    }
}
