/*
 * Tells the user that the storage permission request failed, showing the toast after a short
 * delay.
 */
package app.feed.widget2;

import com.alibaba.vase.customviews.CalendarFragment;

import com.youku.utils.ToastUtil;

public class PermissionDeniedRunnable implements Runnable {

    public final CalendarFragment fragment;

    public PermissionDeniedRunnable(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // postDelayed runs the toast on the UI thread that owns posterView, 500 ms after this
        // runnable runs.
        fragment.posterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(fragment.posterView.getContext(), "存储权限申请失败，请开启后重试~");
            }
        }, 500);
    }
}
