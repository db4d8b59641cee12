/*
 * Finishes the loading page when run, so closing the page can be scheduled like any other
 * Runnable.
 */
package app.elralor.view;

import com.youku.virtuallover.LoadingActivity;

/** 加载页结束运行器 */
public final class LoadingFinishRunnable implements Runnable {

    /** 加载页 */
    public final LoadingActivity activity;

    /** 构造函数 */
    public LoadingFinishRunnable(LoadingActivity activity) {this.activity = activity;}

    @Override
    public final void run() {activity.finish();}
}
