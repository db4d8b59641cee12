/*
 * Wraps a card's animation layer. The constructor finds the AdapterViewFlipper inside the given
 * root view, and the presenter reaches it through getViewFlipper. isVisible tells whether the root
 * view is attached and not cut off at its top, and it reuses one Rect across calls.
 */
package com.alibaba.vasecommon.petals.phonescenec.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterViewFlipper;

import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCAnimContract$Presenter;
import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCAnimContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

/**
 * 动效层，动画播放
 */
public class PhoneSceneCAnimView extends AbsView<PhoneSceneCAnimContract$Presenter> implements PhoneSceneCAnimContract$View<PhoneSceneCAnimContract$Presenter> {
    /**
     * Scratch rect that getLocalVisibleRect fills. It is created on the first isVisible call that
     * gets past the attachment checks.
     */
    public Rect visibleRect;
    public final AdapterViewFlipper viewFlipper;

    public PhoneSceneCAnimView(View view) {
        super(view);
        this.viewFlipper = (AdapterViewFlipper) view.findViewById(R.id.vf_container);
    }

    @Override
    public AdapterViewFlipper getViewFlipper() {
        return this.viewFlipper;
    }

    @Override
    public boolean isVisible() {
        // A missing render view or a detached one, meaning one with no parent, counts as not
        // visible before any rect work.
        if (getRenderView() == null) {
            return false;
        }
        if (getRenderView().getParent() == null) {
            return false;
        }
        if (this.visibleRect == null) {
            this.visibleRect = new Rect();
        }
        // Visible only when attached and not clipped at the top
        if (!getRenderView().getLocalVisibleRect(this.visibleRect) || this.visibleRect.top != 0) {
            return false;
        }
        return true;
    }
}
