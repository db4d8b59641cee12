package app.danmaku.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.youku.danmaku.data.dao.DanmuViCBean;
import com.youku.danmaku.interact.plugin.particle.SuperDanmaConfig;

import ad.track.UtTracker;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.image.ImageLoader;
import app.danmaku.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one super danmaku effect shown over the player: the main lottie animation over the
 * danmaku's content view, the hit animations a tap adds (HitClickListener), the pulses of both,
 * the bitmaps the animations use and the burn event that ends the effect (DelayedBurnStarter).
 */
public class NlsEngine {
    /** UT event id of danmaku custom events. */
    private static final int UT_CUSTOM_EVENT = 19999;

    public final Context context;
    public final ViewGroup container;
    public final DanmakuSession danmakuContext;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Bitmaps of the animations, by their lottie asset id. */
    public final Map<String, BitmapDrawable> bitmapCache = new HashMap<>();

    public SuperDanmaConfig config;
    public DanmuViCBean vicBean;
    public LottieAnimationView lottieView;
    public View contentView;
    public List<LottieAnimationView> hitAnimationViews;
    public AnimatorSet hitScaleAnimator;
    public AnimatorSet contentScaleAnimator;

    public NlsEngine(Context context, ViewGroup container, DanmakuSession danmakuContext) {
        this.context = context;
        this.container = container;
        this.danmakuContext = danmakuContext;
    }

    /**
     * Shows the effect: the main animation over the content view (taps on it play hits), its
     * images loaded into the cache, and the burn event posted burnDelay ms after it starts.
     */
    public void show(String name, SuperDanmaConfig config, View contentView, DanmuViCBean vicBean) {
        release();
        this.config = config;
        this.contentView = contentView;
        this.vicBean = vicBean;
        if (config == null) {
            return;
        }
        if (config.images != null) {
            for (String key : config.images.keySet()) {
                ImageLoader.load(config.images.getString(key), new BitmapLoadCallback(this, key));
            }
        }
        lottieView = createLottieView(name, config.json, false, false, config, null);
        if (lottieView == null) {
            return;
        }
        lottieView.setVisibility(View.INVISIBLE);
        lottieView.setOnClickListener(new HitClickListener(this, config, name));
        handler.post(new ShowAnimationRunnable(this));
        handler.post(new DelayedBurnStarter(this, config.burnDelay));
    }

    /**
     * Makes a lottie view of the json and puts it in the container (null when there is no json).
     * A hit view takes the size of the main animation and lies over it; listener (may be null)
     * hears the animation's start and end.
     */
    public LottieAnimationView createLottieView(String name, String json, boolean loop, boolean hit,
                                                SuperDanmaConfig config, Animator.AnimatorListener listener) {
        if (TextUtils.isEmpty(json) || container == null) {
            return null;
        }
        LottieAnimationView view = new LottieAnimationView(context);
        view.setAnimationFromJson(json, name);
        view.setRepeatCount(loop ? -1 : 0);
        if (!bitmapCache.isEmpty()) {
            view.setImageAssetDelegate(asset -> {
                BitmapDrawable drawable = bitmapCache.get(asset.getId());
                return drawable == null ? null : drawable.getBitmap();
            });
        }
        if (listener != null) {
            view.addAnimatorListener(listener);
        }
        ViewGroup.LayoutParams params;
        if (hit && lottieView != null && lottieView.getLayoutParams() != null) {
            params = new FrameLayout.LayoutParams(lottieView.getLayoutParams().width, lottieView.getLayoutParams().height);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        container.addView(view, params);
        return view;
    }

    /** Stops the effect and removes its views. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (hitScaleAnimator != null) {
            hitScaleAnimator.cancel();
            hitScaleAnimator = null;
        }
        if (contentScaleAnimator != null) {
            contentScaleAnimator.cancel();
            contentScaleAnimator = null;
        }
        if (hitAnimationViews != null) {
            for (LottieAnimationView view : hitAnimationViews) {
                view.cancelAnimation();
                if (container != null) {
                    container.removeView(view);
                }
            }
            hitAnimationViews = null;
        }
        if (lottieView != null) {
            lottieView.cancelAnimation();
            if (container != null) {
                container.removeView(lottieView);
            }
            lottieView = null;
        }
    }

    /**
     * Reports an interaction with the effect as a danmaku custom event: the danmaku content, the
     * effect's event code, its name and the action ("2": a hit).
     */
    public static void reportEvent(NlsEngine engine, String content, int eventCode, String name, String action) {
        Map<String, String> args = new HashMap<>();
        DanmakuSession session = engine.danmakuContext;
        args.put("vid", session == null ? "" : session.getVid());
        args.put("aid", session == null ? "" : session.getAid());
        args.put("uid", DanmakuUtils.getCurrentUserId());
        args.put("content", content == null ? "" : content);
        args.put("code", String.valueOf(eventCode));
        args.put("action", action);
        if (session != null) {
            args.put("spm", ListUtils.buildSpm(session, name, false));
        }
        UtTracker.getInstance().utCustomEvent(session == null ? "" : ListUtils.getPageName(session),
                UT_CUSTOM_EVENT, name, action, "", args);
    }
}
