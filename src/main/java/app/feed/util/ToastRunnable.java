/*
 * Shows a short toast centered on screen with the given text, using the app's custom toast layout
 * with its icon hidden and its text color taken from resources.
 */
package app.feed.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.youku.video.R;

import app.core.debug.api.config.DebugConfig;

public final class ToastRunnable implements Runnable {

    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    public void run() {
        android.widget.Toast toast = new android.widget.Toast(DebugConfig.getContext());
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) DebugConfig.getContext().getSystemService("layout_inflater");
        if (inflater != null) {
            // Inflated without a parent because the toast takes the root view through setView.
            View toastLayout = inflater.inflate(R.layout.youku_base_project_toast_layout, null);
            View toastIcon = toastLayout.findViewById(R.id.youku_base_project_click_toast_img);
            if (toastIcon != null) {
                // GONE rather than INVISIBLE, so the hidden icon takes no space and the text
                // stands alone.
                toastIcon.setVisibility(android.view.View.GONE);
            }

            TextView ykClickToastTextView = (TextView) toastLayout.findViewById(R.id.youku_base_project_click_toast_text);
            if (ykClickToastTextView != null) {
                ykClickToastTextView.setTextColor(DebugConfig.getContext().getResources().getColor(R.color.youku_base_project_click_toast_text_color));
                ykClickToastTextView.setText(this.message);
            }

            toast.setView(toastLayout);
        }

        toast.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL, 0, 0);
        // 0 is the value of Toast.LENGTH_SHORT.
        toast.setDuration(0);
        // Makes the toast slightly translucent.
        toast.getView().setAlpha(0.9F);
        toast.show();
    }


}
