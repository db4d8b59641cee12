/*
 * Resubmits a template through GaiaX whenever its container's measured width changes. On each
 * global layout, a positive width that differs from layoutState.width replaces the params'
 * FloatTemplateData (keeping its height), the params are submitted again, the width is stored, and
 * layoutState.pendingAction runs. The width is stored on every call, even when it is 0.
 */
package ad.casting.banner;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.youku.gaiax.GaiaX;

import render.size.data.FloatTemplateData;

import app.common.helpers.MiscUtils;
import app.ad.util3.OneAdLog;

public class WidthUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseNovelBannerAdView.LayoutState layoutState;
    public final ViewGroup container;
    public final GaiaX.m_2 alveNiaParams;

    public WidthUpdateListener(BaseNovelBannerAdView.LayoutState layoutState, ViewGroup container, GaiaX.m_2 alveNiaParams) {
        this.layoutState = layoutState;
        this.container = container;
        this.alveNiaParams = alveNiaParams;
    }

    @Override
    public void onGlobalLayout() {
        int width = this.container.getWidth();
        // Example: widths 0, 600, 600, 720 resubmit at 600 and 720 only; a 0 reading is stored
        // without resubmitting, so a later 600 would resubmit again.
        if (width > 0 && width != this.layoutState.width) {
            this.alveNiaParams.g = new FloatTemplateData<>((float) width, this.alveNiaParams.g.height);
            GaiaX alveNia = GaiaX.a;
            GaiaX.i().e(this.alveNiaParams);
            if (OneAdLog.debugEnabled) {
                MiscUtils.logValue("ad view update. ", width, "BaseNovelBannerAdView");
            }
            this.layoutState.width = width;
            // pendingAction runs after the new width is stored, so it sees the updated value.
            if (this.layoutState.pendingAction != null) {
                this.layoutState.pendingAction.run();
            }
        }
        this.layoutState.width = width;
    }
}
