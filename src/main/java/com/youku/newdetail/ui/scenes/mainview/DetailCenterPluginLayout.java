/*
 * A frame layout for a center plugin that can carry a close button pinned to its top-right corner
 * and kept above other children. setEnableCloseView adds or removes the button, and the
 * index-and-params addView, which the other addView overloads reach through ViewGroup, clamps
 * insertion indexes so new children go below it. The same addView drops children when the context
 * is an Activity and restricted mode is on. removeAllViews puts the button back when it is
 * enabled, and isValidHeight checks whether the layout is taller than the button.
 */
package com.youku.newdetail.ui.scenes.mainview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.service.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.view.layout.DetailFrameLayout;

public class DetailCenterPluginLayout extends DetailFrameLayout {
    private ImageView mCloseView;
    /**
     * Set from the size dimension the first time the button is attached; 0 before that.
     */
    private int mCloseViewHeight;
    private boolean mEnableCloseView;

    public interface CloseViewClickListener {
        void onCloseViewClick();
    }
    private CloseViewClickListener mICloseViewClickListener;

    /**
     * Called when the enable flag changes and after removeAllViews, which also removes the button.
     */
    private void checkCloseViewState() {
        if (mEnableCloseView) {
            innerShowCloseView();
        } else {
            innerHideCloseView();
        }
    }

    private void innerHideCloseView() {
        if (mCloseView == null) {
            return;
        }
        removeView(mCloseView);
    }

    /**
     * The button is created once. A tap closes the center plugin only when a listener is set, and
     * the listener closes it.
     */
    private void innerShowCloseView() {
        if (mCloseView == null) {
            mCloseView = new ImageView(getContext());
            mCloseView.setImageResource(R.drawable.center_plugin_close_btn_icon);
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mICloseViewClickListener != null) {
                        mICloseViewClickListener.onCloseViewClick();
                    }
                }
            });
        }

        // Appended at the current child count, so it is drawn above every existing child. Calling
        // super.addView skips this class's restricted-mode check and index clamping.
        if (indexOfChild(mCloseView) < 0) {
            int index = getChildCount();
            int size = getResources().getDimensionPixelOffset(R.dimen.center_plugin_layout_close_view_size);
            if (mCloseViewHeight == 0) {
                mCloseViewHeight = size;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            super.addView(mCloseView, index, params);
        }
    }

    public void setEnableCloseView(boolean enableCloseView) {
        mEnableCloseView = enableCloseView;
        checkCloseViewState();
    }

    public void setICloseViewClickListener(CloseViewClickListener listener) {
        mICloseViewClickListener = listener;
    }

    /**
     * With the button enabled, the layout is valid only when taller than the button; for example,
     * a 40 px button needs a height of 41 or more.
     */
    public boolean isValidHeight() {
        if (mEnableCloseView) {
            return getHeight() > mCloseViewHeight;
        } else {
            return getHeight() > 0;
        }
    }

    public DetailCenterPluginLayout(Context context) {
        super(context);
    }

    public DetailCenterPluginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailCenterPluginLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        Activity activity = null;
        if (getContext() != null && getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity != null && DeviceUtils.isRestrictedMode()) {
            // 受限模式下不添加任何view
            return;
        }

        // An index of -1 (append) or one past the button becomes the button's index, so the child
        // is inserted just below it. For example, with children [a, close] and index -1, max is 1,
        // the new child goes to 1 and close moves to 2.
        if (mEnableCloseView && mCloseView != null) {
            int max = indexOfChild(mCloseView);
            // 保证关闭按钮始终位于新添加的view之上
            if (index < 0 || index > max) {
                index = max;
            }
        }

        super.addView(child, index, params);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        checkCloseViewState();
    }
}
