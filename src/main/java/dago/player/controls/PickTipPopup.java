/*
 * Shows a one-time hint popup built from an inflated layout and sized to that layout's measured
 * size. showTip checks a shared-preferences flag and that the activity's window is attached before
 * it shows the popup, then schedules dismissAndRemember five seconds later. dismissAndRemember
 * dismisses the popup, stores the flag so the tip stays closed for that preferences file, and
 * drops the activity reference. Since the activity is then null, later showTip calls on the same
 * instance show nothing.
 */
package dago.player.controls;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hihonor.youku.video.R;

public class PickTipPopup extends PopupWindow implements View.OnClickListener {
    public TextView multiTipView;
    public Handler hideHandler = new Handler(Looper.getMainLooper());
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismissAndRemember();
        }
    };

    public Activity activity;

    public PickTipPopup(Activity activity) {
        super();
        View view = LayoutInflater.from(activity).inflate(R.layout.dago_pick_tips, null);
        multiTipView = view.findViewById(R.id.iv_multi_tip);
        // Measuring with UNSPECIFIED lets the content take its natural size, which then becomes
        // the fixed popup width and height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(view);

        setWidth(view.getMeasuredWidth());
        setHeight(view.getMeasuredHeight());

        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);

        setAnimationStyle(R.style.dago_popup_anim);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

    public void dismissAndRemember() {
        if (this.activity != null) {
            // Dismiss is skipped once the activity is finishing, but the closed flag is still
            // saved.
            if (!activity.isFinishing()) {
                dismiss();
            }
            this.activity.getSharedPreferences("alix_live_tip", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("is_pick_tip_closed", true)
                    .apply();
            // Clearing the activity makes the popup single-use: showTip then treats the tip as
            // closed, and further dismissAndRemember calls do nothing.
            activity = null;
        }
    }

    public void showTip(View owner, int gravity, int offsetX, int offsetY) {
        // Cancels any pending auto-dismiss so that repeated calls don't leave an earlier timer
        // running.
        hideHandler.removeCallbacks(hideRunnable);
        // Without an activity the tip is treated as already closed
        boolean pickTipClosed = this.activity == null || this.activity.getSharedPreferences("alix_live_tip", Context.MODE_PRIVATE)
                .getBoolean("is_pick_tip_closed", false);
        if (!pickTipClosed) {
            Window window = activity.getWindow();
            boolean windowExist = false;
            if (window != null) {
                View decorView = window.getDecorView();
                // A null window token means the decor view is not attached, and a popup cannot be
                // shown without one, so the call returns without showing.
                windowExist = decorView != null && decorView.getWindowToken() != null;
            }
            if (!windowExist) {
                return;
            }
            showAtLocation(owner, gravity, offsetX, offsetY);
            // Auto-dismiss the tip after five seconds
            hideHandler.postDelayed(hideRunnable, 5000);
        }
    }
}
