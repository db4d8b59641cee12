/*
 * Base view for these cards. At construction it decides whether to give the card a shadow
 * background; it also manages the have-seen marker and computes a text width from the screen size.
 */
package com.alibaba.vase.v2.petals.zalmerex.base;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.resource.util.DimenUtils;
import app.core.switches.remote.SwitchUtil;
import app.responsive.callback.ResponsiveSize;
import app.feed.card.view.base.more.contract.MoreViewHost;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.light.widget.YKPreRenderView;

public abstract class ZalmeRexBaseView<P extends IContract$Presenter> extends AbsView<P> implements MoreViewHost {
    public ZalmeRexBaseView(View view) {
        super(view);
        // Only direct children are scanned, and any YKPreRenderView among them skips the shadow
        // background.
        boolean hasSubview = false;
        if (view instanceof ViewGroup) {
            int i = 0;
            while (true) {
                if (i >= ((ViewGroup) view).getChildCount()) {
                    break;
                } else if (((ViewGroup) view).getChildAt(i) instanceof YKPreRenderView) {
                    hasSubview = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (!hasSubview) {
            applyBackground(view, R.drawable.vase_scene_shadow_1);
        }
    }

    @Override
    public void setHaveSeen(boolean haveSeen) {
        ViewGroup container;
        // Each call removes the existing marker and inflates a fresh one into the root, so at most
        // one marker exists at a time.
        if ((this.renderView instanceof ViewGroup) && (container = (ViewGroup) this.renderView) != null) {
            View view = container.findViewById(R.id.vase_have_seen);
            if (view != null) {
                container.removeView(view);
            }
            container.addView(LayoutInflater.from(container.getContext()).inflate(R.layout.vase_have_seen_layout, container, false));
        }
        // 4 and 0 are View.INVISIBLE and View.VISIBLE, so an unseen card still keeps the marker's
        // space.
        this.renderView.findViewById(R.id.vase_have_seen).setVisibility(!haveSeen ? 4 : 0);
    }

    public int getTitleMaxWidth(ResponsiveSize responsiveSize) {
        int screenWidth = responsiveSize.screenWidth;
        int yokuLeft = getRenderView().getResources().getDimensionPixelSize(R.dimen.youku_margin_left);
        int yokuRight = getRenderView().getResources().getDimensionPixelSize(R.dimen.youku_margin_right);
        Resources resources = getRenderView().getResources();
        int paddingRes = R.dimen.resource_size_9;
        // Half of the screen width left after both margins and one gap. For example, screenWidth
        // 1080, margins 36 and 36 and a 27 px gap give (1080-36-36-27)/2 = 490 by integer
        // division; subtracting 108 and 27 then returns 355.
        int halfWidth = (screenWidth - yokuLeft - yokuRight - resources.getDimensionPixelSize(paddingRes)) / 2;
        Math.round(halfWidth * 9 * 1.0F / 16.0F + getRenderView().getResources().getDimensionPixelSize(R.dimen.resource_size_77));
        return halfWidth - DimenUtils.getPixelSize(this.renderView.getContext(), R.dimen.resource_size_36)
                - DimenUtils.getPixelSize(this.renderView.getContext(), paddingRes);
    }

    public void applyBackground(View view, int shadowRes) {
        // The shadow and zero padding are applied only while the switch is on; otherwise the view
        // keeps its own background and padding.
        if (SwitchUtil.isFeatureOn()) {
            view.setBackgroundResource(shadowRes);
            view.setPadding(0, 0, 0, 0);
        }
    }
}
