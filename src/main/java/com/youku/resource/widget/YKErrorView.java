/*
 * Base for error panels that show an optional message and an icon chosen by subclasses through
 * getIconResource. It keeps the last error type until reset hides the panel. messageView and
 * iconView may be null, and showError skips whichever is missing. inWindowVisibilityChange is true
 * only while window-visibility dispatch passes through this view.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 错误视图的基类
 * 抽象类，不能new
 */
public abstract class YKErrorView extends RelativeLayout {
    
    public TextView messageView;

    public ImageView iconView;

    public LottieAnimationView primaryAnimation;

    public LottieAnimationView secondaryAnimation;

    /**
     * Raised around super.dispatchWindowVisibilityChanged, so callbacks reached during that
     * dispatch can tell they are part of it.
     */
    public boolean inWindowVisibilityChange;

    /**
     * 错误类型值
     */
    public int errorType = 0;

    /**
     * 构造函数
     * @param context 上下文
     */
    public YKErrorView(Context context) {
        super(context);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性集合
     */
    public YKErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取图标资源
     * @param errorType 错误类型
     * @return 错误类型对应的资源id
     */
    public abstract int getIconResource(int errorType);

    /**
     * Resets the type to 0 and hides the whole panel, taking it out of layout.
     */
    public void reset() {
        this.errorType = 0;
        setVisibility(View.GONE);
    }

    /**
     * Stores the type first, so getErrorType reflects it even when no views exist. An empty or
     * null message hides the message view rather than showing blank text.
     */
    public void showError(String errorMessage, int errorType) {
        this.errorType = errorType;
        if (!TextUtils.isEmpty(errorMessage)) {
            if (this.messageView != null) {
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(errorMessage);
            }
        } else if (this.messageView != null) {
            this.messageView.setVisibility(View.GONE);
        }
        if (this.iconView != null) {
            this.iconView.setImageResource(getIconResource(errorType));
        }
    }

    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        this.inWindowVisibilityChange = true;
        super.dispatchWindowVisibilityChanged(visibility);
        this.inWindowVisibilityChange = false;
    }

    public int getErrorType() {
        return this.errorType;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean inChange = this.inWindowVisibilityChange;
    }
}
