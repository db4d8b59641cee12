package com.youku.phone.child.vase.base;

import android.view.View;

import com.youku.arch.v2.view.AbsView;

/**
 * Base of the child channel card views.
 */
public abstract class CView<P extends CPresenter> extends AbsView<P> {
    public CView(View view) {
        super(view);
    }

    /**
     * The card's layout resource; 0 for a view that does not name its own layout.
     */
    public int res() {
        return 0;
    }
}
