/*
 * Applies the outcome of the horizontal panel's banner ad request to the panel's ad container and
 * adapter. On success the ad view replaces whatever the container held, is indented by 15% of the
 * container width, and the adapter is told the total vertical space the ad takes; on failure the
 * container is hidden and the adapter reserves nothing.
 */
package app.player.speedpanel;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.middleware.api.ad.BannerAdService;
import app.util3.PlayerUtils;

public class SpeedAdCallback implements BannerAdService.Callback {

    public final HorizontalSpeedPanel panel;

    public SpeedAdCallback(HorizontalSpeedPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAdGetSucceed(View view, float adHeight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        params.leftMargin = (int) (panel.adContainer.getWidth() * 0.15);
        panel.adContainer.removeAllViews();
        panel.adContainer.addView(view, params);
        panel.adContainer.setVisibility(View.VISIBLE);
        // Before the first layout the container width is 0, giving a 0 margin, so the margin is
        // recomputed once layout has run via the posted runnable.
        if (panel.adContainer.getWidth() <= 0) {
            panel.adContainer.post(new Runnable() {
                @Override
                public void run() {
                    params.leftMargin = (int) (panel.adContainer.getWidth() * 0.15);
                    view.setLayoutParams(params);
                }
            });
        }
        if (panel.adapter != null) {
            int h = panel.adContainer.getHeight();
            // Height falls back from laid-out height to measured height to an explicit measure
            // capped at 339dp wide and the screen's short side tall.
            if (h == 0) {
                h = panel.adContainer.getMeasuredHeight();
                if (h == 0) {
                    int sh = PlayerUtils.getScreenShortSide((Activity) panel.context);
                    int w = (int) PlayerUtils.dpToPx(panel.context, 339F);
                    int sw = View.MeasureSpec.makeMeasureSpec(sh, View.MeasureSpec.AT_MOST);
                    int sh2 = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST);
                    panel.adContainer.measure(sh2, sw);
                    h = panel.adContainer.getMeasuredHeight();
                }
            }
            int rlMarginTop = (int) PlayerUtils.dpToPx(panel.context, 14F);
            int containerMarginBottom = (int) PlayerUtils.dpToPx(panel.context, 12F);
            // Adds 14dp and 12dp of margins; for example a 100px ad at density 2 gives 100 + 28 +
            // 24 = 152px.
            panel.adapter.adHeight = h + rlMarginTop + containerMarginBottom;
            panel.adapter.showAd = true;
            panel.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdGetFailed() {
        //广告获取失败，隐藏广告容器,并通知adapter
        panel.adContainer.setVisibility(View.GONE);
        if (panel.adapter != null) {
            panel.adapter.adHeight = 0;
            panel.adapter.showAd = false;
            panel.adapter.notifyDataSetChanged();
        }
    }
}
