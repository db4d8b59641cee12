/*
 * Extends the title module for a half-screen feed that pages in both directions. It reads paging
 * hints from the property's data, installs a PagingLoader, and supplies the earlier page's session
 * and biz context whenever that loader is fetching backward. The title is handled only when no
 * earlier page exists, and that decision is cached in titleStatus and posted when requested. Other
 * components drive the loader's loading state through onMessage.
 */
package app.feed.multitab2;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.debug.DebugFlags;
import app.module.title.TitleModule;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

public class HalfScreenModule extends TitleModule {

    /**
     * Set by initLoader. onMessage uses it without a null check, so initLoader must run before any
     * messages arrive.
     */
    public PagingLoader loader;

    public HalfScreenModule(IContext context, Node node) {
        super(context, node);
    }


    /**
     * Returns null when the property, its data or the key is missing.
     */
    public Object getRequestParam(String key) {
        if (getProperty() != null) {
            JSONObject data = getProperty().getData();
            if (data != null && data.containsKey(key)) {
                return data.get(key);
            }
        }

        return null;
    }


    /**
     * Null until decided. False when an earlier page exists, true once the title has been handled.
     */
    public Boolean titleStatus;

    @Override
    public void handleTitleComponent() {
        // Decided only once. Example: with no preMore and extend.series.pageNo 3, the status
        // becomes false and the title is skipped; with pageNo 1 it becomes true and the base
        // handling runs.
        if (titleStatus == null) {
            boolean hasPreMore = hasPreMore();
            if (hasPreMore) {
                titleStatus = false;
                return;
            } else {
                Object extend = getRequestParam("extend");
                boolean hasPreTitle = false;
                if (extend instanceof JSONObject) {
                    JSONObject jsonObject = ((JSONObject) extend).getJSONObject("series");
                    if (jsonObject != null && jsonObject.containsKey("pageNo")) {
                        int pageNo = jsonObject.getIntValue("pageNo");
                        hasPreTitle = pageNo > 1;
                    }
                }
                if (hasPreTitle) {
                    titleStatus = false;
                    return;
                }
            }
        }

        if (titleStatus == null) {
            titleStatus = true;
            super.handleTitleComponent();
        }
    }


    @Override
    public boolean hasNext() {
        return super.hasNext();
    }

    @Override
    public String getBizContext() {
        String bizContext = super.getBizContext();
        // When the loader's current page is its backward page, a non-empty preBizContext replaces
        // the base value.
        if (loader != null && loader.preLoadingPage == loader.mLoadingPage) {
            Object preBizContext = getRequestParam("preBizContext");
            String ctx = preBizContext != null ? String.valueOf(preBizContext) : null;
            if (!TextUtils.isEmpty(ctx)) {
                return ctx;
            }
        }
        return bizContext;
    }

    @Override
    public void initLoader() {
        // One instance serves as both the base loader and loader.
        this.mModuleLoader = loader = new PagingLoader(this);
    }

    @Override
    public String getSession() {
        String session = getProperty().session;
        // Same backward rule as getBizContext, using preSession.
        if (loader != null && loader.preLoadingPage == loader.mLoadingPage) {
            Object preSession = getRequestParam("preSession");
            String ses = preSession != null ? String.valueOf(preSession) : null;
            if (!TextUtils.isEmpty(ses)) {
                return ses;
            }
        }
        return session;
    }

    @Override
    public boolean loadMore() {
        return super.loadMore();
    }

    @Override
    public void adjustRequestParams(JSONObject source) {
        source.put("feedAppendMode", "tail");
        source.remove("videoinfo");
    }

    @Override
    public void addNodeKey(JSONObject request) {
        super.addNodeKey(request);
        // Adds a non-empty nodeKey from the page bundle after the base keys.
        String nodeKeyValue = getPageContext().getBundle().getString("nodeKey");
        if (!TextUtils.isEmpty(nodeKeyValue)) {
            request.put("nodeKey", nodeKeyValue);
        }
    }

    @Override
    public boolean onMessage(String name, Map<String, Object> data) {
        // setLoadingState maps isLoading to 1 or 0. The message counts as handled even when the
        // value is not a Boolean.
        if ("setLoadingState".equals(name)) {
            Object obj = data.get("isLoading");
            if (obj instanceof Boolean) {
                loader.mLoadingSate = ((Boolean) obj) ? 1 : 0;
            }
            return true;
        } else if ("requestLoadingState".equals(name)) {
            return loader.isLoading();
        }
        return super.onMessage(name, data);
    }

    /**
     * Lets PagingLoader run the base title handling without the titleStatus gate.
     */
    public void handleTitleComponentBase() {
        super.handleTitleComponent();
    }


    /**
     * Example: pageNo 3 sets nextLoadingPage to 4, preLoadingPage to 2 and mLoadingPage to 4. With
     * pageNo 1 or no loader, nothing changes and the method returns false.
     */
    public boolean pageLoadSuccessInitPageNo(int pageNo) {
        if (loader != null && pageNo > 1) {
            loader.pageNo = pageNo;
            loader.nextLoadingPage = pageNo + 1;
            loader.preLoadingPage = loader.pageNo - 1;
            loader.mLoadingPage = loader.nextLoadingPage;
            return true;
        }
        return false;
    }


    public boolean hasPreMore() {
        Object preMore = getRequestParam("preMore");
        if (DebugFlags.DEBUG_LOG) {
            MiscUtils.logDebug("hasPreMore preMore = ", preMore);
        }
        // Only a Boolean true or the exact string true counts.
        if (preMore != null) {
            if (preMore instanceof Boolean) {
                return (boolean) preMore;
            } else if (preMore instanceof String) {
                return "true".equals(preMore);
            }
        }
        return false;
    }


    @Subscribe(eventType = "kubus://halfscreen/get_title_status", threadMode = ThreadMode.MAIN)
    public void sendTitleStatusEvent() {
        if (getPageContext() != null && getPageContext().getEventBus() != null) {
            Event event = new Event("kubus://halfscreen/title_change");
            // titleStatus may still be null at this point.
            event.data = titleStatus;
            getPageContext().getEventBus().post(event);
        }
    }
}
