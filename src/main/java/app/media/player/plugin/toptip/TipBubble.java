package app.media.player.plugin.toptip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.player.core.plugin.overlay.AdHost;

/**
 * One tip line over the player: shows the host's text at a place of the layer, hides it after the
 * host's duration unless it is persistent, and tells the host's dismiss listener when it goes.
 * A tip asked for while another shows replaces it only with an equal or higher priority.
 */
public class TipBubble {
    public final TextView textView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AdHost current;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public TipBubble(Context context, ViewGroup container, int gravity, int marginTopDp) {
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padH = dp(context, 12);
        int padV = dp(context, 6);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(dp(context, 16));
        textView.setBackground(background);
        textView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.topMargin = dp(context, marginTopDp);
        container.addView(textView, params);
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isShowing() {
        return current != null;
    }

    /** Shows the host's tip; false when a tip of higher priority is showing. */
    public boolean show(AdHost host) {
        if (host == null || host.text == null) {
            return false;
        }
        if (current != null && current != host && !host.immediate && current.priority > host.priority) {
            return false;
        }
        if (current != null && current != host) {
            hide();
        }
        current = host;
        textView.setText(host.text);
        textView.setCompoundDrawablesWithIntrinsicBounds(host.iconRes > 0 ? host.iconRes : 0, 0, 0, 0);
        textView.setOnClickListener(host.clickListener);
        textView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideTask);
        if (!host.persistent && host.duration > 0) {
            handler.postDelayed(hideTask, host.duration);
        }
        return true;
    }

    /** Hides the showing tip (if its id matches, when one is given). */
    public void hide(String tipId) {
        if (current != null && (tipId == null || tipId.equals(current.tipId))) {
            hide();
        }
    }

    public void hide() {
        handler.removeCallbacks(hideTask);
        AdHost host = current;
        current = null;
        textView.setVisibility(View.GONE);
        textView.setOnClickListener(null);
        if (host != null && host.dismissListener != null) {
            host.dismissListener.onDismiss();
        }
    }
}
