/*
 * Click listener that finishes the given vip center activity on every click, with no second-click
 * check.
 */
package c.q0.x6.vipcenter;

import android.view.View;

import com.youku.vip.membercenter.VipCenterActivity;

public class ExitClickListener implements View.OnClickListener {

    public final VipCenterActivity activity;

    public ExitClickListener(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
