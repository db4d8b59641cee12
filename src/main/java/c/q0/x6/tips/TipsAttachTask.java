/*
 * Attaches a tips view to the content area of its builder's activity and makes it visible. It
 * stops quietly if the builder, activity, view, window, decor view or content container is
 * missing.
 */
package c.q0.x6.tips;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.youku.vip.tips.BottomTips;

/**
 * 添加到Activity的任务
 */
public class TipsAttachTask implements Runnable {

    public final BottomTips tips;

    public TipsAttachTask(final BottomTips tips) {
        this.tips = tips;
    }

    @Override
    public void run() {
        if (this.tips.builder == null) {
            return;
        }
        if (this.tips.builder.activity == null) {
            return;
        }
        if (tips.tipsView == null) {
            return;
        }

        // A view can have only one parent, so it is detached first; addView would otherwise throw.
        // If a later check returns early, the view is left detached.
        if (tips.tipsView.getParent() != null) {
            ((ViewGroup) tips.tipsView.getParent()).removeView(tips.tipsView);
        }

        Window window = tips.builder.activity.getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }

        content.addView(tips.tipsView,tips.layoutParams);

        tips.tipsView.setVisibility(View.VISIBLE);
    }
}
