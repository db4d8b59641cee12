/*
 * Adapts the error page's refresh click to a plain View click listener, passing the error view as
 * the clicked view; openType is ignored, and a null listener makes the click do nothing.
 */
package app.home.common;

import android.view.View;

import com.youku.resource.widget.YKPageErrorView;

public final class ErrorRefreshListener implements YKPageErrorView.OnRefreshClickListener {
    public final View.OnClickListener listener;
    public final YKPageErrorView errorView;
    public ErrorRefreshListener(View.OnClickListener listener, YKPageErrorView view) {
        this.listener = listener;
        this.errorView = view;
    }
    @Override
    public void clickRefresh(int openType) {
        if(listener!=null) {
            listener.onClick(errorView);
        }
    }
}
