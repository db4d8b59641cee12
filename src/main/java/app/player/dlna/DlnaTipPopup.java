package app.player.dlna;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.player.overlay2.PopShowListener;

/**
 * The small tip under the player's cast (DLNA) button that tells the user the video can be cast
 * to a TV. Once the anchor is set it shows (when asked to) on the next main-loop turn; message
 * {@link #hideMessage} on its handler dismisses it.
 */
public class DlnaTipPopup extends PopupWindow {
    public final Activity activity;
    public final boolean show;
    public final int hideMessage = 0;
    public View anchorView;
    public PopShowListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == hideMessage) {
                if (isHostAlive() && isShowing()) {
                    dismiss();
                }
            }
        }
    };

    public DlnaTipPopup(Activity activity, boolean show) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.show = show;
        TextView text = new TextView(activity);
        text.setText("\u53ef\u4ee5\u6295\u5c4f\u5230\u7535\u89c6\u4e0a\u89c2\u770b\u5566");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setGravity(Gravity.CENTER);
        setContentView(text);
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        setOutsideTouchable(true);
        if (show) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showAtAnchor();
                }
            });
        }
    }

    /** Whether the activity the tip belongs to is still there to draw it. */
    public boolean isHostAlive() {
        return activity != null && !activity.isFinishing();
    }

    public void showAtAnchor() {
        if (!show || anchorView == null || anchorView.getWindowToken() == null || !isHostAlive() || isShowing()) {
            return;
        }
        showAsDropDown(anchorView);
        if (listener != null) {
            listener.onShow();
        }
    }
}
