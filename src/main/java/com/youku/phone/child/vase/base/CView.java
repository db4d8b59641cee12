package com.youku.phone.child.vase.base;

import android.view.View;

import com.youku.arch.v2.view.AbsView;

/**
 * Base of the child channel card views. A card view that listens to its own clicks hands them to
 * its presenter.
 */
public abstract class CView<P extends CPresenter> extends AbsView<P> implements View.OnClickListener {
    public CView(View view) {
        super(view);
    }

    /**
     * The card's layout resource; 0 for a view that does not name its own layout.
     */
    public int res() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (mPresenter != null) {
            mPresenter.onClick(view);
        }
    }
}
