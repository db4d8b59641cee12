/*
 * Gives the stream and player code static access to mode, analytics, ad, pay, favorite and A/B
 * services whose implementations are found at run time by class name. Each provider sits in a
 * public static field that starts null. The first method that needs it loads it through
 * ServiceLoader2, casts it and stores it, so later calls reuse that one instance across every
 * method sharing the field. Forwarding methods wrap the load and the call in one try that catches
 * any Throwable, logs it under the "OneService" tag and returns a fixed fallback (0, null, false,
 * or true for shouldStopOnTrialEnd). The get...Provider accessors load without a catch, so their
 * failures reach the caller. A few helpers skip providers and read the device, display, intent,
 * remote config or stats directly, and several methods only forward to another method here.
 */
package c.q0.u2.api.app.stream;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.adolescent.AdolescentModeManager;
import c.q0.u2.api.app.favorite.FavoriteCallback;
import c.q0.u2.api.app.favorite.FavoriteService2;
import c.q0.u2.api.app.preload.PreloadConfig;
import c.q0.u2.api.app.message.MessageBubbleChecker;
import com.video.middleware.api.app.mode.ElderModeProvider;
import com.video.middleware.api.app.mode.LargeFontModeProvider;
import com.video.middleware.api.app.mode.ModeConfigProvider;
import com.video.middleware.api.app.nobel.NobelSdkProvider;
import com.video.middleware.api.app.pay.PayManagerProvider;
import youku.player.util.AxpParamsProvider;
import youku.player.util.PlayerEmbeddedStreamAdProvider;
import youku.player.util.PlayerModeProvider;
import youku.player.util.PlayerStateProvider;

import com.youku.oneplayer.PlayerContext;

import java.util.List;
import java.util.Map;

import util.reflect.ServiceLoader2;

/**
 * Lazily instantiates provider implementations by class name and forwards calls to them.
 * Any failure is logged and a default value is returned instead.
 */
public class ServiceFacade {
    /** The VIC (video interaction) provider, loaded by class name on first use. */
    public static app.media.middleware.service.vic.VicProvider vicProvider;


    /**
     * Loaded on first use by getMaldivesCKey or shouldStopOnTrialEnd from the
     * AXPParamsProviderImpl class, and shared by both. A value assigned here from outside is used
     * as is, because loading only happens while the field is null.
     */
    public static AxpParamsProvider axpParamsProvider;
    /**
     * The provider behind most tracking methods here: page appear and disappear, exposure, tracker
     * tags, custom events and sessions. Each of them loads it from the same analytics
     * implementation class when null, so whichever runs first creates the instance the rest reuse.
     * If loading fails, the field stays null and the next call tries again.
     */
    public static AppAnalyticsProvider appAnalyticsProvider;
    /** The same provider (YoukuAnalyticsProviderImpl) for the calls only YoukuAnalyticsProvider has (e.g. scanView). */
    public static YoukuAnalyticsProvider analyticsProvider;
    /**
     * Stream-event tracker loaded from the HiAnalyticsProviderImpl class. Only sendStreamEvent and
     * setFromPush touch it, and both use this single instance.
     */
    public static StreamEventTracker hiAnalyticsProvider;
    /**
     * Loaded by doPayMtop on first use from the PayManagerProviderImpl class; no other method here
     * reads it.
     */
    public static PayManagerProvider payManagerProvider;
    public static MessageBubbleChecker messageBubbleChecker;
    public static PlayerStateProvider playerStateProvider;

    /** Whether the screen is narrow: less than 360 dp wide. */
    private static volatile boolean initialized;

    /** Whether initialize has run. */
    public static boolean isInitialized() {
        // Reads the volatile flag, so a thread sees the write made at the end of initialize. True
        // means only that initialize finished, not that its providers loaded, since their failures
        // are logged and swallowed.
        return initialized;
    }

    /**
     * Creates, once, the providers that the player's full-screen views read (large font and the
     * analytics of the last control).
     */
    public static void initialize(Context context) {
        // Once the flag is set, further calls return at once and do no loading.
        if (initialized) {
            return;
        }
        // Called only to load largeFontModeProvider; the scale is discarded. On failure it logs
        // and returns 0, leaving the field null so a later wrapper call retries the load.
        getFontScale();
        // Likewise loads appAnalyticsProvider and drops the returned map, filling the instance
        // that all analytics wrappers share.
        getLastControlArgsMap();
        // Set after both loads are tried, whether they succeeded or not. A failed load is
        // therefore not repeated by initialize, only by the null check inside each wrapper.
        initialized = true;
    }

    /** The system font is scaled up (larger text setting). */
    public static boolean isFontScaleEnabled() {
        // Reads the device setting directly, without any provider, so it is independent of the
        // large-font mode reported by isLargeMode.
        return app.core.device.api.util.DeviceUtils.isFontScaleEnabled();
    }

    /** The app runs in its lite (reduced) mode. */
    public static boolean isLiteMode() {
        // Device-level check with no provider and no try, so anything DeviceUtils throws reaches
        // the caller.
        return app.core.device.api.util.DeviceUtils.isLiteMode();
    }

    /**
     * Measures the display width in density-independent pixels: pixel width divided by density.
     * For 1080 px at density 3.0 the width is 360 dp, which is not narrow because the test is
     * strictly below 360. At density 3.5 it is about 308.6 dp, which is narrow.
     */
    public static boolean isNarrowScreen() {
        // Resources.getSystem() needs no Context and gives the system display metrics, so the
        // result follows the display rather than any particular activity's window.
        android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        // density is a float, so the int width is divided in floating point and a fractional dp
        // value such as 359.9 compares correctly against 360f.
        return metrics.widthPixels / metrics.density < 360f;
    }
    /**
     * Shared by every young-user, browse, pure and context-taking elder-mode method below. All of
     * them load it from the same MiveFenProviderImpl class when it is null.
     */
    public static AdolescentModeManager miveFenProvider;
    /**
     * Used only by isScreenShotMode; loaded from the PlayerModeProviderImpl class.
     */
    public static PlayerModeProvider playerModeProvider;
    /**
     * Shared by splitString, addUtparam and hitAbTest, and returned by getNobelSdkProvider.
     */
    public static NobelSdkProvider nobelSdkProvider;
    /**
     * Used only by addOrCancelFavorite; loaded from the FavoriteProviderImpl class.
     */
    public static FavoriteService2 favoriteProvider;
    /**
     * Used by isElderMode and getElderModeProvider. It is a separate instance from
     * miveFenProvider, which is the one isElderModeInContext asks.
     */
    public static ElderModeProvider elderModeProvider;
    /**
     * Shared by getFontScale, getIconScale, isLargeMode, isNeedChangeLayout and
     * getLargeFontModeProvider. getScaleFactor reads it too, but relies on isLargeMode to have
     * loaded it first.
     */
    public static LargeFontModeProvider largeFontModeProvider;
    /**
     * Used by getRealPosition and getCurrentPosition, which load it from the
     * PlayerEmbeddedStreamAdProviderImpl class.
     */
    public static PlayerEmbeddedStreamAdProvider playerEmbeddedStreamAdProvider;
    /**
     * Used only by getModeSpan; loaded from the ModeConfigProviderImpl class.
     */
    public static ModeConfigProvider modeConfigProvider;
    /**
     * Holds a PreloadConfig loaded from the feed implementation class; only
     * getShortVideoPreloadUPSClarity uses it.
     */
    public static PreloadConfig feedProvider;

    /**
     * Whether the activity asked that the player's gestures be blocked (its intent carries
     * "block_player_gesture" = true).
     */
    public static boolean shouldBlockGesture(Activity activity) {
        // Each test guards the next. A null activity, or one without an intent, gives false
        // instead of a NullPointerException, and a missing extra also reads as false through the
        // default.
        return activity != null && activity.getIntent() != null
                && activity.getIntent().getBooleanExtra("block_player_gesture", false);
    }

    /**
     * Loads the large-font provider if needed and returns its text scale. Any failure in loading,
     * casting or the call is logged and yields 0, not 1. getScaleFactor turns 0 or less into the
     * neutral 1.0f.
     */
    public static float getFontScale() {
        try {
            if (largeFontModeProvider == null) {
                // forName(...).create().instance builds the implementation by name. If that object
                // is not a LargeFontModeProvider, the cast throws ClassCastException, which the
                // catch below turns into the same fallback, and the field stays null.
                largeFontModeProvider = (LargeFontModeProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl")
                                                    .create().instance;
            }
            return largeFontModeProvider.getFontScale();
        } catch (Throwable ex) {
            // The same message is logged whether the load or the forwarded call threw, so only the
            // attached Throwable tells which step failed. The same holds for every wrapper below.
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl  Throwable: "), "OneService");
            return 0;
        }
    }

    /**
     * Returns the analytics provider's map for the last control, or null if anything fails, so
     * callers must handle null. initialize calls it only to load the provider.
     */
    public static Map<String, String> getLastControlArgsMap() {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            return appAnalyticsProvider.getLastControlArgsMap();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Adolescent-mode constant from the young-user provider. Returns 0 when loading or the call
     * fails, so a 0 result may mean failure rather than the real constant.
     */
    public static int getAdolescentModeConst() {
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            return miveFenProvider.getAdolescentModeConst();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
            return 0;
        }
    }

    /** A remote feature switch: on when its value is "1" (see FeatureSwitch). */
    public static boolean isEnabled(String feature) {
        // No provider and no try: the switch lookup is done directly, so exceptions from it are
        // not caught here.
        return app.core.middleware.service.feature.FeatureSwitch.isEnabled(feature);
    }

    /** Study mode ("study in home"): the young-user mode 4; false when the mode cannot be read. */
    public static boolean isStudyMode(Context context) {
        // getMode returns 0 on failure, and 0 is not 4, so a missing provider reads as not in
        // study mode.
        return getMode(context) == 4;
    }

    /**
     * Current young-user mode number from the provider, or 0 when loading or the call fails.
     * isStudyMode compares this value against 4.
     */
    public static int getMode(Context context) {
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            return miveFenProvider.getMode(context);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
            return 0;
        }
    }

    /**
     * Returns the provider's forbidden-tip text for the context, or null on failure, so callers
     * showing it must check for null.
     */
    public static String getForbiddenTipText(Context context) {
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            return miveFenProvider.getForbiddenTipText(context);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Icon scale from the same large-font provider as getFontScale. Returns 0 on failure, so
     * callers that multiply sizes by it get zero sizes unless they guard the result.
     */
    public static float getIconScale() {
        try {
            if (largeFontModeProvider == null) {
                largeFontModeProvider = (LargeFontModeProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl")
                                                    .create().instance;
            }
            return largeFontModeProvider.getIconScale();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl  Throwable: "), "OneService");
            return 0;
        }
    }

    /**
     * Preload clarity for short videos, read from the feed provider; 0 on failure.
     */
    public static int getShortVideoPreloadUPSClarity() {
        try {
            if (feedProvider == null) {
                feedProvider = (PreloadConfig) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.feed.YoukuFeedProviderImpl")
                                             .create().instance;
            }
            return feedProvider.getShortVideoPreloadUPSClarity();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.feed.YoukuFeedProviderImpl  Throwable: "), "OneService");
            return 0;
        }
    }

    /**
     * Passes the player context, N_smallAd and preCloseAd to the embedded stream ad provider and
     * returns its position. On failure it returns 0, which callers cannot tell apart from a real
     * position of 0.
     */
    public static int getRealPosition(PlayerContext context, int N_smallAd, boolean preCloseAd) {
        try {
            if (playerEmbeddedStreamAdProvider == null) {
                playerEmbeddedStreamAdProvider = (PlayerEmbeddedStreamAdProvider) ServiceLoader2.forName("com.youku.player.service_impl.PlayerEmbeddedStreamAdProviderImpl")
                                                              .create().instance;
            }
            return playerEmbeddedStreamAdProvider.getRealPosition(context, N_smallAd, preCloseAd);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.player.service_impl.PlayerEmbeddedStreamAdProviderImpl  Throwable: "), "OneService");
            return 0;
        }
    }

    /**
     * Same provider as getRealPosition but without preCloseAd; 0 on failure.
     */
    public static int getCurrentPosition(PlayerContext context, int N_smallAd) {
        try {
            if (playerEmbeddedStreamAdProvider == null) {
                playerEmbeddedStreamAdProvider = (PlayerEmbeddedStreamAdProvider) ServiceLoader2.forName("com.youku.player.service_impl.PlayerEmbeddedStreamAdProviderImpl")
                                                              .create().instance;
            }
            return playerEmbeddedStreamAdProvider.getCurrentPosition(context, N_smallAd);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.player.service_impl.PlayerEmbeddedStreamAdProviderImpl  Throwable: "), "OneService");
            return 0;
        }
    }

    /**
     * spm URL of the activity's default tracker page from the analytics provider; null on failure.
     */
    public static String getDefaultTrackerPageSpmUrl(Activity page) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            return appAnalyticsProvider.getDefaultTrackerPageSpmUrl(page);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Browse-mode constant from the young-user provider; 0 on failure.
     */
    public static int getBrowseModeConst() {
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            return miveFenProvider.getBrowseModeConst();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
            return 0;
        }
    }

    /**
     * Action string for switching the young-user mode, from the provider. Returns null on failure,
     * so code building anything from it needs a null check.
     */
    public static String getMiveFenSwitchActionConst() {
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            return miveFenProvider.getMiveFenSwitchActionConst();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Normal-mode constant from the young-user provider; 0 on failure.
     */
    public static int getNormalModeConst() {
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            return miveFenProvider.getNormalModeConst();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
            return 0;
        }
    }

    /**
     * Forwards to getSpan of the mode config provider, not a method named getModeSpan, passing the
     * context and mode unchanged. Returns 0 on failure.
     */
    public static int getModeSpan(Context context, int mode) {
        try {
            if (modeConfigProvider == null) {
                modeConfigProvider = (ModeConfigProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mode.ModeConfigProviderImpl")
                                                    .create().instance;
            }
            return modeConfigProvider.getSpan(context, mode);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mode.ModeConfigProviderImpl  Throwable: "), "OneService");
            return 0;
        }
    }

    /**
     * Pure-mode constant from the young-user provider; 0 on failure.
     */
    public static int getPureModeConst() {
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            return miveFenProvider.getPureModeConst();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
            return 0;
        }
    }

    /**
     * Registers the activity with the analytics provider. A failure is only logged, so the page
     * stays unregistered without the caller knowing. onPageCreate forwards here.
     */
    public static void addToTrack(Activity context) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.addToTrack(context);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Forwards to the Nobel provider's split with format and delim. Returns null on failure, not
     * an empty list, so callers iterating the result must check.
     */
    public static List<String> splitString(String format, String delim) {
        try {
            if (nobelSdkProvider == null) {
                nobelSdkProvider = (NobelSdkProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl")
                                                 .create().instance;
            }
            return nobelSdkProvider.split(format, delim);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Calls pageAppearDonotSkip on the analytics provider; onPageResume forwards here. It is
     * paired with onPageDisappear for the same page object.
     */
    public static void onPageAppear(Object page) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.pageAppearDonotSkip(page);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Calls pageDisAppear on the analytics provider; onPagePause forwards here.
     */
    public static void onPageDisappear(Object page) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.pageDisAppear(page);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /** A page was created: its activity joins the tracked pages. */
    public static void onPageCreate(Activity page) {
        addToTrack(page);
    }

    /** A page came to the front. */
    public static void onPageResume(Object page) {
        onPageAppear(page);
    }

    /** A page left the front. */
    public static void onPagePause(Object page) {
        onPageDisappear(page);
    }

    /** Names the shown page and its spm for the analytics session, with extra properties. */
    public static void updatePageProperties(Activity page, String pageName, String spm, Map<String, String> properties) {
        // startSessionForUt's slots are named eventId and eventName, but here they receive
        // pageName and spm. For example, ("Home", "a.b") arrives as eventId "Home" and eventName
        // "a.b".
        startSessionForUt(page, pageName, spm, properties);
    }

    /** The window is wide (tablet, unfolded foldable). */
    public static boolean isLargeScreen(Context context) {
        // Delegates to DisplayUtils with no provider and no try, so anything it throws reaches the
        // caller.
        return app.fold.util.DisplayUtils.isLargeScreen(context);
    }

    /**
     * Passes the map to the Nobel provider's addUtparam and returns whatever the provider returns.
     * Returns null on failure, so a caller that keeps only the result loses its parameters.
     */
    public static Map<String, String> addUtparam(Map<String, String> param) {
        try {
            if (nobelSdkProvider == null) {
                nobelSdkProvider = (NobelSdkProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl")
                                                 .create().instance;
            }
            return nobelSdkProvider.addUtparam(param);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Asks the young-user provider to switch to the given mode. A failure is only logged, and the
     * caller gets no signal that the switch did not complete.
     */
    public static void switchMiveFen(Context context, int mode) {
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            miveFenProvider.switchMode(context, mode);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Forwards its four arguments unchanged to the analytics provider. updatePageProperties uses
     * it with a page name and spm in the eventId and eventName positions.
     */
    public static void startSessionForUt(Activity activity, String eventId,
                                         String eventName, Map<String, String> map) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.startSessionForUt(activity, eventId, eventName, map);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Forwards the six event arguments, in the same order, to the analytics provider's
     * utCustomEvent. Failures are logged only. utSamplingCustomEvent takes the same arguments but
     * calls the sampling variant.
     */
    public static void utCustomEvent(String key, int eventId, String eventName, String strArgs,
                                     String strArgs3, Map<String, String> map) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.utCustomEvent(key, eventId, eventName, strArgs, strArgs3, map);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Asks the Nobel provider for the A/B result of the given key via hitAB. Returns null on
     * failure, so a null result can also mean the provider was unavailable.
     */
    public static String hitAbTest(String ab) {
        try {
            if (nobelSdkProvider == null) {
                nobelSdkProvider = (NobelSdkProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl")
                                                 .create().instance;
            }
            return nobelSdkProvider.hitAB(ab);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Binds tracking parameters to a view together with an index and scm extension. Unlike
     * bindAutoTracker there is no null check, so a null view or params goes straight to the
     * provider, and any exception it throws is only logged.
     */
    public static void setTrackerTagParamWithIndex(View view, String index, Map<String, String> params,
                                                   String scmExtend) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.setTrackerTagParamWithIndex(view, index, params, scmExtend);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Default scm prefix of the activity's tracker page from the analytics provider; null on
     * failure.
     */
    public static String getDefaultTrackerPageScmPre(Activity page) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            return appAnalyticsProvider.getDefaultTrackerPageScmPre(page);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Tells the analytics provider to ignore the given page object; failures are logged only.
     */
    public static void ignorePage(Object page) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.ignorePage(page);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Calls refreshExposureData on the shared analytics instance, the same one commitExposureData
     * uses.
     */
    public static void refreshExposure() {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.refreshExposureData();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Forwards all eleven arguments, in order, to the favorite provider, whose result comes back
     * through the callback. If loading or the call throws, this method logs the error and does not
     * invoke the callback itself.
     */
    public static void addOrCancelFavorite(Context activity, boolean isAddFavorite, String itemType,
                                           String contentId, String referObj, String id,
                                           String url, String title, boolean checkPlayHistory,
                                           Map<String, Object> utMap, FavoriteCallback callback) {
        try {
            if (favoriteProvider == null) {
                favoriteProvider = (FavoriteService2) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.favorite.FavoriteProviderImpl")
                                                 .create().instance;
            }
            favoriteProvider.addOrCancelFavorite(activity, isAddFavorite, itemType, contentId,
                                                 referObj, id, url, title, checkPlayHistory, utMap, callback);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.favorite.FavoriteProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Has no try/catch, unlike the forwarding methods: a failed load or cast throws to the caller,
     * and the field stays null so the next call tries again. On success it returns the instance
     * that all analytics wrappers share.
     */
    public static AppAnalyticsProvider getAppAnalyticsProvider() {
        if (appAnalyticsProvider == null) {
            appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                   .create().instance;
        }
        return appAnalyticsProvider;
    }

    /** Same as {@link #getAppAnalyticsProvider()}. */
    public static AppAnalyticsProvider getAnalyticsProvider() {
        return getAppAnalyticsProvider();
    }

    /** A custom statistics event (page, event id, three arguments and extra values). */
    public static void sendCustomEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        // Goes straight to StatsReporter.sendCustomEvent rather than through appAnalyticsProvider,
        // so it does not depend on that provider loading. trackEvent instead calls
        // StatsReporter.report with the same six arguments.
        app.core.stats.StatsReporter.sendCustomEvent(page, eventId, arg1, arg2, arg3, args);
    }

    /** Same as {@link #sendCustomEvent}. */
    public static void trackCustomEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        sendCustomEvent(page, eventId, arg1, arg2, arg3, args);
    }

    /**
     * Forwards player, uniqueKey, udl and extra to onStreamEvent of the stream-event tracker;
     * failures are logged only.
     */
    public static void sendStreamEvent(String player, String uniqueKey, String udl, Map<String, String> extra) {
        try {
            if (hiAnalyticsProvider == null) {
                hiAnalyticsProvider = (StreamEventTracker) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.HiAnalyticsProviderImpl")
                                                    .create().instance;
            }
            hiAnalyticsProvider.onStreamEvent(player, uniqueKey, udl, extra);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.HiAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Whether the young-user mode is on. Returns false on failure, so a missing provider reads as
     * the mode being off.
     */
    public static boolean isAdolescentMode(Context context) {
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            return miveFenProvider.isAdolescentMode(context);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Combines three checks with ||, in the order config, policy, device, and stops at the first
     * true. Only the policy check loads a provider, so that provider is loaded here only when the
     * remote switch is off. The context comes from DebugConfig.getAppContext(); if it is null, the
     * policy and device checks both give false and only the remote switch decides.
     */
    public static boolean isDlnaDisabled() {
        Context context = app.core.debug.api.config.DebugConfig.getAppContext();
        return isDlnaDisabledByConfig(context) || isDlnaDisabledByPolicy(context) || isDlnaDisabledByDevice(context);
    }

    /** Casting is switched off by the remote config ("player_switch" / "dlna_disabled"). */
    public static boolean isDlnaDisabledByConfig(Context context) {
        return app.core.platform.api.config.RemoteConfig.getBoolean("player_switch", "dlna_disabled", false);
    }

    /** Casting is not offered in guest (browse) mode. */
    public static boolean isDlnaDisabledByPolicy(Context context) {
        // A null context gives false without loading the provider. Otherwise isBrowseMode decides,
        // and its own failure also gives false.
        return context != null && isBrowseMode(context);
    }

    /** Casting needs Wi-Fi, which the device lacks. */
    public static boolean isDlnaDisabledByDevice(Context context) {
        // Asks the package manager for the Wi-Fi system feature. The result is true only when a
        // context exists and the feature is missing.
        return context != null
                && !context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_WIFI);
    }

    /**
     * Browse (guest) mode from the young-user provider. Returns false on failure, which also keeps
     * isDlnaDisabledByPolicy false.
     */
    public static boolean isBrowseMode(Context context) {
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            return miveFenProvider.isBrowseMode(context);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Pure mode from the young-user provider; false on failure.
     */
    public static boolean isPureMode(Context context) {
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            return miveFenProvider.isPureMode(context);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * This asks miveFenProvider, while isElderMode asks elderModeProvider. They are two
     * separate instances, so the two methods can answer from different sources.
     */
    public static boolean isElderModeInContext(Context context) {
        // Like isElderMode, it falls back to false, so both report false when neither provider can
        // be loaded.
        try {
            if (miveFenProvider == null) {
                miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                                      .create().instance;
            }
            return miveFenProvider.isElderMode(context);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Elder mode from its own provider, loaded from the ElderModeProviderImpl class. It takes no
     * context and returns false on failure.
     */
    public static boolean isElderMode() {
        try {
            if (elderModeProvider == null) {
                elderModeProvider = (ElderModeProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mode.ElderModeProviderImpl")
                                                  .create().instance;
            }
            return elderModeProvider.isElderMode();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mode.ElderModeProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /** Sizes are scaled: the large-font mode is on. */
    public static boolean isScaleEnabled() {
        return isLargeMode();
    }

    /** The scale of sizes in the large-font mode (1 while it is off or unknown). */
    public static float getScale() {
        return getScaleFactor();
    }

    /** How much the large-font mode scales text (1 while it is off or unknown). */
    public static float getScaleFactor() {
        // isLargeMode loads the provider and returns its flag, and only when that flag is true is
        // the font scale read. A scale of 1.3 is returned as is, and 0 or a negative value becomes
        // 1.0f. When large mode is off, or isLargeMode failed and returned false, the result is
        // 1.0f.
        try {
            // isLargeMode runs first and loads the provider when it can. The && stops before
            // getFontScale when the mode is off or the field is still null.
            if (isLargeMode() && largeFontModeProvider != null) {
                float scale = largeFontModeProvider.getFontScale();
                // A non-positive scale, including the 0 that getFontScale returns on failure, maps
                // to the neutral 1.0f, so sizes multiplied by it do not collapse to zero.
                return scale > 0 ? scale : 1.0f;
            }
        } catch (Throwable ex) {
            // Only exceptions from the provider's getFontScale can land here, because isLargeMode
            // catches its own.
            MiscUtils.logError(ex, MiscUtils.messageBuilder("getScaleFactor error"), "OneService");
        }
        // Reached when large mode is off, the provider is null, or getFontScale threw.
        return 1.0f;
    }

    /**
     * Large-font mode flag from the provider; false on failure. isScaleEnabled and isLargeFont
     * forward here, and getScaleFactor uses it as its gate.
     */
    public static boolean isLargeMode() {
        try {
            if (largeFontModeProvider == null) {
                largeFontModeProvider = (LargeFontModeProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl")
                                                    .create().instance;
            }
            return largeFontModeProvider.isLargeMode();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Whether the large-font provider asks for a changed layout. Returns false on failure, so
     * callers keep their default layout.
     */
    public static boolean isNeedChangeLayout() {
        try {
            if (largeFontModeProvider == null) {
                largeFontModeProvider = (LargeFontModeProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl")
                                                    .create().instance;
            }
            return largeFontModeProvider.isNeedChangeLayout();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Forwards a control click with its key, event name and args to the analytics provider;
     * failures are logged only.
     */
    public static void utControlClick(String key, String eventName, Map<String, String> args) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.utControlClick(key, eventName, args);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Calls clearIgnoreTagForExposureView, the counterpart of setExposureIgnoreView on the same
     * view.
     */
    public static void clearExposureIgnoreView(View view) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.clearIgnoreTagForExposureView(view);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Calls setIgnoreTagForExposureView on the analytics provider for the view;
     * clearExposureIgnoreView undoes it through the same provider.
     */
    public static void setExposureIgnoreView(View view) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.setIgnoreTagForExposureView(view);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Passes the push flag to the stream-event tracker, the same instance that sendStreamEvent
     * uses.
     */
    public static void setFromPush(boolean fromPush) {
        try {
            if (hiAnalyticsProvider == null) {
                hiAnalyticsProvider = (StreamEventTracker) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.HiAnalyticsProviderImpl")
                                                    .create().instance;
            }
            hiAnalyticsProvider.setFromPush(fromPush);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.HiAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Calls commitExposureData on the shared analytics instance; refreshExposure calls
     * refreshExposureData on the same one.
     */
    public static void commitExposureData() {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.commitExposureData();
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Screenshot-mode flag for the player context, from the player mode provider; false on
     * failure.
     */
    public static boolean isScreenShotMode(PlayerContext context) {
        try {
            if (playerModeProvider == null) {
                playerModeProvider = (PlayerModeProvider) ServiceLoader2.forName("com.youku.player.service_impl.PlayerModeProviderImpl")
                                                   .create().instance;
            }
            return playerModeProvider.isScreenShotMode(context);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.player.service_impl.PlayerModeProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Forwards the token, activity, handler and the four pay strings, in that order, to the pay
     * provider. If loading or the call fails, the error is only logged and this method posts
     * nothing to payHandler.
     */
    public static void doPayMtop(String token, Activity activity, Handler payHandler,
                                 String payType, String skuid, String payVersionCheck, String payPageType) {
        try {
            if (payManagerProvider == null) {
                payManagerProvider = (PayManagerProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl")
                                                   .create().instance;
            }
            payManagerProvider.doPayMtop(token, activity, payHandler, payType, skuid, payVersionCheck, payPageType);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Returns getMaldivesCKey from the params provider for the context, or null on failure.
     */
    public static String getMaldivesCKey(Context context) {
        try {
            if (axpParamsProvider == null) {
                axpParamsProvider = (AxpParamsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.player.AXPParamsProviderImpl")
                                                  .create().instance;
            }
            return axpParamsProvider.getMaldivesCKey(context);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.AXPParamsProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Returns true on failure: without the provider a play that leaves its trial window stops.
     */
    public static boolean shouldStopOnTrialEnd(Context context) {
        // Shares axpParamsProvider with getMaldivesCKey, so a load done by either serves both.
        try {
            if (axpParamsProvider == null) {
                axpParamsProvider = (AxpParamsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.player.AXPParamsProviderImpl")
                                                  .create().instance;
            }
            return axpParamsProvider.shouldStopOnTrialEnd(context);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.AXPParamsProviderImpl  Throwable: "), "OneService");
            return true;
        }
    }

    /**
     * Takes the same six arguments as utCustomEvent but calls the provider's
     * utSamplingCustomEvent.
     */
    public static void utSamplingCustomEvent(String key, int eventId, String eventName,
                                             String strArgs, String strArgs3, Map<String, String> map) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.utSamplingCustomEvent(key, eventId, eventName, strArgs, strArgs3, map);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Binds params and scmPre to the view through the analytics provider, with no null checks of
     * its own. bindAutoTracker adds those checks, and its trackerType arrives here as scmPre.
     */
    public static void setTrackerTagParam(View view, Map<String, String> params, String scmPre) {
        try {
            if (appAnalyticsProvider == null) {
                appAnalyticsProvider = (AppAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl")
                                                       .create().instance;
            }
            appAnalyticsProvider.setTrackerTagParam(view, params, scmPre);
        } catch (Throwable ex) {
            MiscUtils.logError(ex, MiscUtils.messageBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
    }

    /** Binds tracking parameters to a view for automatic exposure/click reporting; null binds nothing. */
    public static void bindAutoTracker(View view, Map<String, String> params, String trackerType) {
        // Both view and params must be non-null; otherwise nothing is bound and no provider is
        // loaded. trackerType may be null and is passed through as scmPre.
        if (view != null && params != null) {
            setTrackerTagParam(view, params, trackerType);
        }
    }

    /** Binds a template's tracking parameters to its view (as {@link #bindAutoTracker}), so the event is reported with them. */
    public static void track(View view, Map<String, String> params, String trackerType) {
        bindAutoTracker(view, params, trackerType);
    }

    /** Same as {@link #bindAutoTracker}. */
    public static void bindTracker(View view, Map<String, String> params, String trackerType) {
        bindAutoTracker(view, params, trackerType);
    }

    /** Same as {@link #bindAutoTracker}; callers pass the item's position first, the params carry the report. */
    public static void bindTracker(View view, String position, Map<String, String> params, String trackerType) {
        bindAutoTracker(view, params, trackerType);
    }

    /** Binds the click's tracking parameters to the tapped view (as {@link #bindAutoTracker}), so the click is reported with them. */
    public static void reportClick(View view, Map<String, String> params, String trackerType) {
        bindAutoTracker(view, params, trackerType);
    }
    /**
     * Has no try/catch: a failed load or cast throws to the caller, and the field stays null so
     * the next call retries. On success it returns the same instance isElderMode uses.
     */
    public static ElderModeProvider getElderModeProvider(){
    	if(elderModeProvider == null) {
    		elderModeProvider = (ElderModeProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mode.ElderModeProviderImpl").create().instance;
    	}
    	return elderModeProvider;
    }
    
    /**
     * Same pattern for the large-font provider. The returned instance is the one shared with
     * getFontScale, getIconScale, isLargeMode and isNeedChangeLayout.
     */
    public static LargeFontModeProvider getLargeFontModeProvider(){
    	if(largeFontModeProvider == null) {
    		largeFontModeProvider = (LargeFontModeProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl").create().instance;
    	}
    	return largeFontModeProvider;
    }
    
    /**
     * Same pattern for the Nobel provider, sharing its instance with splitString, addUtparam and
     * hitAbTest.
     */
    public static NobelSdkProvider getNobelSdkProvider(){
    	if(nobelSdkProvider == null) {
    		nobelSdkProvider = (NobelSdkProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl").create().instance;
    	}
    	return nobelSdkProvider;
    }

    /** Reports the event eventId of page with its args and properties to the stats. */
    public static void trackEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        // Calls StatsReporter.report, whereas sendCustomEvent calls StatsReporter.sendCustomEvent
        // with the same six arguments. No provider is involved and nothing is caught.
        app.core.stats.StatsReporter.report(page, eventId, arg1, arg2, arg3, args);
    }

    /** Cards use their compact spacing on a narrow screen. */
    public static boolean isCompactSpacing() {
        // Forwards to isNarrowScreen, so the same strict 360 dp threshold on the system display
        // applies.
        return isNarrowScreen();
    }

    /** The user asked for large fonts (the app's large-font mode). */
    public static boolean isLargeFont() {
        return isLargeMode();
    }

    /** Pages use their tablet layout (the device is a pad). */
    public static boolean isPadLayout() {
        // Uses the no-argument DeviceUtils.isPad(), unlike isPadDevice, which passes its context.
        return app.core.device.api.util.DeviceUtils.isPad();
    }

    /** The device is a pad. */
    public static boolean isPadDevice(Context context) {
        return app.core.device.api.util.DeviceUtils.isPad(context);
    }
}
