package live.playback.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.hihonor.youku.video.R;

/**
 * The multi-look tip of the full-screen controls, shown under the multi button (by
 * TipAnimationListener) once the user has not closed it yet. dismissRunnable closes it and
 * remembers it ("is_multi_tip_closed"), so it is shown once; release() only takes it down.
 */
public class MultiLookTipPopup extends PopupWindow {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissAndRemember();
        }
    };
    public Activity activity;
    public View contentView;
    /** The view the tip was last shown under. */
    public View anchorView;

    public MultiLookTipPopup(Activity activity) {
        super();
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.dago_pick_tips, null);
        // Measured once: the layout's natural size becomes the popup's size.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(contentView);
        setWidth(contentView.getMeasuredWidth());
        setHeight(contentView.getMeasuredHeight());
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.dago_popup_anim);
    }

    /** Closes the tip and stores that it was seen, so it is not shown again. */
    public void dismissAndRemember() {
        handler.removeCallbacks(dismissRunnable);
        if (activity == null) {
            return;
        }
        if (isShowing() && !activity.isFinishing()) {
            dismiss();
        }
        activity.getSharedPreferences("alix_live_tip", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("is_multi_tip_closed", true)
                .apply();
    }

    /** Takes the tip down (the controls hide or the multi button was used) without remembering it. */
    public void release() {
        handler.removeCallbacks(dismissRunnable);
        if (isShowing() && (activity == null || !activity.isFinishing())) {
            try {
                dismiss();
            } catch (Exception e) {
                // the window may already be gone with its activity
            }
        }
    }
}
