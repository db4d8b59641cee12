/*
 * Variant of LunboListNPresenter that sizes the gallery at a 351:176 ratio of screen width,
 * ignores position changes, and picks its ad animator by responsive support.
 */
package com.alibaba.vase.v2.petals.lunbolist.presenter;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import vase.lunbolist.animation.LunboAdFitAnimator;
import vase.lunbolist.animation.LunboAnimator;
import vase.lunbolist.animation.LunboPlainSizeAnimator;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;

import com.youku.arch.view.IService;

import java.util.Map;

public class LunboListUPresenter extends LunboListNPresenter {

    public LunboListUPresenter(String s, String s1, View view, IService service, String mode) {
        super(s, s1, view, service, mode);
        if (DebugConfig.isDebug())
            Logger2.logVerbose("GalleryOPresenter", "initView");
    }

    @Override
    public void initGallerySize(ComponentItem component) {
        Resources resources = mView.getRenderView().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        width = dm.widthPixels;
        // Integer math: a 1080px-wide screen gives 1080*176/351 = 541.
        height = width * 176 / 351;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getRecyclerView().getLayoutParams();

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("GalleryOPresenter", "initGallerySize,width:" + width,
                    "height:" + height);
        }
    }

    @Override
    public void updateGallerySize(View view) {
        // Unlike initGallerySize, which reads the render view's resources, this reads the
        // presenter context, so the view argument is not used.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        width = dm.widthPixels;
        height = width * 176 / 351;
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("GalleryOPresenter", "width:" + width, "height:" + height);
        }
    }

    @Override
    public void onPositionChanged(int oldPos, int newPos) {
        // 不响应状态改变
    }


    @Override
    public LunboAnimator createAdStrategy() {
        // Responsive layouts get LunboAdFitAnimator, others LunboPlainSizeAnimator.
        return ResponsiveIntelligence.isResponsiveSupported() ? new LunboAdFitAnimator() : new LunboPlainSizeAnimator();
    }

    /**
     * This constructor adds no debug log.
     */
    public LunboListUPresenter(String s, String s1, View view, IService service, Map map) {
        super(s, s1, view, service, map);
    }
}
