/*
 * Plain nav view with no list: setLargeLayout does nothing and getRecyclerView returns null.
 * PhoneNavPresenter fills the render view's children directly and uses neither method.
 */
package com.alibaba.vasecommon.petals.nav.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vasecommon.petals.nav.contract.PhoneNavContract$View;
import com.youku.arch.v2.view.AbsView;

/**
 * 导航View-- 默认实现
 */
public class PhoneNavView extends AbsView  implements PhoneNavContract$View {

    public PhoneNavView(View view) {
        super(view);
    }

    @Override
    public void setLargeLayout(boolean largeLayout) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
