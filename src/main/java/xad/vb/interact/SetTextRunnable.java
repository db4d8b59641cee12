/*
 * Sets the shake tip text of an AdFrameLayout when run; it changes views, so it has to run on the
 * UI thread.
 */
package xad.vb.interact;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.youku.xadsdk.vb.view.AdFrameLayout;

/**
 * 设置文字
 *
 */
public class SetTextRunnable implements Runnable {

    public final String text;
    public final AdFrameLayout frameLayout;

    public SetTextRunnable(AdFrameLayout frameLayout, String text) {
        this.frameLayout = frameLayout;
        this.text = text;
    }

    @Override
    public void run() {
        AdFrameLayout frameLayout = this.frameLayout;
        // An empty text or a missing text view leaves the current text unchanged.
        if (!TextUtils.isEmpty(this.text) && frameLayout.shakeMoreText != null) {
            LinearLayout tipLayout = frameLayout.detailShakeLayout;
            // 仅在提示区域可见时更新文字
            if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
                frameLayout.shakeMoreText.setText(this.text);
            }
        }
    }
}
