/*
 * Finishes the loading page whenever the view this listener is attached to is clicked; the clicked
 * view itself is ignored.
 */
package app.elralor.view;

import android.view.View;

import com.youku.virtuallover.LoadingActivity;

/** 加载页关闭点击监听器 */
public final class LoadingCloseClickListener implements View.OnClickListener {

    /** 加载页 */
    public final LoadingActivity activity;

    /** 构造函数 */
    public LoadingCloseClickListener(LoadingActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View it) {activity.finish();}
}
