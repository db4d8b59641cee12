/*
 * Reads the home idle-task settings and builds the lists a PageIdleContext uses. Settings come
 * from the home_idle_task remote config through HomeUtils, with results kept in the shared
 * idleTaskConfigCache map. The on/off flag and both scroll lists are computed on first use and
 * then kept in static fields for the rest of the process. removeScrollBlackList takes a set such
 * as the one buildScrollWhiteList returns and strips the configured names from it.
 */
package app.home.support;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import weex.render.WeexRenderer;
import app.home.util.HomeUtils;
import app.feed.module.FilterModule;
import app.module.title.TitleModule;
import app.core.page.idle.PageIdleContext;
import app.core.common.api.account.LoginHelper;

import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.view.OneRecyclerView;
import com.youku.onefeed.support.FeedListPlayControlDelegate;
import com.youku.page.idle.PageIdleHelper;
import com.youku.resource.utils.WoodpeckerLocalConfigCenter;
import com.youku.v2.page.PreLoadMoreRecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HomeIdleTaskHelper extends HomePlaceholder {
    /**
     * A local override read once at class load: "open" or "close" forces the switch, and any other
     * value defers to the remote config.
     */
    public static final String checkedIdleTaskVal = WoodpeckerLocalConfigCenter.getCheckedVal("home_idle_task");

    /**
     * Null until isIdleTaskEnabled first runs; after that the answer stays fixed for the process.
     */
    public static Boolean idleTaskEnabledCache = null;

    /**
     * Shared cache for every home_idle_task read; getHandlerTimeout locks on it.
     */
    public final static Map<String,Object> idleTaskConfigCache = new HashMap<>(10);

    /**
     * Parsed on the first buildScrollWhiteList call and never parsed again, so later config
     * updates do not change it.
     */
    public static String[] scrollWhiteList = null;

    public static String[] scrollBlackList = null;

    /**
     * 往 PageIdleContext 中添加 handler 黑名单
     */
    public static void addHandlerBlackList(PageIdleContext pageIdleContext){
        // Adds the comma-separated handler_black_list entries as written, without trimming, so "a,
        // b" adds "a" and " b" with a leading space.
        if (pageIdleContext == null) {
            return;
        }
        String handlerBlackList = getIdleStringConfig("handler_black_list");
        if (TextUtils.isEmpty(handlerBlackList)) {
            return;
        }
        String[] split = handlerBlackList.split(",");
        for (int i = 0; i < split.length; i++) {
            pageIdleContext.handlerBlackList.add(split[i]);
        }
    }

    /**
     * 获取空闲任务中的 Orange 配置
     */
    public static int getIdleIntConfig(String param,int defaultResult){
        // Delegates to HomeUtils with this namespace and the shared cache.
        return HomeUtils.getCachedOrangeInt(idleTaskConfigCache, "home_idle_task", param, defaultResult);
    }

    /**
     * 构建 PageIdleContext 的滚动例外名单
     */
    public static Set<String> buildScrollWhiteList() {
        // The set starts with a fixed list of class names, given as class literals where the class
        // is imported and as strings otherwise; names from scroll_white_list are added after them.
        Set<String> whiteSet = new HashSet<>(50);
        whiteSet.add(PreLoadMoreRecyclerView.class.getName());
        whiteSet.add(BaseFragment.class.getName());
        whiteSet.add(PageIdleHelper.class.getName());
        whiteSet.add(OneRecyclerView.class.getName());
        whiteSet.add(FeedListPlayControlDelegate.class.getName());
        whiteSet.add("com.youku.android.ykadsdk.exposure.ExposureManager");
        whiteSet.add("com.youku.onefeed.support.FeedAdDelegate");
        whiteSet.add("com.youku.support.player.PlayVideoDelegate");
        whiteSet.add("com.alibaba.vase.v2.petals.textlink.single.presenter.CommonTextLinkSinglePresenter");
        whiteSet.add("com.youku.aibehavior.BehaviorImpl");
        whiteSet.add("app.preload.PreloadManager");
        whiteSet.add(TitleModule.class.getName());

        MiscUtils.addAll(whiteSet,
                "com.youku.evnelor.watcher.AttachViewStatusWatcher$OnScrollListener",
                "com.youku.android.feedbooststrategy.preplay.helper.RecycleViewJudgeHelper$ScrollHelper",
                "com.youku.onefeed.support.FeedMultiPlayerViewArchorDelegate",
                "com.youku.shortvideo.landingpage.delegate.TopBarImmersiveDelegate");

        whiteSet.add("com.youku.node.delegate.HomeTabPageTurboDelegate");
        whiteSet.add("com.youku.basic.delegate.VideoInfoBoostDelegate");
        whiteSet.add("com.alibaba.vase.v2.petals.multitabfeed.presenter.StaggeredFeedMultiTabHeaderPresenter");
        whiteSet.add("com.youku.node.delegate.HomeTabPageHolderStateDelegate");
        whiteSet.add("com.youku.support.player.PlayVideoDelegate");
        whiteSet.add("com.youku.vase.thrid.petals.live.support.LiveFeedListPlayControlDelegate");
        whiteSet.add("com.alibaba.vase.v2.petals.zalmerex.filmlist.presenter.ZalmeRexFilmListV2Presenter");
        whiteSet.add(WeexRenderer.class.getName());
        whiteSet.add("com.alibaba.vase.v2.petals.shopwindow.presenter.ShopWindow169Presenter");
        whiteSet.add("com.alibaba.vase.v2.petals.shopwindow.presenter.ShopWindowPresenter");
        whiteSet.add("com.alibaba.vase.v2.petals.filter.presenter.FilterPresenterV2");
        whiteSet.add(FilterModule.class.getName());
        whiteSet.add("com.youku.noveladsdk.base.expose.ExposeWrapper");
        whiteSet.add("com.youku.ykadbiz.banner_video_card.BannerVideoCardAdDelegate");

        // An empty or missing scroll_white_list caches an empty array, so the config is not read
        // again in that case either.
        if (scrollWhiteList == null) {
            String scroll = getIdleStringConfig("scroll_white_list");
            if (TextUtils.isEmpty(scroll)) {
                scrollWhiteList = new String[0];
            } else {
                scrollWhiteList = scroll.split(",");
                if (scrollWhiteList == null) {
                    scrollWhiteList = new String[0];
                }
            }
        }

        for (String className : scrollWhiteList) {
            whiteSet.add(className);
        }

        return whiteSet;
    }

    /**
     * 获取空闲任务中的 Orange 配置
     */
    public static String getIdleStringConfig(String param){
        // Same cached lookup as getIdleIntConfig, with null as the default.
        return HomeUtils.getCachedOrangeString(idleTaskConfigCache, "home_idle_task", param, null);
    }

    /**
     * 获取 handler 超时时间
     */
    public static long getHandlerTimeout() {
        long timeout;
        // The lock ensures the first caller loads the preference and stores it once, and later
        // callers read the cached entry.
        synchronized (idleTaskConfigCache) {
            if (!idleTaskConfigCache.containsKey("handler_timeout")) {
                long defaultTimeout = 10000;
                // Reads the value saved by HomeIdleTaskConfigListener, or 10000 ms if it was never
                // saved.
                timeout = LoginHelper.getPreferenceLong("home_idle_task", "handler_timeout", defaultTimeout);

                idleTaskConfigCache.put("handler_timeout", timeout);
            } else {
                // A cached entry may be a Number or a numeric String; anything else, or a String
                // that fails to parse, falls back to 10000.
                Object timeoutObj = idleTaskConfigCache.get("handler_timeout");
                if (timeoutObj instanceof Number) {
                    timeout = ((Number) timeoutObj).longValue();
                } else if (timeoutObj instanceof String) {
                    try {
                        timeout = Long.parseLong((String) timeoutObj);
                    } catch (Exception e) {
                        timeout = 10000;
                    }
                } else {
                    timeout = 10000;
                }
            }
        }

        // Zero or negative values, including the 0 the listener stores for a bad value, become
        // 10000 ms.
        if (timeout < 1) {
            timeout = 10000;
        }

        return timeout;
    }

    /**
     * 判断首页空闲任务开关是否打开
     */
    public static boolean isIdleTaskEnabled(){
        // Without an override, the remote enable_idle_task must be exactly 1; the -1 default means
        // a missing key leaves the feature off.
        if(idleTaskEnabledCache == null) {
            if ("open".equals(checkedIdleTaskVal)) {
                idleTaskEnabledCache = true;
            } else if ("close".equals(checkedIdleTaskVal)) {
                idleTaskEnabledCache = false;
            } else {
                idleTaskEnabledCache = getIdleIntConfig("enable_idle_task", -1) == 1;
            }
        }
        return idleTaskEnabledCache;
    }

    public static void removeScrollBlackList(Set<String> whiteSet ) {
        // Parsed once, like the white list. Names not present in whiteSet are ignored, and
        // whiteSet must accept removal.
        if (scrollBlackList == null) {
            String scroll = getIdleStringConfig("scroll_black_list");
            if (TextUtils.isEmpty(scroll)) {
                scrollBlackList = new String[0];
            } else {
                scrollBlackList = scroll.split(",");
                if (scrollBlackList == null) {
                    scrollBlackList = new String[0];
                }
            }
        }

        for (String className : scrollBlackList) {
            whiteSet.remove(className);
        }
    }
}
