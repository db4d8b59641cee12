/*
 * Wraps the dynamic Weex view found by the id weex_view in the item layout and forwards show,
 * hide, ratio and URL calls to it.
 */
package com.youku.vip.ui.component.weex;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class WeexView extends AbsView<WeexContract$Presenter> implements WeexContract$View<WeexContract$Presenter> {
    /**
     * Looked up once in the constructor; no method checks it for null, so the layout must contain
     * weex_view.
     */
    public final com.youku.vip.ui.component.weex.dynamic.WeexView dynamicWeexView;

    public WeexView(View view) {
        super(view);
        this.dynamicWeexView = (com.youku.vip.ui.component.weex.dynamic.WeexView) view.findViewById(R.id.weex_view);
    }

    @Override // com.youku.vip.ui.component.weex.WeexContract$View
    public void showWeexView() {
        this.dynamicWeexView.setVisibility(View.VISIBLE);
    }

    @Override // com.youku.vip.ui.component.weex.WeexContract$View
    public void hideWeexView() {
        this.dynamicWeexView.setVisibility(View.GONE);
    }

    @Override // com.youku.vip.ui.component.weex.WeexContract$View
    public void loadUrl(String str) {
        this.dynamicWeexView.loadUrl(str, null);
    }

    @Override // com.youku.vip.ui.component.weex.WeexContract$View
    public void setAspectRatio(float f) {
        // A ratio of 0, which WeexModel returns for missing or invalid data, leaves the current
        // ratio unchanged.
        if (f != 0.0f) {
            this.dynamicWeexView.setAspectRatio(f);
        }
    }
}
