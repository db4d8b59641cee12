/*
 * Renders the voucher card. When the presenter calls refresh, it gives the render view a -15 dp
 * bottom margin, which pulls up the item that follows it in the VirtualLayoutManager list.
 */
package com.youku.vip.ui.component.voucher;

import android.view.View;

import vip.ui.model.Refreshable;
import refresh.util.DensityUtil2;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView;

public class VoucherView extends AlveNiaCommonView implements Refreshable {
    public VoucherView(View view) {
        super(view);
    }

    @Override
    public View getRenderView() {
        return this.renderView;
    }

    @Override // vip.ui.model.Refreshable
    public void refresh() {
        VirtualLayoutManager.InflateLayoutParams inflateLayoutParams;
        // Layout params of any other type are left untouched; the changed params are written back
        // with setLayoutParams so the new margin takes effect.
        if ((this.renderView.getLayoutParams() instanceof VirtualLayoutManager.InflateLayoutParams) && (inflateLayoutParams = (VirtualLayoutManager.InflateLayoutParams) this.renderView.getLayoutParams()) != null) {
            inflateLayoutParams.bottomMargin = DensityUtil2.dpToPx(-15.0f);
            this.renderView.setLayoutParams(inflateLayoutParams);
        }
    }
}
