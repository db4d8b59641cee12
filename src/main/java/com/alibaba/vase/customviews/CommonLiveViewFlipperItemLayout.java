/*
 * Abstract ConstraintLayout base for item views. Once XML inflation finishes, it calls the
 * subclass's initView, so child views can be found when that runs. bindStyle ignores the style
 * visitor, and the service field is not touched in this class.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.widget2.ItemView2;

import com.youku.arch.view.IService;
import com.youku.style.StyleVisitor;

public abstract class CommonLiveViewFlipperItemLayout extends ConstraintLayout implements ItemView2 {
    public IService service;

    public CommonLiveViewFlipperItemLayout(Context context) {
        super(context);
    }

    public CommonLiveViewFlipperItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonLiveViewFlipperItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
    }
}
