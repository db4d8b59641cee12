/*
 * An overlay that switches between a loading view and an error page according to an integer type.
 * setCurrentType shows the matching child and, for the error types, passes a message to
 * YKPageErrorView. A click listener handed to this view is not used for normal clicks. It is
 * stored and fired only when the error page's refresh is tapped. All touch events are consumed, so
 * views underneath never receive them while the overlay is visible.
 */
package com.youku.detailchild.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.logging.core.Logger2;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKPageErrorView;

public class ChildLoadingView extends LinearLayout {
    public View loadingView;
    public YKPageErrorView errorView;

    /**
     * Starts at 2, but onFinishInflate moves the view to 1 right away.
     */
    public int currentType = 2; //当前的状态
    public View.OnClickListener retryListener;

    public ChildLoadingView(Context context) {
        this(context, null);
    }

    public ChildLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without a root and then added with match-parent params, so this view's params
        // replace the inflated root's own.
        View layout = View.inflate(context, R.layout.dchild_loading_view, null);
        addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The children are found here, and onFinishInflate runs only when this view is inflated
        // from XML. setCurrentType for 1, 2 or 4 needs these fields set.
        loadingView = findViewById(R.id.loading_view);
        errorView = (YKPageErrorView) findViewById(R.id.error_view);
        // The refresh tap is passed on as a click on errorView; the type argument is ignored.
        errorView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {
            @Override
            public void clickRefresh(int type) {
                if (retryListener != null) {
                    retryListener.onClick(errorView);
                }
            }
        });
        setCurrentType(1);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Keeps the listener for retry taps and does not register it with the view itself.
        retryListener = listener;
    }

    // 0：隐藏，1：加载中，2：无网络，4：无数据
    public void setCurrentType(int type) {
        boolean logEnable = Logger2.debug;
        currentType = type;
        switch (currentType) {
            case 1:
                this.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case 4:
                this.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                // The no-data and no-network cases show different message strings and pass
                // different type values to showError.
                errorView.showError(getResources().getString(R.string.dchild_no_data_found_text), 2);
                break;
            case 2:
                this.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.showError(getResources().getString(R.string.dchild_no_network_text), 1);
                break;
            // Hides only this container; the children keep their last visibility.
            case 0:
                this.setVisibility(View.GONE);
                break;
            // Any other value is stored as currentType but changes nothing on screen.
            default:
                break;
        }
    }

    public int getCurrentType() {
        return currentType;
    }

    // 用来拦截这个View的触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, including ones meant for views below the overlay.
        return true;
    }
}
