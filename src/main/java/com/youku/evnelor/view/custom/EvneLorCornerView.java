/*
 * Places a native pop layer at the bottom-right corner and, when sliding hide is enabled, slides
 * it mostly off the right edge while the page scrolls and back when it goes idle. initPosition
 * derives right and bottom anchors from the screen size and the offset getters, and computeX and
 * computeY subtract the layer size from those anchors before clamping. slideState records whether
 * the layer is at rest (0) or slid aside (1). The two animator sets are reused across scroll
 * cycles, and each is guarded against restarting while it runs.
 */
package com.youku.evnelor.view.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.evnelor.util2.PopMonitor;
import app.popview.watcher.ViewStatusCallback;
import app.evnelor.util.EvneLorUtils;
import app.home.util.HomeUtils;

import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

@PLViewInfo(type = "nativeOnCorner")
public class EvneLorCornerView extends CustomBaseView implements ViewStatusCallback {

    public AnimatorSet slideInSet = new AnimatorSet();

    public AnimatorSet slideOutSet = new AnimatorSet();

    /**
     * 0 while the layer sits in place and 1 once onScrolling has started sliding it aside; onIdle
     * sets it back to 0.
     */
    public int slideState = 0;

    public EvneLorCornerView(Context context) {
        super(context);
    }

    @Override
    public int computeX(RelativeLayout.LayoutParams layoutParams, XspaceConfigBaseItem.MaterialInfo.CustomEvent customEvent) {
        int width = layoutParams.width;
        int deviationWidth = EvneLorUtils.dpToScaledPx(context, customEvent.deviationX);
        // Right-aligns the layer: a 1080 px screen with a 45 px right offset gives anchorOffset
        // 1035, so a 300 px wide layer with no deviation gets x 735 before clamping.
        int width_ = anchorOffset - width + deviationWidth;
        return EvneLorUtils.clampWidth(getContext(), width_, getRightOffet(), getLeftOffet());
    }

    @Override
    public int computeY(RelativeLayout.LayoutParams layoutParams, XspaceConfigBaseItem.MaterialInfo.CustomEvent customEvent) {
        int height = layoutParams.height;
        int deviationHeight = EvneLorUtils.dpToScaledPx(context, customEvent.deviationY);
        // Bottom-aligns the layer the same way against baseOffset, then clamps it between the
        // bottom and top offsets.
        int y = baseOffset - height + deviationHeight;
        return EvneLorUtils.clampHeight(getContext(), y, getBottomOffet(), getUpOffet());
    }

    @Override
    public void initPosition(HuDongPopRequest huDongPopRequest) {
        anchorOffset = app.evnelor.util2.EvneLorUtils.getScreenWidth((Activity) getContext()) - getRightOffet();
        // The top offset is subtracted too; it is the status bar height, or 0 on MIUI.
        baseOffset = app.evnelor.util2.EvneLorUtils.getScreenHeight((Activity) getContext()) - getBottomOffet() - getUpOffet();

        /**
         * 1 贴边 0 不贴边
         */
        int enableSlidingHide = xspaceConfigItem.formatBizExtProperty.enableSlidingHide;

        if (viewState.scrollView !=null) {
            viewState.scrollView = null;
        }

        viewState.callback = null;

        // A value of 1 attaches the scroll watcher with this view as its callback; any other value
        // leaves the corner fixed. The reset above first drops state from a previous request.
        if (1 == enableSlidingHide) {
            viewState.attach(context,this);
        }
    }

    @Override
    public void onCloseClicked() {
        try {
            EvneLorUtils.saveTodayInvalidConfigInfo(xspaceConfigItem);
            // closeOver items count a show when the user closes them; failures are logged under a
            // kv key rather than thrown.
            if ("closeOver".equals(xspaceConfigItem.formatBizExtProperty.timesType)) {
                EvneLorUtils.increasePopShowCount(request.getConfigItem().uuid);
            }
            PopMonitor.getInstance().onClose(baseConfigItem, "click");
            close();
        } catch (Exception e) {
            EvneLorUtils.logKvError("EvneLorCornerView.closeClick.fail", e);
        }

    }

    @Override
    public void setupLayer(View view, XspaceConfigBaseItem xspaceConfigItem) {

    }

    @Override
    public int getLeftOffet() {
        return 0;
    }

    @Override
    public int getRightOffet() {
        // The 15dp right and 75dp bottom offsets keep the layer off the screen edge and above the
        // bottom area.
        return HomeUtils.dpToPx(context, 15.0F);
    }

    @Override
    public int getUpOffet() {
        return app.evnelor.util2.EvneLorUtils.isMiui() ? 0 : app.evnelor.util2.EvneLorUtils.getStatusBarHeight(context);
    }

    @Override
    public int getBottomOffet() {
        return HomeUtils.dpToPx(context, 75.0F);
    }

    @Override
    public int getLayerResources() {
        return R.layout.layer_type_corner;
    }

    @Override
    public void onIdle() {
        // 恢复动画未结束时不重复执行
        if (slideOutSet.isRunning()) {
            return;
        }

        // Only a slid-aside layer animates back: translationX returns to 0 and alpha goes from 0.5
        // to 1 over 500 ms. slideState is reset to 0 whether or not anything ran.
        if (1 == slideState) {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(this, "translationX",
                    0
            );
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1f);

            slideOutSet.play(translationX).with(alpha);
            // Old listeners are removed before reuse so callbacks from earlier cycles do not pile
            // up on the shared set.
            slideOutSet.removeAllListeners();
            slideOutSet.setDuration(500).start();
            slideOutSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    slideState = 0;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    super.onAnimationRepeat(animator);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    slideState = 0;
                }
            });


        }
        slideState = 0;
    }

    @Override
    public void onScrolling() {
        // 移动动画未结束时不重复执行
        if (slideInSet.isRunning()) {
            return;
        }

        if (slideState == 0) {
            // Slides right by layerWidth minus 28dp so a strip stays visible; a 300 px layer at
            // density 3 moves 216 px. With layerWidth 0 it moves a fixed 150dp.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(this, "translationX",
                    0, layerWidth == 0 ? HomeUtils.dpToPx(context,150.0F) : layerWidth - HomeUtils.dpToPx(context,28.0F));
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f);

            slideInSet.play(translationX).with(alpha);
            slideInSet.removeAllListeners();
            slideInSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    slideState = 1;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    super.onAnimationRepeat(animator);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    slideState = 1;
                }
            });
            slideInSet.setDuration(500).start();
        }
    }
}
