/*
 * Base fragment for one title-bar element. A click listener set before the view exists is parked
 * in clickListener and applied once the view is created. getTitlebar reaches the bar through the
 * hosting activity.
 */
package com.yunos.tvhelper.ui.app.uielem.titlebar;

import android.os.Bundle;
import android.view.View;

import app.util2.Preconditions;

import com.yunos.tvhelper.ui.app.activity.BaseFragment;

public class BaseTitleElem extends BaseFragment {

    /*
     * derived data
     */

    public View.OnClickListener clickListener;

    /*
     * derived methods
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Applies a listener stored while there was no view, then clears it so it is applied only
        // once.
        if (clickListener != null) {
            setClickListener(clickListener);
            clickListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
     * impl public ops
     */

    public void setClickListener(View.OnClickListener listener) {
        Preconditions.check(listener != null);

        // Before the view exists there is no root to attach to, so the listener waits in
        // clickListener.
        if (stat.haveView()) {
            rootView().setOnClickListener(listener);

        } else {
            clickListener = listener;
        }
    }

    /*
     * impl ops
     */

    public TitlebarFragment getTitlebar() {
        return baseActivity().titlebar();
    }
}
