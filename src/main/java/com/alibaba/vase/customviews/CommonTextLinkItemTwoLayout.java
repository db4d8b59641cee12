/*
 * Abstract LinearLayout base for item views. It calls the subclass's initView once XML inflation
 * is done, when children can be found. It keeps the StyleVisitor passed to bindStyle in a public
 * field for subclasses to read later.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.feed.widget2.ItemView2;

import com.youku.arch.view.IService;
import com.youku.style.StyleVisitor;

public abstract class CommonTextLinkItemTwoLayout extends LinearLayout implements ItemView2 {
    public IService service;
    public StyleVisitor styleVisitor;

    public CommonTextLinkItemTwoLayout(Context context) {
        super(context);
    }

    public CommonTextLinkItemTwoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTextLinkItemTwoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        this.styleVisitor = styleVisitor;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
