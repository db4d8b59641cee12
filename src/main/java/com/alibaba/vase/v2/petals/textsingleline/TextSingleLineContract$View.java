/*
 * Lets the presenter hide or show the card, fill title and description, and reach the description
 * view to attach a click listener.
 */
package com.alibaba.vase.v2.petals.textsingleline;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface TextSingleLineContract$View<P extends TextSingleLineContract$Presenter> extends IContract$View<P> {
    View getDescView();

    void setDesc(String str);

    void setTitle(String str);

    void setVisibility(int i2);
}
