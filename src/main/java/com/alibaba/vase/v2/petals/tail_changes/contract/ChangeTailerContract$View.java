/*
 * View contract for a tail bar with an enter entry and a change entry. Presenters set the text,
 * style, visibility, switchable state and click listener of each entry, and then call refreshView.
 */
package com.alibaba.vase.v2.petals.tail_changes.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface ChangeTailerContract$View<P extends ChangeTailerContract$Presenter> extends IContract$View<P> {
    View getChangeView();

    View getEnterView();

    void refreshView();

    void setChangeClickListener(View.OnClickListener onClickListener);

    /**
     * Presenters pass a style int resolved from the component style under posteritem_subhead.
     */
    void setChangeText(String text, int styleValue);

    void setChangeTextSwitchable(boolean switchable);

    void setChangeTextVisibility(int visibility);

    void setColumnSpacing(int spacing);

    void setEnterClickListener(View.OnClickListener onClickListener);

    void setEnterText(String text, int styleValue);

    void setEnterTextSwitchable(boolean switchable);

    void setEnterTextVisibility(int visibility);

    void showChangeProgress();
}
