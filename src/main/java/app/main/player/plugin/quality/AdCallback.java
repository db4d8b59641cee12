package app.main.player.plugin.quality;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.middleware.api.ad.BannerAdService;

import com.youku.player2.plugin.changequality.ChangeQualityFullView;

/** Puts a loaded banner into the quality panel's ad row; a failed load hides the row. */
public class AdCallback implements BannerAdService.Callback {
    public final ChangeQualityFullView view;

    public AdCallback(ChangeQualityFullView view) {
        this.view = view;
    }

    @Override
    public void onAdGetSucceed(View adView, float adHeight) {
        LinearLayout container = view.adContainer;
        if (container == null || adView == null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.removeAllViews();
        container.addView(adView, params);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdGetFailed() {
        if (view.adContainer != null) {
            view.adContainer.removeAllViews();
            view.adContainer.setVisibility(View.GONE);
        }
    }
}
