package com.youku.arch.v2.view;

import android.content.Context;
import android.view.View;

import com.youku.css.binder.CssBinder;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

/**
 * Base of card views: keeps the render view and the presenter.
 */
public abstract class AbsView<P> implements IContract$View<P> {
    public final View renderView;
    public P mPresenter;
    protected StyleVisitor mStyleVisitor;
    /** The CSS binder of the bound style; null until a style visitor is set. */
    protected CssBinder cssBinder;

    public AbsView(View view) {
        this.renderView = view;
    }

    @Override
    public View getRenderView() {
        return renderView;
    }

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    public P getPresenter() {
        return mPresenter;
    }

    /** Keeps the style visitor of the bound data and applies it through {@link #bindStyle}. */
    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        this.mStyleVisitor = styleVisitor;
        if (styleVisitor != null) {
            bindStyle(styleVisitor);
            initCssBinder(styleVisitor.getCssBinder());
            bindCss();
        }
    }

    /** Keeps the CSS binder of the bound style for {@link #bindCss}. */
    public void initCssBinder(CssBinder cssBinder) {
        this.cssBinder = cssBinder;
    }

    public CssBinder getCssBinder() {
        return cssBinder;
    }

    /** Binds the view's parts to CSS keys through {@link #cssBinder}; views with such parts override it. */
    public void bindCss() {
    }

    @Override
    public StyleVisitor getStyleVisitor() {
        return mStyleVisitor;
    }

    /** Binds the view's styled parts to the visitor; views with styled parts override it. */
    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
    }

    /** Rounds the view's corners with the given radius; alpha is the outline's alpha. */
    public static void setViewRoundedCorner(View view, int radius, float alpha) {
        YKImageView.setViewRoundedCorner(view, radius, alpha);
    }

    /** Rounds the render view's corners with the given radius in px. */
    public void setRadiusCorner(float radius, float alpha) {
        setViewRoundedCorner(renderView, (int) radius, alpha);
    }

    public Context getContext() {
        return renderView != null ? renderView.getContext() : null;
    }
}
