package com.youku.sport.components.sporttextimg.contract;

import android.widget.LinearLayout;

import com.youku.arch.v2.view.IContract$View;

/**
 * View contract for the text-image component: the vertical container the rows are added to.
 */
public interface TextImgContract$View<P extends TextImgContract$Presenter> extends IContract$View<P> {
    LinearLayout getContainer();
}
