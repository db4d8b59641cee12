/*
 * Runnable that adds or removes the loading view inside the WebViewWrapper, finding it by its
 * view_loading id.
 */
package app.h5.container.internal;

import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.hm.h5.container.WebViewWrapper;
import com.hihonor.youku.video.R;

// 显示或移除加载中视图
public final class LoadingViewToggleTask implements Runnable {
    public final WebViewWrapper container;
    public final boolean show;

    public LoadingViewToggleTask(WebViewWrapper container, boolean show) {
        this.container = container;
        this.show = show;
    }

    @Override
    public final void run() {
        WebViewWrapper wrapper = this.container;
        boolean visible = this.show;
        View loadingView = wrapper.findViewById(R.id.view_loading);
        if (visible) {
            // Adding only when no view_loading is found keeps repeated show calls from stacking
            // views, and a hide with none present does nothing.
            if (loadingView == null) {
                // Inflated without attaching, so it gets the wrapper's layout params and addView
                // attaches it exactly once.
                wrapper.addView(LayoutInflater.from(wrapper.getContext()).inflate(R.layout.container_loading_layout, wrapper, false));
            }
        } else if (loadingView != null) {
            wrapper.removeView(loadingView);
        }
    }
}
