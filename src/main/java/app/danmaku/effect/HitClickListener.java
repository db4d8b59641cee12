/*
 * On a tap, plays a hit animation, pulses the engine's Lottie view and content view, and reports a
 * click event. An idle hit view from the engine's list is replayed, or, below the configured
 * maximum, a new one is created with a HotVideoPageView update listener. Both scale animator sets
 * are built on the first tap, kept on the engine and restarted on each tap. All this state lives
 * on the shared NlsEngine, so listeners for the same engine share views and animators.
 */
package app.danmaku.effect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.youku.danmaku.data.dao.DanmuViCBean;
import com.youku.danmaku.interact.plugin.particle.SuperDanmaConfig;

import app.danmaku.settings.DanmakuSettings;

import java.util.ArrayList;
import java.util.Iterator;

public class HitClickListener implements View.OnClickListener {
    public final String animName;
    public final NlsEngine holder;
    public final SuperDanmaConfig config;

    public HitClickListener(NlsEngine holder, SuperDanmaConfig superDanmaConfig, String name) {
        this.holder = holder;
        this.config = superDanmaConfig;
        this.animName = name;
    }

    public void onClick(View view) {
        NlsEngine engine = this.holder;
        SuperDanmaConfig superDanmaConfig = this.config;
        String name = this.animName;
        if (superDanmaConfig != null) {
            if (engine.hitAnimationViews == null) {
                // Created on the first tap and kept on the engine for later taps.
                engine.hitAnimationViews = new ArrayList<>();
            }
            // reuse an idle hit animation if there is one
            LottieAnimationView idleView = null;
            Iterator<LottieAnimationView> iterator = engine.hitAnimationViews.iterator();
            while (iterator.hasNext()) {
                LottieAnimationView candidate = iterator.next();
                // Null entries and views still playing are skipped; the first finished view is
                // replayed instead of creating another.
                if (candidate != null && !candidate.isAnimating()) {
                    idleView = candidate;
                    break;
                }
            }
            if (idleView != null) {
                idleView.setVisibility(View.VISIBLE);
                idleView.playAnimation();
            } else if (engine.hitAnimationViews.size() < DanmakuSettings.Holder.INSTANCE.maxHitAnimationCount) {
                LottieAnimationView hitView = engine.createLottieView(name, superDanmaConfig.hitJson, false, true, superDanmaConfig, null);
                if (hitView != null) {
                    hitView.addAnimatorUpdateListener(new HotVideoPageView(engine, hitView));
                    engine.hitAnimationViews.add(hitView);
                    hitView.playAnimation();
                }
            }
        }
        if (this.config.isHitScaleEnable()) {
            if (this.holder.hitScaleAnimator == null) {
                // Built once, so the pivot comes from the layout size at the first tap and later
                // size changes aren't picked up.
                this.holder.hitScaleAnimator = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.holder.lottieView, "scaleX", 1.0f, 1.4f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.holder.lottieView, "scaleY", 1.0f, 1.4f);
                this.holder.hitScaleAnimator.setDuration((long) 450);
                // With the bounce curve the scale goes from 1.0 up to 1.4, dips to 0.8 and returns
                // to 1.0 over 450 ms.
                this.holder.hitScaleAnimator.setInterpolator(new PulseInterpolator(true));
                this.holder.hitScaleAnimator.playTogether(scaleX, scaleY);
                ViewGroup.LayoutParams layoutParams = this.holder.lottieView.getLayoutParams();
                // The center value is a fraction of the layout size: 0.5 with a width of 200 puts
                // the pivot at 100.
                this.holder.lottieView.setPivotX(((float) this.config.getAnimatedCenterX()) * ((float) layoutParams.width));
                this.holder.lottieView.setPivotY(((float) this.config.getAnimatedCenterY()) * ((float) layoutParams.height));
            }
            if (this.holder.hitScaleAnimator.isRunning()) {
                // Cancelling first lets a quick second tap restart the pulse from the beginning.
                this.holder.hitScaleAnimator.cancel();
            }
            this.holder.hitScaleAnimator.start();
        }
        NlsEngine current = this.holder;
        if (current.contentScaleAnimator == null) {
            current.contentScaleAnimator = new AnimatorSet();
            ObjectAnimator contentScaleX = ObjectAnimator.ofFloat(this.holder.contentView, "scaleX", 1.0f, 1.1f);
            ObjectAnimator contentScaleY = ObjectAnimator.ofFloat(this.holder.contentView, "scaleY", 1.0f, 1.1f);
            this.holder.contentScaleAnimator.setDuration((long) 400);
            // Without bounce the content scales from 1.0 to 1.1 and back to 1.0 over 400 ms.
            this.holder.contentScaleAnimator.setInterpolator(new PulseInterpolator(false));
            this.holder.contentScaleAnimator.playTogether(contentScaleX, contentScaleY);
        }
        if (this.holder.contentScaleAnimator.isRunning()) {
            this.holder.contentScaleAnimator.cancel();
        }
        this.holder.contentScaleAnimator.start();
        DanmuViCBean danmuViCBean = this.holder.vicBean;
        if (danmuViCBean != null) {
            // Reports only when the engine has a vic bean, sending its danmuContent resource with
            // fixed event arguments.
            NlsEngine.reportEvent(this.holder, danmuViCBean.getResource("danmuContent"), 57, "danmusuper", "2");
        }
    }
}
