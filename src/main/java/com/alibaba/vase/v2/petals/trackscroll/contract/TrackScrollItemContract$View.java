/*
 * Declares the card view's surface: title and reserve button views, a click listener, and setters
 * for reserve text and count.
 */
package com.alibaba.vase.v2.petals.trackscroll.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface TrackScrollItemContract$View<P extends TrackScrollItemContract$Presenter> extends IContract$View<P> {
    View getReserveBtn();

    View getTitleView();

    void setOnClickListener(View.OnClickListener onClickListener);

    void setReserveCount(String text, int value);

    void setReserveCountText(String text);

    /**
     * Sets the whole reserve block in one call: whether it exists, whether it is reserved, and its
     * text, icon and count text.
     */
    void setReserveState(boolean hasReserve, boolean reserved, String text, String icon, String countText);

    void setReserveText(String text);

    void setTitle(String title);
}
