/*
 * Extends the horizontal list view with a header: title and detail text setters, one shared click
 * listener, and the hint and arrow views that listener is bound to.
 */
package com.alibaba.vase.v2.petals.trackscrollnew.contract;

import android.view.View;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;

public interface TrackScrollNewContract$View<P extends HorizontalBaseContract$Presenter>
        extends HorizontalBaseContract$View<P> {

    void setOnClickListener(View.OnClickListener l);

    void setDetailText(String text);

    void setTitle(String title);

    View getRightView();

    View getArrowView();
}
