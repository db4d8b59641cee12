/*
 * Reveals the ad's click text and icon after AdViewCallback's delay: shows the text with the
 * item's click description, then pops the icon in with a scale animation.
 */
package c.r0.b.e.controlpanel.ad;

import android.graphics.Color;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.youku.oneadsdk.model.AdvItem;
import com.yunos.tvhelper.ui.trunk.control.view.AdView;

public class AdTextRunnable implements Runnable {
    public final TextView textView;
    public final AdvItem item;
    public final AdView adView;

    public AdTextRunnable(AdController adController, TextView textView, AdvItem item, AdView adView) {
        this.textView = textView;
        this.item = item;
        this.adView = adView;
    }

    @Override
    public void run() {
        textView.setVisibility(View.VISIBLE);
        textView.setText(item.mClickDesc);
        try {
            // Only template 505 takes its text colour from the item; a colour string that
            // Color.parseColor rejects is caught and the default colour stays.
            if (item.getTemplateId() == 505) {
                textView.setTextColor(Color.parseColor(item.getButtonColor()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        adView.setVisibility(View.VISIBLE);
        // Grows the icon from zero to full size about its centre over 500 ms and keeps the end
        // state.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(500L);
        adView.startAnimation(animation);
    }
}
