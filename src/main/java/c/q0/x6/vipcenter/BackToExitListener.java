/*
 * Click listener that exits the vip center only on a second click within 2000 ms. It shares its
 * timing state with the activity through the activity's startTime field.
 */
package c.q0.x6.vipcenter;

import android.view.View;

import com.youku.utils.ToastUtil;
import com.youku.vip.membercenter.VipCenterActivity;

/**
 * 连续点击两次才退出
 *
 */
public class BackToExitListener implements View.OnClickListener {

    public final VipCenterActivity activity;

    public BackToExitListener(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Example: startTime 0, a click at 5000 stores 5000 and shows the toast, and a click at
        // 6500 (gap 1500) finishes the activity. A gap of exactly 2000 also finishes it.
        if (System.currentTimeMillis() - activity.startTime > 2000) {
            activity.startTime = System.currentTimeMillis();
            // 两次点击间隔过长时提示再按一次
            ToastUtil.showToast(v.getContext(), "再按一次，退出会员中心");
        } else {
            activity.finish();
        }
    }
}
