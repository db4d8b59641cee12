/*
 * Builds its child layout off the main thread and holds back data binding until that child exists.
 * The constructor starts an AsyncLayoutInflater with the subclass's getLayoutId and this view as
 * parent. When the callback fires, onInflated attaches the view, lets the subclass look up its
 * children in bindView, sets inflated and runs any saved bind. bindData either runs at once or
 * stores a runnable in pendingBind, so subclasses put their work in bindDataProcess rather than
 * overriding bindData.
 */
package com.youku.planet.player.scrollcomment.niche4authorhold.view.lazy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.scroll.card.CardBinder;
import scroll.comment.lazy.InflateReadyCheck;

import java.util.Map;

/**
 * @Description 延迟创建布局和绑定数据
 */
public abstract class LazyInflateLinearLayout<D> extends LinearLayout implements CardBinder<D>, InflateReadyCheck {
    /**
     * 布局完成前保存的绑定数据runnable
     */
    public Runnable pendingBind;
    /**
     * 布局发生完毕
     */
    public boolean inflated;

    public LazyInflateLinearLayout(Context context) {
        this(context, null);
    }

    public LazyInflateLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LazyInflateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId is called here from inside the superclass constructor chain, so subclass
        // fields are not yet initialised and it should return a value that does not depend on
        // them.
        inflateLayout(context, attrs, defStyleAttr);
    }

    /**
     * 是否已经准备好数据了 准备好是指view已经inflate出来
     */
    @Override
    public boolean isReady() {
        return inflated;
    }

    /**
     * layoutId 布局Id
     */
    public abstract int getLayoutId();

    /**
     * 填充view  这个方法会在 new的时候就被调用
     */
    public void inflateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        AsyncLayoutInflater asyncInflater = new AsyncLayoutInflater(context);
        //异步加载布局
        asyncInflater.inflate(getLayoutId(), this, new InflateCallback(this));
    }

    /**
     * 关联一些view和其他的
     * 元素id在完毕之前使用findViewById都是返回null的
     */
    public abstract void bindView(View itemView);

    /**
     * 填充完毕之后的操作
     */
    public void onInflated(View view, int resId, ViewGroup parent) {
        parent.addView(view);
        bindView(view);
        inflated = true;
        if (pendingBind != null) {
            pendingBind.run();
        }
    }

    /**
     * 绑定数据的过程
     */
    public void bindDataProcess(D data) {

    }

    /**
     * 绑定数据 这里决定了是否在填充完布局之前绑定一些数据 原理就是用一个变量保存了一个未执行完成的runnable在创建布局之后调用
     */
    @Override
    public void bindData(D data) {
        Runnable bindRunnable = new Runnable() {
            @Override
            public void run() {
                bindDataProcess(data);
            }
        };
        if (inflated) {
            bindRunnable.run();
        } else {
            // Only the latest data is kept: a second call before inflation replaces the earlier
            // runnable, so the earlier data is never bound.
            pendingBind = bindRunnable;
        }
    }

    /**
     * 绑定事件
     */
    @Override
    public abstract void setClickListener(View.OnClickListener click);

    /**
     * ut设置
     */
    @Override
    public abstract void setUtParam(Map<String, String> params);
}
