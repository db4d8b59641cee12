/*
 * On click, removes U from A, invalidates A so the change is redrawn, then calls h with
 * VerifyActivity.t. Nothing happens while A is null.
 */
package c.a.v.listeners;

import android.view.View;

import com.alibaba.verificationsdk.ui.VerifyActivity;

public class RemoveViewClickListener implements View.OnClickListener {
    public final VerifyActivity activity;

    public RemoveViewClickListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.A != null) {
            activity.A.removeView(activity.U);
            activity.A
                    .invalidate();
            activity.h(VerifyActivity.t);
        }
    }

}
