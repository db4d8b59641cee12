/*
 * Declares what the reservation strip's view offers its presenter: title and reserve views, a
 * click listener, setters for the reserve button's text, loading state and visibility, and a call
 * that shows a reserve dialog.
 */
package com.alibaba.vase.v2.petals.trackscroll.contract;

import android.view.View;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;

public interface ReserveScrollContract$View<P extends HorizontalBaseContract$Presenter> extends HorizontalBaseContract$View<P> {
    View getReserveView();

    View getTitleView();

    void setOnClickListener(View.OnClickListener onClickListener);

    void setReserveButtonText(String text);

    void setReserveLoading(boolean loading);

    void setReserveVisible(boolean visible);

    void setTitle(String title);

    void showReserveDialog();
}
