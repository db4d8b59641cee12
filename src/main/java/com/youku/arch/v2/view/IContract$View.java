package com.youku.arch.v2.view;

import android.view.View;

import com.youku.style.StyleVisitor;

/**
 * View side of a card contract: wraps the card's render view and applies the card's style.
 */
public interface IContract$View<P> {
    View getRenderView();

    void setPresenter(P presenter);

    void initStyleVisitor(StyleVisitor styleVisitor);

    StyleVisitor getStyleVisitor();

    void bindStyle(StyleVisitor styleVisitor);
}
