/*
 * Keeps one store per kind of ad configuration, all created from the same context, and routes
 * incoming configuration JSON to the matching store. The int overload of parseAndPersistConfig
 * picks a store by numeric type code and has it save the JSON as that kind's model class. The
 * String overload does the same for a text tag. getClickConfigByAdType loads the click list lazily
 * from shared preferences or a built-in default, then picks the entry whose adType list contains
 * the requested type, falling back to an entry marked -1. The other getters hand out the stores
 * directly.
 */
package com.youku.xadsdk.config;

import android.content.Context;

import app.core.device.api.util.DeviceUtils;
import app.core.ads.AdConfig;
import app.ads.config.AbTestConfigStore;
import app.ads.config.BannerConfigStore;
import app.ads.config.ClickConfigStore;
import app.ads.config.CommonConfigStore;
import app.ads.config.ExposeConfigStore;
import app.ads.config.HonorSplashConfigStore;
import app.ads.config.LoopConfigStore;
import app.ads.config.MidConfigStore;
import app.ads.config.PauseConfigStore;
import app.ads.config.PopConfigStore;
import app.ads.config.PreConfigStore;
import app.ads.config.SceneConfigStore;
import app.ads.config.SplashConfigStore;
import app.ads.config.StreamConfigStore;
import app.ads.config.TimePointConfigStore;
import app.ads.config.VbConfigStore;
import app.ads.config.WindowConfigStore;
import app.ads.config.honor.FeedAdConfig;

import com.youku.xadsdk.config.model.AbTestConfigInfo;
import com.youku.xadsdk.config.model.AdClickConfigInfo;
import com.youku.xadsdk.config.model.BannerConfigInfo;
import com.youku.xadsdk.config.model.CommonConfigInfo;
import com.youku.xadsdk.config.model.ExposeConfigInfo;
import com.youku.xadsdk.config.model.LoopConfigInfo;
import com.youku.xadsdk.config.model.MidConfigInfo;
import com.youku.xadsdk.config.model.PauseConfigInfo;
import com.youku.xadsdk.config.model.PopConfigInfo;
import com.youku.xadsdk.config.model.PreConfigInfo;
import com.youku.xadsdk.config.model.SceneConfigInfo;
import com.youku.xadsdk.config.model.SplashConfigInfo;
import com.youku.xadsdk.config.model.StreamConfigInfo;
import com.youku.xadsdk.config.model.TimePointConfigInfo;
import com.youku.xadsdk.config.model.VbConfigInfo;
import com.youku.xadsdk.config.model.WindowConfigInfo;

/**
 * 用于通知配置更新
 */
public class AdOrangeConfig {

    private static final String TAG = "AdOrangeConfig";

    private PreConfigStore mPreConfig;
    private PauseConfigStore mPauseConfig;
    private SceneConfigStore mSceneConfig;
    private StreamConfigStore mStreamConfig;
    private PopConfigStore mPopConfig;
    private ClickConfigStore mAdClickConfig;
    private SplashConfigStore mSplashConfig;
    private VbConfigStore mVbConfig;
    private CommonConfigStore mCommonConfig;
    private TimePointConfigStore mTimePointConfig;
    private MidConfigStore mMidConfig;
    private WindowConfigStore mWindowConfig;
    private LoopConfigStore mLoopConfig;
    private BannerConfigStore mBannerConfig;
    private AbTestConfigStore mAbTestConfig;
    private ExposeConfigStore mExposeConfig;
    /**
     * Only the String-tag overload of parseAndPersistConfig writes to this store.
     */
    private final HonorSplashConfigStore mHonorSplashConfig;

    /**
     * Named codes used as case labels in the int parseAndPersistConfig; the other kinds are
     * matched there by literal numbers.
     */
    public static final int CONFIG_TYPE_CLICK = 50;
    public static final int CONFIG_TYPE_COMMON = 51;
    public static final int CONFIG_TYPE_WINDOW = 52;
    public static final int CONFIG_TYPE_ABTEST = 53;
    public static final int CONFIG_TYPE_EXPOSE = 54;

    /**
     * Every store is created eagerly, so each getter returns a store, never null, right after
     * construction.
     */
    public AdOrangeConfig(Context context) {
        mAdClickConfig = new ClickConfigStore(context);
        mVbConfig = new VbConfigStore(context);
        mPauseConfig = new PauseConfigStore(context);
        mPopConfig = new PopConfigStore(context);
        mSceneConfig = new SceneConfigStore(context);
        mStreamConfig = new StreamConfigStore(context);
        mPreConfig = new PreConfigStore(context);
        mCommonConfig = new CommonConfigStore(context);
        mSplashConfig = new SplashConfigStore(context);
        mTimePointConfig = new TimePointConfigStore(context);
        mMidConfig = new MidConfigStore(context);
        mWindowConfig = new WindowConfigStore(context);
        mLoopConfig = new LoopConfigStore(context);
        mBannerConfig = new BannerConfigStore(context);
        mAbTestConfig = new AbTestConfigStore(context);
        mExposeConfig = new ExposeConfigStore(context);
        mHonorSplashConfig = new HonorSplashConfigStore(context);
        if (AdConfig.debugEnabled) {
            String msg = TAG + " : this = " + this;
        }
    }

    public AbTestConfigStore getAbTestConfig() {
        return mAbTestConfig;
    }

    public BannerConfigStore getBannerConfig() {
        return mBannerConfig;
    }

    /**
     * Returns the first entry whose adType list contains adType. If none does, it returns the
     * first -1 entry seen before the loop ends, or null. Example: with entries [-1] and [7,10,12],
     * a request for 10 returns the second entry and a request for 5 returns the first.
     */
    public AdClickConfigInfo getClickConfigByAdType(int adType) {
        ClickConfigStore clickConfig = mAdClickConfig;
        // 未加载时从本地缓存读取，缺省使用内置默认配置
        if (clickConfig.clickConfigList == null) {
            Context context = clickConfig.context;
            clickConfig.parseAndPersist(context != null
                    ? context.getSharedPreferences("mm_adsdk_config_click", Context.MODE_PRIVATE)
                    .getString("mm_adsdk_config_click",
                    DeviceUtils.isLiteMode()
                    ? "[{ \"adType\": [-1], \"supportCuf\": [0, 1, 2, 10, 11, 12], \"deeplink\": { \"directSupport\": 1, \"webAutoSupport\": 1, \"webClickSupport\": 1, \"autoWhiteScheme\": [\"*\"], \"clickWhiteScheme\": [\"*\"] }}]"
                    : "[{\"adType\":[-1],\"supportCuf\":[0,1,2,10,11,12,22],\"deeplink\":{\"directSupport\":1,\"webAutoSupport\":1,\"webClickSupport\":1,\"autoWhiteScheme\":[\"*\"],\"clickWhiteScheme\":[\"*\"]}},{\"adType\":[7,10,12],\"supportCuf\":[0,1,2,10,11,12,22],\"deeplink\":{\"directSupport\":1,\"webAutoSupport\":1,\"webClickSupport\":1,\"clickWhiteScheme\":[\"*\"],\"autoWhiteScheme\":[\"youku\",\"tbopen\",\"tmall\",\"taobao\",\"aligame\",\"ykshortvideo\",\"kaola\",\"alipay\",\"alipays\",\"eleme\"]}}]")
                    : "", false);
        }
        AdClickConfigInfo matched;
        AdClickConfigInfo fallback;
        // Holds the store's lock for the whole walk, so code that synchronizes on the same object
        // cannot run while the list is being searched.
        synchronized (clickConfig.lock) {
            matched = null;
            fallback = null;
            for (AdClickConfigInfo info : clickConfig.clickConfigList) {
                // adType 为 -1 的配置作为兜底
                if (fallback == null && info != null && info.getAdType() != null && info.getAdType().contains(-1)) {
                    fallback = info;
                }
                if (info != null && info.getAdType() != null && info.getAdType().contains(adType)) {
                    matched = info;
                    break;
                }
            }
        }
        return matched == null ? fallback : matched;
    }

    public CommonConfigStore getCommonConfig() {
        return mCommonConfig;
    }

    public ExposeConfigStore getExposeConfig() {
        return mExposeConfig;
    }

    public HonorSplashConfigStore getHonorSplashConfig() {
        return mHonorSplashConfig;
    }

    public LoopConfigStore getLoopConfig() {
        return mLoopConfig;
    }

    public MidConfigStore getMidConfig() {
        return mMidConfig;
    }

    public PauseConfigStore getPauseConfig() {
        return mPauseConfig;
    }

    public PopConfigStore getPopConfig() {
        return mPopConfig;
    }

    public PreConfigStore getPreConfig() {
        return mPreConfig;
    }

    public SceneConfigStore getSceneConfig() {
        return mSceneConfig;
    }

    public SplashConfigStore getSplashConfig() {
        return mSplashConfig;
    }

    public StreamConfigStore getStreamConfig() {
        return mStreamConfig;
    }

    public TimePointConfigStore getTimePointConfig() {
        return mTimePointConfig;
    }

    public VbConfigStore getVbConfig() {
        return mVbConfig;
    }

    public WindowConfigStore getWindowConfig() {
        return mWindowConfig;
    }

    /**
     * 通知各组件的配置需要更新
     *
     * @param str_type     配置类型
     * @param jsonMaterial 配置内容
     */
    public void parseAndPersistConfig(int str_type, String jsonMaterial) {
        // Codes that match no case fall to default and save nothing. Every kind but click goes
        // through saveFromJson with its model class.
        switch (str_type) {
            case 7:
                // 前贴片
                mPreConfig.saveFromJson(jsonMaterial, PreConfigInfo.class);
                break;
            case 8:
                // 插播
                mMidConfig.saveFromJson(jsonMaterial, MidConfigInfo.class);
                break;
            case 2008:
                // 弹窗
                mPopConfig.saveFromJson(jsonMaterial, PopConfigInfo.class);
                break;
            case 25:
                mLoopConfig.saveFromJson(jsonMaterial, LoopConfigInfo.class);
                break;
            case 10:
                mPauseConfig.saveFromJson(jsonMaterial, PauseConfigInfo.class);
                break;
            case 23:
                mSceneConfig.saveFromJson(jsonMaterial, SceneConfigInfo.class);
                break;
            case 12:
                mSplashConfig.saveFromJson(jsonMaterial, SplashConfigInfo.class);
                break;
            case 1433218285:
                mBannerConfig.saveFromJson(jsonMaterial, BannerConfigInfo.class);
                break;
            case 2002:
                mVbConfig.saveFromJson(jsonMaterial, VbConfigInfo.class);
                break;
            case CONFIG_TYPE_CLICK:
                // 点击互动配置
                mAdClickConfig.parseAndPersist(jsonMaterial, true);
                break;
            case CONFIG_TYPE_COMMON:
                mCommonConfig.saveFromJson(jsonMaterial, CommonConfigInfo.class);
                break;
            case CONFIG_TYPE_WINDOW:
                mWindowConfig.saveFromJson(jsonMaterial, WindowConfigInfo.class);
                break;
            case CONFIG_TYPE_ABTEST:
                mAbTestConfig.saveFromJson(jsonMaterial, AbTestConfigInfo.class);
                break;
            case 27:
                mStreamConfig.saveFromJson(jsonMaterial, StreamConfigInfo.class);
                break;
            case 10000:
                mTimePointConfig.saveFromJson(jsonMaterial, TimePointConfigInfo.class);
                break;
            case CONFIG_TYPE_EXPOSE:
                mExposeConfig.saveFromJson(jsonMaterial, ExposeConfigInfo.class);
                break;
            default:
                break;
        }
    }

    /**
     * 通过tag来区分广告类型，如荣耀
     */
    public void parseAndPersistConfig(String adType, String jsonMaterial) {
        // Only one tag is handled, and any other tag is ignored. A null adType throws
        // NullPointerException, because a String switch calls hashCode on it.
        switch (adType) {
            case "honor_splash":
                mHonorSplashConfig.saveFromJson(jsonMaterial, FeedAdConfig.class);
                break;
        }
    }
}
