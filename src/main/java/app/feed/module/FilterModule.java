/*
 * Drives a filterable feed module: filter clicks arriving on the page event bus rebuild
 * filterParams and reload the module, and putFilterParam writes those filters into a given map
 * under "filterParam". PreloadTask, when run, loads the next page once the last visible item is at
 * the end of the content adapter. The constructor posts a ScrollListenerToggle2 that adds a
 * FeedScrollListener, and onRemove posts one that removes the same listener. Event bus
 * registration follows the lifecycle: the constructor and onAdd register, onRemove and the
 * fragment destroy notification unregister, and the removed flag stops a preload that is already
 * queued.
 */
package app.feed.module;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import anet.channel.status.NetworkStatusHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import app.common.helpers.MiscUtils;
import app.filter.loader.FilterModuleLoader;
import app.log3.Logger2;
import app.module.title.TitleModule;
import app.ui.effects.ToastBuilder;
import app.core.debug.api.config.DebugConfig;

import java.util.ArrayList;

public class FilterModule extends TitleModule {

    /**
     * One instance is reused for every preload; run reads lastVisiblePosition when it executes, so
     * the check uses the last value written before that moment, not the value when it was queued.
     */
    public final PreloadTask preloadTask;
    /**
     * Created lazily by ScrollListenerToggle2 and kept here, so the later removal passes the same
     * instance that was added.
     */
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * Current filter selection, filterType to value; it is cleared and refilled on each filter
     * click that carries a list, and read by putFilterParam.
     */
    public final JSONObject filterParams = new JSONObject();
    public long lastLoadTime;
    public String lastFilterValue;
    public String isMultiSelect;
    /** The ms codes of the first request, reused by the later pages. */
    public String cachedMsCodes;
    /** The gateway api name of the first request, reused by the later pages. */
    public String cachedApiName;
    /** Set while the module is removed, so a queued preload task does nothing. */
    private volatile boolean removed;

    /**
     * Loads more content once the last visible item reaches the end of the content adapter.
     */
    public class PreloadTask implements Runnable {

        public int lastVisiblePosition;

        @Override
        public void run() {
            // The hop to the UI thread lets run be called from any thread, while the removed,
            // loading and item count checks and loadMore itself all run on the UI thread.
            getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Logger2.logVerbose("FilterModule", MiscUtils.startBuilder("preload more,  lastVisibleItemPosition: ").append(preloadTask.lastVisiblePosition).append("; ItemCountOfContentAdapter: ").append(getContainer().getContentAdapter().getItemCount()).toString());
                    // Loads more only when the module is still added, no load is running and the last
                    // visible position is at or past the last item. For example, position 19 with 20
                    // items triggers it.
                    if (!removed && !mModuleLoader.isLoading() && lastVisiblePosition + 1 >= getContainer().getContentAdapter().getItemCount()) {
                        loadMore();
                    }

                }
            });
        }
    }

    public final void putFilterParam(JSONObject map) {
        // Every filter entry is joined into one string in the order filterParams iterates its
        // keys: each entry adds its key and value through the helper with ":" and ends with "|".
        // With no filters the loop never runs and the initial value is stored as is; a result
        // longer than one character goes through MiscUtils.substring first.
        String filterParamKey = "";

        for (Object key : filterParams.keySet()) {
            filterParamKey = MiscUtils.appendWithSeparator(filterParamKey, key.toString(), ":").append(filterParams.getString(key.toString())).append("|").toString();
        }
        if (filterParamKey.length() > 1) {
            filterParamKey = MiscUtils.substring(filterParamKey, 1, 0);
        }
        map.put("filterParam", filterParamKey);
    }

    public FilterModule(IContext pageContext, Node moduleNode) {
        super(pageContext, moduleNode);
        this.preloadTask = new PreloadTask();
        setRequestBuilder(new FeedRequestBuilder(this));
        // Posted rather than run inline, so the scroll listener is added on the UI handler's
        // thread after the constructor returns; attach false means add.
        getPageContext().getUIHandler().post(new ScrollListenerToggle2(this, false));
        registerEventBus();
    }

    @Subscribe(
            eventType = {"click_filter_v2"},
            threadMode = ThreadMode.MAIN
    )
    public void clickFilter(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FilterModule", "clickFilter: " + event);
        }

        // Without a network only a toast is shown; filters and the loader are left as they were.
        if (!NetworkStatusHelper.e()) {
            ToastBuilder toastBuilder = new ToastBuilder();
            toastBuilder.configure(DebugConfig.getContext(), "无网络，请连接网络后重试", 0);
            toastBuilder.toast.show();
        } else {
            // A click while a load is running, or before any loader exists, gets a toast and is
            // dropped, so a reload never starts on top of a running one.
            if (this.mModuleLoader != null && !this.mModuleLoader.isLoading()) {
                if (event != null) {
                    Object object = event.data;
                    // Only a list payload replaces the filters; a null event or other data still
                    // falls through to reload, which then runs with the previous filterParams.
                    if (event.data instanceof ArrayList) {
                        ArrayList items = (ArrayList) object;
                        this.filterParams.clear();
                        // An event message of "true" selects multi-select mode; the same flag
                        // becomes the loader's filterEnabled after the loop, a cast that relies on
                        // initLoader having installed a FilterModuleLoader.
                        boolean isMulti = "true".equals(event.message);

                        for (int i = 0; i < items.size(); i++) {
                            // Each element must be a BasicItemValue or null; any other type fails
                            // this cast.
                            BasicItemValue basicItemValue = (BasicItemValue) items.get(i);
                            if (basicItemValue != null && basicItemValue.getData() != null) {
                                String filterType = basicItemValue.getData().getString("filterType");
                                String value = basicItemValue.getData().getString("value");
                                // In multi-select mode only filterType "type", ignoring case, is
                                // kept; otherwise any entry with non-empty filterType and value is
                                // kept. Example: items type=1 and area=2 give {type:1} in multi
                                // mode and {type:1, area:2} otherwise; a repeated filterType keeps
                                // the later value.
                                if ((!isMulti || "type".equalsIgnoreCase(filterType)) && !TextUtils.isEmpty(filterType) && !TextUtils.isEmpty(value)) {
                                    this.filterParams.put(filterType, value);
                                }
                            }
                        }
                        ((FilterModuleLoader) this.mModuleLoader).filterEnabled = isMulti;
                    }
                }

                this.reload();
            } else {
                ToastBuilder toastBuilder = new ToastBuilder();
                toastBuilder.configure(DebugConfig.getContext(), "正在刷新，请稍后重试", 0);
                toastBuilder.toast.show();
            }

        }
    }

    /**
     * The isRegistered guard means the calls from the constructor and later from onAdd register
     * this module only once.
     */
    public final void registerEventBus() {
        if (getPageContext() != null && getPageContext().getEventBus() != null && !getPageContext().getEventBus().isRegistered(this)) {
            getPageContext().getEventBus().register(this);
        }

    }

    public final void unregisterEventBus() {
        if (getPageContext() != null && getPageContext().getEventBus() != null && getPageContext().getEventBus().isRegistered(this)) {
            getPageContext().getEventBus().unregister(this);
        }

    }

    @Override
    public void initLoader() {
        this.mModuleLoader = new FilterModuleLoader(this);
    }

    /**
     * Reverses onRemove: clears removed so preloading can run again, and registers for filter
     * clicks again.
     */
    @Override
    public void onAdd() {
        super.onAdd();
        this.removed = false;
        this.registerEventBus();
    }

    @Subscribe(
            eventType = {"kubus://fragment/notification/on_fragment_destroy"},
            threadMode = ThreadMode.MAIN
    )
    public void onFragmentDestroy(Event event) {
        // Unregisters when the fragment is destroyed even if onRemove never ran; a later onAdd
        // registers again.
        this.unregisterEventBus();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Set before the listener removal is posted, so a PreloadTask already queued on the UI
        // thread sees it and skips loadMore.
        this.removed = true;
        getPageContext().getUIHandler().post(new ScrollListenerToggle2(this, true));
        this.unregisterEventBus();
    }

}
