/*
 * Renders one card as a weex page inside a FrameLayout. creatView must run first: it builds the
 * container and keeps the config and the host's handler. bindData then creates the WeexView on
 * demand and either starts a full render of the configured url or refreshes the running instance.
 * The loading flag marks a render or refresh in flight until onRenderSuccess, onRefreshSuccess or
 * onException; meanwhile data is parked in pendingData and events to the page are dropped. Page
 * events from the event bus and attach and scroll callbacks become weex events or holder messages.
 */
package weex.render;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.stats.StatsReporter;
import app.layer.view.RecyclerBinder;
import app.prefetch.nav.PrefetchNavPreprocessor;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import c.a.j.d.b.a_2;
import c.i0.o0.b_2;
import c.i0.o0.j_2;

import com.alibaba.kaleidoscope.dto.KaleidoscopeConfigDTO;
import com.alibaba.kaleidoscope.dto.KaleidoscopeError;
import com.taobao.tao.log.TLog;
import com.taobao.weex.WXSDKEngine;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.OneRecyclerView;
import com.youku.arch.v2.weex.WeexConfig;
import com.youku.arch.v2.weex.WeexRenderError;
import com.youku.arch.v2.weex.WeexView;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.weex.WeexInitChecker;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class WeexRenderer<D extends String, C extends WeexConfig> extends a_2 implements b_2 {

    /**
     * Created lazily by bindData, then destroyed and nulled on exception, fragment destroy or a
     * missing url; the next bindData builds a new one.
     */
    public WeexView weexView;
    /**
     * The view handed to the host. weexView is placed in it only after a render succeeds, and the
     * scroll listener finds this card by comparing against it.
     */
    public FrameLayout container;
    /**
     * Passed unchanged to every full render.
     */
    public HashMap<String, Object> renderParams = new HashMap<>();
    public IContext pageContext;
    /**
     * True while a render or refresh is in flight: set right after render or refresh is called,
     * and cleared by onRenderSuccess or onException.
     */
    public AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Set when non-prefetch data arrives during loading; onRenderSuccess clears it and replays
     * pendingData as a refresh.
     */
    public AtomicBoolean hasPendingData = new AtomicBoolean(false);
    /**
     * Set on each render or refresh success and cleared whenever the view is destroyed
     * (onException, fragment destroy, missing url). bindData refreshes in place only when the
     * configured url equals this value.
     */
    public String loadedUrl;
    /**
     * Only the newest data is kept, because each bindData during loading overwrites it.
     */
    public D pendingData;
    /**
     * Taken from the host container in creatView and given to each new WeexView.
     */
    public Handler handler;

    // requests a new layout when a single-child chain inside the weex view measured almost no height
    public Runnable layoutChecker = new Runnable() {
        @Override
        public void run() {
            boolean needGo = false;
            ViewGroup view = weexView;
            if (view != null) {
                // Walks down while each level has exactly one child, stopping at a level with no
                // children or several, or at a non-ViewGroup child; a level's height is checked
                // only when it has one child. Example: weexView 300 px high holding one
                // FrameLayout that has one child and measured 0 sets needGo on the second level.
                while (view.getChildCount() == 1) {
                    if (view.getMeasuredHeight() < 5) {
                        needGo = true;
                        break;
                    }
                    View child = view.getChildAt(0);
                    if (child instanceof ViewGroup) {
                        view = ((ViewGroup) child);
                    } else {
                        break;
                    }
                }
            }

            if (needGo) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag("weexview","view 高度为0，重新刷新一次 go");
                }
                if (weexView != null) {
                    weexView.requestLayout();
                }
            }
        }
    };

    /**
     * Added to weexView in bindData. Attach and detach fire viewActivate with state true or false
     * and zero exposure, and add or remove scrollListener on the page's OneRecyclerView, so
     * exposure is tracked only while the weex view is in the window.
     */
    public View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (weexView != null) {
                HashMap<String, Object> args = new HashMap<>();
                args.put("state", true);
                args.put("exposeFrom", 0);
                args.put("exposeTo", 0);
                fireEvent("viewActivate", args);
                if (pageContext.getFragment().getRecyclerView() instanceof OneRecyclerView) {
                    ((OneRecyclerView) pageContext.getFragment().getRecyclerView()).addVisibleItemScrollListener(scrollListener);
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (weexView != null) {
                HashMap<String, Object> args = new HashMap<>();
                args.put("state", false);
                args.put("exposeFrom", 0);
                args.put("exposeTo", 0);
                fireEvent("viewActivate", args);
                if (pageContext.getFragment().getRecyclerView() instanceof OneRecyclerView) {
                    ((OneRecyclerView) pageContext.getFragment().getRecyclerView()).removeVisibleItemScrollListener(scrollListener);
                }
            }
        }
    };

    /**
     * For the visible range, finds the item whose view is this card's container. It sends that
     * item an exposeChange message with the visible share of its height, plus a scroll message
     * with dx and dy. Nothing is sent while the fragment is missing or not visible.
     */
    public OneRecyclerView.OnVisibleItemScrollListener scrollListener = new OneRecyclerView.OnVisibleItemScrollListener() {
        @Override
        public void onScroll(RecyclerView recyclerView, int dx, int dy, int firstVisibleItemPosition, int lastVisibleItemPosition) {
            if (pageContext.getFragment() == null || !pageContext.getFragment().isFragmentVisible()) {
                return;
            }
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                RecyclerBinder recyclerBinder = pageContext.getFragment().getRecycleViewSettings();
                if (recyclerBinder == null ||
                        recyclerBinder.layoutManager == null) {
                    continue;
                }
                View child = recyclerBinder.layoutManager.findViewByPosition(i);
                if (child == container) {
                    HashMap<String, Object> args = new HashMap<>();
                    // per is the shared static ViewUtils.visiblePercent array itself, so this
                    // reset also clears it; a hidden, null or not locally visible child is
                    // reported as 0 to 0.
                    int[] per = ViewUtils.visiblePercent;
                    per[0] = 0;
                    per[1] = 0;
                    if (recyclerView != null && child != null && child.getVisibility() == View.VISIBLE) {
                        recyclerView.getHitRect(ViewUtils.hitRect);
                        child.getGlobalVisibleRect(ViewUtils.globalVisibleRect);
                        if (child.getLocalVisibleRect(ViewUtils.localVisibleRect)) {
                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("ZalnoRix.UIUtils", "View.getHeight() "+child.getHeight()+" topG "+ViewUtils.globalVisibleRect.top+" bottomG "+ ViewUtils.globalVisibleRect.bottom+ " topL "+ViewUtils.localVisibleRect.top + " bottomL " + ViewUtils.localVisibleRect.bottom);
                            }
                            // Percent of the child's height, truncated by integer division.
                            // Example: with height 400 and local visible rect 100..400, top 100
                            // gives 100*100/400 = 25, and bottom 400 is not below the height, so
                            // the result is 25 to 100; rect 0..300 gives 0 to 75.
                            if (ViewUtils.localVisibleRect.bottom - ViewUtils.localVisibleRect.top == child.getHeight()) {
                                ViewUtils.visiblePercent[0] = 0;
                                ViewUtils.visiblePercent[1] = 100;
                            } else {
                                if (ViewUtils.localVisibleRect.top > 0) {
                                    ViewUtils.visiblePercent[0] = ViewUtils.localVisibleRect.top * 100 / child.getHeight();
                                } else {
                                    ViewUtils.visiblePercent[0] = 0;
                                }
                                if (ViewUtils.localVisibleRect.bottom < child.getHeight()) {
                                    ViewUtils.visiblePercent[1] = ViewUtils.localVisibleRect.bottom * 100 / child.getHeight();
                                } else {
                                    ViewUtils.visiblePercent[1] = 100;
                                }
                            }
                        }
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("ZalnoRix.UIUtils", "getViewVisiablePercent "+ViewUtils.visiblePercent[0]+" - "+ ViewUtils.visiblePercent[1]);
                        }
                        per = ViewUtils.visiblePercent;
                    }

                    args.put("exposeFrom", per[0]);
                    args.put("exposeTo", per[1]);
                    // child is the container, so this is the card's own holder.
                    VBaseHolder holder = (VBaseHolder) pageContext.getFragment().getRecyclerView().getChildViewHolder(child);
                    holder.onMessage("exposeChange", args);

                    HashMap<String, Object> argsScroll = new HashMap<>();
                    argsScroll.put("dx", dx);
                    argsScroll.put("dy", dy);
                    holder = (VBaseHolder) pageContext.getFragment().getRecyclerView().getChildViewHolder(child);
                    holder.onMessage("kubus://fragment/notification/on_fragment_recyclerview_scroll", argsScroll);
                }
            }
        }

    };

    public WeexRenderer(IContext context) {
        this.pageContext = context;
        this.pageContext.getEventBus().register(this);
    }

    /**
     * Runs before each full render, not before a refresh. Exceptions are logged and rethrown in
     * debug builds; in other builds they are swallowed, so the render still goes ahead.
     */
    public final void prefetch(String data) {
        try {
            PrefetchNavPreprocessor.prefetchFromUrl(((WeexConfig) kaleidoscopeConfigDTO).weexUrl, null, data);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("weexview","mtop prefetch Exception: " + (e == null ? "null" : e.toString()));
            }
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }


    /**
     * Must run before bindData, which reads kaleidoscopeConfigDTO and handler set here. The
     * minimum height of 1 keeps the empty container from measuring zero until weex content is
     * added.
     */
    @Override
    public View creatView(Context context, KaleidoscopeConfigDTO dto, ViewGroup containerView) {
        WeexConfig config = (WeexConfig) dto;
        container = new FrameLayout(context);
        container.setMinimumHeight(1);
        handler = containerView.getHandler();
        kaleidoscopeConfigDTO = config;
        return container;
    }

    @Override
    public void bindData(Context context, Object dataObject) {
        D data = ((D) dataObject);

        // Data whose text contains "is_cache_weex" counts as prefetch data; debug builds throw on
        // null data here.
        boolean isPrefetch = data != null && String.valueOf(data).contains("is_cache_weex");
        TLog.loge("weex_debug", " bindData start is_cache_weex:" + isPrefetch);
        Log.e("weex_log", " bindData start is_cache_weex:" + isPrefetch);
        if (DebugConfig.isDebug()) {
            Objects.requireNonNull(data);
        }

        // While a render or refresh is in flight, nothing new starts: non-null, non-prefetch data
        // is parked for onRenderSuccess, and prefetch or null data is dropped.
        if (loading.get()){
            if (data != null && !isPrefetch) {
                TLog.loge("weex_debug", " bindData isLoading save data is_cache_weex:" + isPrefetch);
                Log.e("weex_log", " bindData isLoading return  save data is_cache_weex:" + isPrefetch);
                hasPendingData.set(true);
                pendingData = data;
            }
            TLog.loge("weex_debug", " bindData isLoading return .... is_cache_weex:" + isPrefetch);
            Log.e("weex_log", " bindData isLoading return .... is_cache_weex:" + isPrefetch);
            return;
        }

        if (weexView == null) {
            weexView = new WeexView(context);
            weexView.setRenderListener(this);
            weexView.setHandler(handler);
            weexView.addOnAttachStateChangeListener(attachListener);
        }

        // Example: the first bind of url U renders and sets loading. A second bind before success
        // is parked. onRenderSuccess sets loadedUrl to U and refreshes with the parked data, and
        // any bind after that finds U equal to loadedUrl and refreshes.
        String loadUrl = ((WeexConfig) kaleidoscopeConfigDTO).weexUrl;
        if (loadUrl != null) {
            // Same url as the last successful render or refresh: the running instance is refreshed.
            // Otherwise a full render runs, possibly deferred until the engine is initialized.
            if (TextUtils.equals(loadUrl, loadedUrl)) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("weexview","refreshInstance " + loadedUrl);
                }
                TLog.loge("weex_debug", " refreshInstance: " + loadedUrl + " is_cache_weex:" + isPrefetch);
                Log.e("weex_log", " refreshInstance: " + loadedUrl + " is_cache_weex:" + isPrefetch);
                weexView.refresh(data);
                loading.set(true);
            } else {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("weexview","loadUrl " + ((WeexConfig) kaleidoscopeConfigDTO).weexUrl);
                }
                TLog.loge("weex_debug", "loadUrl: " + ((WeexConfig) kaleidoscopeConfigDTO).weexUrl + " is_cache_weex:" + isPrefetch);
                Log.e("weex_log", "loadUrl: " + ((WeexConfig) kaleidoscopeConfigDTO).weexUrl + " is_cache_weex:" + isPrefetch);
                // Engine ready: prefetch, then render and mark loading. Otherwise a
                // WeexInitCallback runs the same steps later, and loading stays false until then.
                if (WXSDKEngine.isInitialized()) {
                    TLog.loge("weex_debug", "tryMtopPrefetch WXSDKEngine.isInitialized ");
                    Log.e("weex_log", "tryMtopPrefetch WXSDKEngine.isInitialized ");
                    prefetch(data);
                    weexView.render(((WeexConfig) kaleidoscopeConfigDTO).weexUrl, renderParams, data);
                    loading.set(true);
                } else {
                    WeexInitCallback callBack = new WeexInitCallback(this, data);
                    WeexInitChecker.instance.register(callBack);
                }
            }
        } else {
            // No url is configured: failure is reported with code 4 and the view is torn down, so
            // a later bind starts fresh.
            TLog.loge("weex_debug", "onLoadListener.onRenderFailed.....");
            Log.e("weex_log", "onLoadListener.onRenderFailed.....");
            onLoadListener.onRenderFailed(this, weexView, new KaleidoscopeError(4,null));
            if (weexView != null) {
                weexView.destroy();
                weexView = null;
            }
            loadedUrl = null;
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Unregisters, drops any scheduled layout check and destroys the view; clearing loadedUrl
        // makes the next bindData do a full render.
        pageContext.getEventBus().unregister(this);
        if (pageContext != null && pageContext.getUIHandler() != null) {
            pageContext.getUIHandler().removeCallbacks(layoutChecker);
        }
        if (weexView != null) {
            weexView.destroy();
            weexView = null;
        }
        loadedUrl = null;
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint")
    public void onPageVisableChanged(Event event) {
        // Changes the event's own data map in place: state is copied from isVisibleToUser, and the
        // same map is sent both as pageActivate and under the original event type.
        Map map = (Map) event.data;
        map.put("state", map.get("isVisibleToUser"));
        fireEvent("pageActivate", map);
        fireEvent(event.type, map);
    }

    @Override
    public void fireEvent(String event, Map params) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("weexview",event);
        }
        // Events are dropped, not queued, while no view exists or a render or refresh is in
        // flight.
        if (weexView != null && !loading.get()) {
            j_2 instance = weexView.instance;
            if (instance != null) {
                instance.d("_root", event, params, null);
            }
        }
    }

    @Override
    public void onRenderSuccess(j_2 instance, int width, int height) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("weexview","onRenderSuccess " + width + " " + height);
        }
        TLog.loge("weex_debug", "onRenderSuccess " + instance + " " +  width + " " + height);
        Log.e("weex_log", "onRenderSuccess " + instance + " " +  width + " " + height);
        // loading is cleared before the pageActivate below, because fireEvent drops events while
        // loading.
        loading.set(false);
        loadedUrl = ((WeexConfig) kaleidoscopeConfigDTO).weexUrl;
        onLoadListener.onRenderSuccess(this, weexView, width, height);
        String requestUrl = weexView.getmRequestUrl();
        HashMap<String, String> successArgs = new HashMap<>();
        successArgs.put("eventType", "rendersuccess");
        StatsReporter.sendCustomEvent("WeexRenderPlugin", 19999, requestUrl, "", "", successArgs);
        // removeAllViews also detaches weexView if it is already in the container, as on a refresh
        // success, so addView does not fail on a view that already has a parent.
        container.removeAllViews();
        container.addView(weexView);
        HashMap<String, Object> pageActivateMap = new HashMap<>();
        pageActivateMap.put("state", true);
        fireEvent("pageActivate", pageActivateMap);
        // The layout check runs 1000 ms after the latest success; any check still scheduled from
        // an earlier success is removed first.
        if (pageContext != null && pageContext.getUIHandler() != null) {
            Handler uiHandler = pageContext.getUIHandler();
            uiHandler.removeCallbacks(layoutChecker);
            uiHandler.postDelayed(layoutChecker,1000);
        }
        // Parked data is sent as a refresh and loading is set again, so the next success arrives
        // through onRefreshSuccess.
        if (hasPendingData.get()) {
            TLog.loge("weex_debug", "onRenderSuccess  call refreshInstance" + instance + " " + width + " " + height);
            Log.e("weex_log", "onRenderSuccess  call refreshInstance" + instance + " " + width + " " + height);
            hasPendingData.set(false);
            weexView.refresh(pendingData);
            loading.set(true);
        }
    }

    @Override
    public void onViewCreated(j_2 instance, View view) {
        TLog.loge("weex_debug", "onViewCreated " + instance + " " + view);
        Log.e("weex_log", "onViewCreated " + instance + " " + view);
        onLoadListener.onRenderStart(this, view);
    }

    @Override
    public void onException(j_2 instance, String errCode, String msg) {
         if (DebugConfig.isDebug()) {
            Logger2.logVerbose("weexview","onException");
         }
        TLog.loge("weex_debug", "onException: " + instance + " " + errCode + " " + msg);
        Log.e("weex_log", "onException: " + instance + " " + errCode + " " + msg);
        // Clears all in-flight and pending state, reports code 5 with the weex error code and
        // message, and destroys the view, so the next bindData builds a new view and renders in
        // full.
        loading.set(false);
        hasPendingData.set(false);
        pendingData = null;
        loadedUrl = null;
        onLoadListener.onRenderFailed(this, weexView, new KaleidoscopeError(5,new WeexRenderError(errCode,msg)));
        String requestUrl = weexView.getmRequestUrl();
        HashMap<String, String> exceptionArgs = new HashMap<>();
        exceptionArgs.put("eventType", "renderexception");
        exceptionArgs.put("errorCode", errCode);
        exceptionArgs.put("msg", msg);
        StatsReporter.sendCustomEvent("WeexRenderPlugin", 19999, requestUrl, "", "", exceptionArgs);
        TLog.loge("AlarmUtil", "AlarmUtil alarm  bizType:arch_weexview_exception errorCode:1114 errorMsg:" + msg + " errorCode:" + errCode);
        if (weexView != null) {
            weexView.destroy();
            weexView = null;
        }
    }

    @Override
    public void onRefreshSuccess(j_2 instance, int width, int height) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("weexview","onRefreshSuccess " + width + " " + height);
        }
        TLog.loge("weex_debug", "onRefreshSuccess: " + instance + " " + width + " " + height);
        Log.e("weex_log", "onRefreshSuccess: " + instance + " " + width + " " + height);
        // Sets loadedUrl and then reruns all of onRenderSuccess: the container swap, pageActivate,
        // the layout check and any pending refresh.
        loadedUrl = ((WeexConfig) kaleidoscopeConfigDTO).weexUrl;
        onRenderSuccess(instance, width, height);
    }

}
