/*
 * Preloads bottom navigation tab animations into the shared DrawableCache when the app is idle, at
 * high priority, and does nothing on low-end devices. With remote Lottie enabled it starts one
 * asynchronous URL load per config and hands the cache and that config to the ready and failure
 * listeners it attaches, without calling applyConfigs itself. Otherwise it builds drawables from
 * bundled assets synchronously, picking dark variants in dark mode, stores them under fixed keys
 * and then passes the configs to applyConfigs.
 */
package com.youku.homebottomnav;

import android.content.Context;

import app.main.bottomnav.ui.feature.icon.DrawableCache;
import com.app.bottomnav.config.lottie.cache.DrawableLoadListener;
import com.app.bottomnav.config.lottie.cache.DrawableReadyListener;
import homebottomnav.util.BottomNavUtils;
import app.idle.task.IdleTask;
import app.core.debug.api.config.DebugConfig;
import app.core.theme.manager.ThemeManager4;
import app.common.helpers.MiscUtils;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieTask;
import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.phone.idle.IdlePriority;

import java.util.List;

public final class HomeBottomIdleTask extends IdleTask {

    /**
     * configs is only read when the Runnable runs; the remote branch iterates it, so a null list
     * throws there.
     */
    public HomeBottomIdleTask(final List<ConfigBean> configs) {
        super("HomeBottomTask");
        priority = IdlePriority.HIGH;
        task = new Runnable() {
            @Override
            public void run() {
                DrawableCache cache = DrawableCache.DrawableCacheHolder.INSTANCE;
                Context context = DebugConfig.getContext();
                // Checked first so a low-end device does no Lottie parsing or network work and
                // leaves the cache exactly as it was.
                if (BottomNavUtils.isLowDevice(context)) {
                    return;
                }
                if (BottomNavUtils.isRemoteLottieEnabled()) {
                    for (ConfigBean configBean : configs) {
                        // This local holds the config's type, not its typeName, and that is what
                        // the ready listener gets as its third argument.
                        String typeName = configBean.type;
                        // The third argument is Lottie's cache key, a plain concatenation: type
                        // "A", typeName "B" and URL "u" give "ABu", so configs matching on all
                        // three share one cached composition.
                        LottieTask<LottieComposition> composition = LottieCompositionFactory.fromUrl(context, configBean.lottieSourceUrl, configBean.type + configBean.typeName + configBean.lottieSourceUrl);
                        composition.addListener(new DrawableReadyListener(cache, configBean, typeName));
                        composition.addFailureListener(new DrawableLoadListener(cache, configBean));
                    }
                } else {
                    String lottie;

                    // In dark mode "dongtai" resolves to asset "hbv/dongtai_dark.json" with cache
                    // key "dongtai_dark", otherwise to "hbv/dongtai.json" and "dongtai"; every
                    // asset below follows this pattern.
                    if (ThemeManager4.INSTANCE.isDarkMode()) {
                        lottie = "_dark";
                    } else {
                        lottie = "";
                    }
                    // fromAssetSync blocks this thread while parsing, and getValue() yields null
                    // if the asset could not be loaded.
                    LottieComposition dongtaiComposition = LottieCompositionFactory.fromAssetSync(context, MiscUtils.concat("hbv/dongtai", lottie, ".json"), "dongtai" + lottie).getValue();
                    LottieDrawable dongtai = new LottieDrawable();
                    dongtai.setComposition(dongtaiComposition);
                    dongtai.loop(false);
                    // With looping off, progress 0.5 leaves the drawable resting on the frame
                    // halfway through the animation until something plays it.
                    dongtai.setProgress(0.5f);
                    dongtai.invalidateSelf();
                    cache.drawables.put("DONGTAI", dongtai);
                    // One instance sits under both keys, so any progress or playback change made
                    // through one key shows through the other.
                    cache.drawables.put("TOP_LINE", dongtai);

                    LottieComposition messageComposition = LottieCompositionFactory.fromAssetSync(context, "hbv/message" + lottie + ".json", "message" + lottie).getValue();
                    LottieDrawable message = new LottieDrawable();
                    message.setComposition(messageComposition);
                    message.loop(false);
                    message.setProgress(0.5f);
                    message.invalidateSelf();
                    cache.drawables.put("MESSAGE", message);

                    LottieComposition vipComposition = LottieCompositionFactory.fromAssetSync(context, "hbv/vip" + lottie + ".json", "vip" + lottie).getValue();
                    LottieDrawable vip = new LottieDrawable();
                    vip.setComposition(vipComposition);
                    vip.loop(false);
                    vip.setProgress(0.5f);
                    vip.invalidateSelf();
                    cache.drawables.put("VIP_MEMBER", vip);

                    LottieComposition myComposition = LottieCompositionFactory.fromAssetSync(context, "hbv/me" + lottie + ".json", "me" + lottie).getValue();
                    LottieDrawable newUcenter = new LottieDrawable();
                    newUcenter.setComposition(myComposition);
                    newUcenter.loop(false);
                    newUcenter.setProgress(0.5f);
                    newUcenter.invalidateSelf();
                    cache.drawables.put("NEW_UCENTER", newUcenter);

                    LottieComposition communityComposition = LottieCompositionFactory.fromAssetSync(context, "hbv/shequ" + lottie + ".json", "shequ" + lottie).getValue();
                    LottieDrawable communityYouku = new LottieDrawable();
                    communityYouku.setComposition(communityComposition);
                    communityYouku.loop(false);
                    communityYouku.setProgress(0.5f);
                    communityYouku.invalidateSelf();
                    cache.drawables.put("TAB_COMMUNITY_YOUKU", communityYouku);

                    // XIANMIAN is only cached when this switch is on; otherwise that key keeps
                    // whatever the cache already held.
                    if (BottomNavUtils.isXianmianEnabled(context)) {
                        LottieComposition xianmianComposition = LottieCompositionFactory.fromAssetSync(context, MiscUtils.concat("hbv/xianmian", lottie, ".json"), "xianmian" + lottie).getValue();
                        LottieDrawable xianmian = new LottieDrawable();
                        xianmian.setComposition(xianmianComposition);
                        xianmian.loop(false);
                        xianmian.setProgress(0.5f);
                        xianmian.invalidateSelf();
                        cache.drawables.put("XIANMIAN", xianmian);
                    }
                    // Runs after every bundled drawable is cached, so the configs are applied with
                    // all of them present.
                    cache.applyConfigs(configs);
                }
            }
        };
    }
}
