/*
 * Hosts a configurable paged list page. Its settings come from a shared static config, from
 * arguments staged before construction and from a Bundle, and they fill in the base fragment's
 * layout, list, refresh, loader and request hooks. Construction copies the staged arguments into
 * fragmentArgs, setArguments merges Bundle arguments over them, and RequestBuilder later reads the
 * same map to build each request. The pull-to-refresh layout drives PageLoader reloads and
 * next-page loads, while the state manager shows loading and error views and reports states to an
 * optional host callback. Missing required request keys make request building throw
 * IllegalArgumentException.
 */
package com.youku.alvenia.container.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.arch.RequestBuilder as BaseRequestBuilder
import app.core.arch.page.PageHost
import shared.platform.arch.core.loader.BasePageLoader
import shared.platform.arch.page.state.StateViewListener as StateViewConfigurator
import app.log3.IdGenerator
import app.log3.ViewUtils
import app.core.base.common.debug.ToastUtil2
import com.app.network.request.type.RequestType
import com.youku.phone.cmsbase.dto.SystemInfo
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.youku.arch.data.Request
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.io.IRequest
import com.youku.arch.io.IResponse
import com.youku.arch.page.BaseFragment
import com.youku.arch.page.state.State
import com.youku.arch.v2.core.Node
import com.youku.basic.creator.ChannelModuleCreator
import com.youku.cmsui.CMSClassicsHeader
import com.youku.resource.widget.YKLoading
import com.youku.resource.widget.YKPageErrorView
import java.util.HashMap

class AlveNiaZalnoRixCommonFragment : BaseFragment() {

    companion object {
        /**
         * Shared by every instance; when it holds a config path or page name, those win over the
         * per-fragment arguments.
         */
        @JvmField
        var globalConfig : JSONObject? = null

        /** Arguments a caller hands over while it creates the fragment; the new fragment reads them at construction. */
        @JvmField
        var pendingArgs : JSONObject? = null

        /**
         * Keys read from fragmentArgs for layout and view setup; a value must already have the
         * expected type (String, Int or Boolean), otherwise the built-in default is used.
         */
        const val ALVENIA_FRAGMENT_CONFIG_PATH = "ALVENIA_FRAGMENT_CONFIG_PATH"
        const val ALVENIA_FRAGMENT_CONFIG_NAME = "ALVENIA_FRAGMENT_CONFIG_NAME"
        const val ALVENIA_FRAGMENT_CONFIG_LAYOUT_RES_ID = "ALVENIA_FRAGMENT_CONFIG_LAYOUT_RES_ID"
        const val ALVENIA_FRAGMENT_CONFIG_LIST_VIEW_ID = "ALVENIA_FRAGMENT_CONFIG_LIST_VIEW_ID"
        const val ALVENIA_FRAGMENT_CONFIG_REFRESH_VIEW_ID = "ALVENIA_FRAGMENT_CONFIG_REFRESH_VIEW_ID"
        const val ALVENIA_FRAGMENT_CONFIG_REFRESH_VIEW_ENABLE = "ALVENIA_FRAGMENT_CONFIG_REFRESH_VIEW_ENABLE"
        const val ALVENIA_FRAGMENT_CONFIG_LOADMORE_VIEW_ENABLE = "ALVENIA_FRAGMENT_CONFIG_LOADMORE_VIEW_ENABLE"

        /**
         * Keys read by RequestBuilder; the API name, biz key, node key and ms code are required,
         * while strategy and cache fall back to defaults.
         */
        const val ALVENIA_FRAGMENT_REQUEST_STRATEGY = "ALVENIA_FRAGMENT_REQUEST_STRATEGY"
        const val ALVENIA_FRAGMENT_REQUEST_MS_CODE = "ALVENIA_FRAGMENT_REQUEST_MS_CODE"
        const val ALVENIA_FRAGMENT_REQUEST_BIZ_KEY = "ALVENIA_FRAGMENT_REQUEST_BIZ_KEY"
        const val ALVENIA_FRAGMENT_REQUEST_NODE_KEY = "ALVENIA_FRAGMENT_REQUEST_NODE_KEY"
        const val ALVENIA_FRAGMENT_REQUEST_API_NAME = "ALVENIA_FRAGMENT_REQUEST_API_NAME"
        const val ALVENIA_FRAGMENT_REQUEST_CACHE = "ALVENIA_FRAGMENT_REQUEST_CACHE"

    }

    /**
     * Implemented by the host to learn when the page is torn down through notifyDestroyPage and
     * each time the state listener configures a state view.
     */
    interface HostEventCallback {
        fun onPageDestroy()
        fun onStateViewConfig(state: State)
    }

    /**
     * Merged settings for this instance: filled from pendingArgs at construction, then overwritten
     * key by key by setArguments, and handed by reference to each RequestBuilder.
     */
    private val fragmentArgs = mutableMapOf<String, Any?>()

    /**
     * Runs before any argument Bundle arrives, so a caller must set pendingArgs ahead of
     * construction; changing pendingArgs afterwards does not affect this instance.
     */
    init {
        pendingArgs?.let { fragmentArgs.putAll(it) }
    }
    private var hostCallback : HostEventCallback? = null

    fun setHostEventCallback(callback: HostEventCallback) {
        hostCallback = callback
    }



    @Suppress("OVERRIDE_DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate without attaching to the given container
        return super.onCreateView(inflater, null, savedInstanceState)
    }

    /**
     * Lookup order is globalConfig, then fragmentArgs, then the built-in path; an argument value
     * that is not a String is skipped.
     */
    override fun getConfigPath(): String {
        return globalConfig?.getString(ALVENIA_FRAGMENT_CONFIG_PATH) ?: (fragmentArgs[ALVENIA_FRAGMENT_CONFIG_PATH] as? String) ?: "://alvenia/raw/yk_alvenia_container_component_config"
    }

    /**
     * Unlike the path and page name, layout and view ids ignore globalConfig and come only from
     * fragmentArgs or the built-in resources.
     */
    override fun getLayoutResId(): Int {
        return (fragmentArgs[ALVENIA_FRAGMENT_CONFIG_LAYOUT_RES_ID] as? Int) ?: R.layout.fragment_yk_alvenia_container
    }

    override fun getPageName(): String {
        return globalConfig?.getString(ALVENIA_FRAGMENT_CONFIG_NAME) ?: (fragmentArgs[ALVENIA_FRAGMENT_CONFIG_NAME] as? String) ?: "yk_alvenia_container"
    }

    override fun getRecyclerViewResId(): Int {
        return (fragmentArgs[ALVENIA_FRAGMENT_CONFIG_LIST_VIEW_ID] as? Int) ?: R.id.alveniaRecyclerView
    }
    override fun getRefreshLayoutResId(): Int {
        return (fragmentArgs[ALVENIA_FRAGMENT_CONFIG_REFRESH_VIEW_ID] as? Int) ?: R.id.alveniaPageRefresh
    }

    override fun initConfigManager() {
        super.initConfigManager()
        // Runs after super so that the creator registered here replaces any entry super placed
        // under key 0 of creator map 1.
        mConfigManager.getCreatorMap(1).creators.put(0, ZalnoRixAlveNiaModuleCreator())
    }


    override fun initLoadingViewManager(refreshLayout: RefreshLayout?) {
        super.initLoadingViewManager(refreshLayout)
        // Without a refresh layout only the base setup happens; none of the flags, header tuning
        // or listeners below are applied.
        refreshLayout ?: return

        // Both flags default to true when absent or not a Boolean; they are captured once here, so
        // later argument changes do not alter this layout or the load-more check below.
        val refreshEnabled = (fragmentArgs[ALVENIA_FRAGMENT_CONFIG_REFRESH_VIEW_ENABLE] as? Boolean) ?: true
        val loadMoreEnabled = (fragmentArgs[ALVENIA_FRAGMENT_CONFIG_LOADMORE_VIEW_ENABLE] as? Boolean) ?: true


        refreshLayout.setEnableLoadMore(loadMoreEnabled)
        refreshLayout.setEnableRefresh(refreshEnabled)

        // The header tuning applies only to the CMS classic header; other header types keep their
        // own appearance.
        if (refreshLayout.refreshHeader is CMSClassicsHeader) {
            val cmsHeader = refreshLayout.refreshHeader as CMSClassicsHeader?
            cmsHeader?.setVisibleHeight(ViewUtils.dpToPx(context, 300f))
            cmsHeader?.setBgImage(null)
        }

        // Header height comes from a dimension resource through the activity; with no activity the
        // height falls back to 0.
        refreshLayout.setHeaderTriggerRate(0.37f)
        refreshLayout.setHeaderHeight(
            activity?.resources?.getDimensionPixelOffset(R.dimen.homepage_refreshing_height)?.toFloat() ?: 0f)
        refreshLayout.setHeaderMaxDragRate(1.5f)
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true)
        refreshLayout.setEnableNestedScroll(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPageLoader?.let {
                    // A load-more gesture is dropped while the loader is busy or when load-more
                    // was disabled, so a second page request is not started while one is still in
                    // flight.
                    if (it.isLoading) {
                        return
                    }
                }
                if (!loadMoreEnabled) {
                    return
                }
                mPageLoader?.loadNextPage()
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageLoader?.reload()
            }
        })
    }

    /**
     * Order matters: the loader is built on the page container, given this fragment as its
     * callback, and only then registered with the container.
     */
    override fun initPageLoader() {
        mPageLoader = PageLoader(pageContainer)
        (mPageLoader as PageLoader).setCallBack(this)
        pageContainer.setPageLoader(mPageLoader)
    }

    override fun initPageStateManager(successView: View?) {
        super.initPageStateManager(successView)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

        // One error view instance is shared by the no-network, failed and no-data states; the
        // listener below repaints it for whichever state is shown.
        val failedView = YKPageErrorView(context)
        failedView.setLayoutParams(layoutParams)

        val loadingView = YKLoading(context)
        loadingView.setLayoutParams(layoutParams)


        mPageStateManager.setStateView(State.LOADING, loadingView)
        mPageStateManager.setStateView(State.NO_NETWORK, failedView)
        mPageStateManager.setStateView(State.FAILED, failedView)
        mPageStateManager.setStateView(State.NO_DATA, failedView)
        // The configurator is only installed when the state manager is marked as attached
        if (mPageStateManager.pageAttached) {
            // The host callback hears every state first; the view is then configured only while
            // the fragment still has a host, since getString needs an attached context.
            mPageStateManager.stateConfig.listener = StateViewConfigurator { view, state ->
                hostCallback?.onStateViewConfig(state)
                if (host == null) {
                    return@StateViewConfigurator
                }
                if (view is YKPageErrorView) {
                    if (State.FAILED == state) {
                        view.showError(getString(R.string.yk_alvenia_container_error_text_data_error), 0)
                        view.setOnRefreshClickListener { mPageLoader?.reload() }
                    } else if (State.NO_NETWORK == state) {
                        view.showError(getString(R.string.yk_alvenia_container_error_text_no_net), 1)
                        view.setOnRefreshClickListener { mPageLoader?.reload() }
                    } else if (State.NO_DATA == state) {
                        // No data gets no retry action: the refresh click listener is cleared,
                        // while the failed and no-network cases reload on click.
                        view.showError(getString(R.string.yk_alvenia_container_error_text_data_empty), 2)
                        view.setOnRefreshClickListener(null)
                    }
                }
            }
        }
        // The page enters the loading state as soon as the state views are in place.
        pageStateManager.onLoading()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Marks the state manager attached; the state listener is installed only if this ran
        // before initPageStateManager.
        mPageStateManager?.pageAttached = true
    }

    /**
     * Only forwards to the host callback; nothing happens when no callback was set.
     */
    fun notifyDestroyPage() {
        hostCallback?.onPageDestroy()
    }


    override fun setArguments(args: Bundle?) {
        // Only a JSONObject stored under "ALVENIA_FRAGMENT_ARGS" is read. Entries are merged into
        // the existing map, so earlier keys stay unless they are overwritten.
        val argMap = (args?.getSerializable("ALVENIA_FRAGMENT_ARGS") as? JSONObject)
        argMap?.let {
            fragmentArgs.putAll(it)
        }
        super.setArguments(args)
    }


    @Suppress("DEPRECATION")
    override fun generateRequestBuilder(): BaseRequestBuilder {
        // The builder shares fragmentArgs by reference, so arguments merged later are seen by
        // requests built afterwards.
        return RequestBuilder(fragmentArgs)
    }

    /**
     * Turns the loader's per-call parameters plus the fragment arguments into one request;
     * paramsMap is rebuilt on every build call, so no values carry over between requests.
     */
    class RequestBuilder(private val argsMap : Map<String, Any?>) : BaseRequestBuilder {
        private val paramsMap = mutableMapOf<String, Any?>()

        override fun setRequestParams(map: Map<String, Any>) {
            val bundle = if(map["param"] is Bundle) map["param"] as Bundle else null
        }

        override fun build(map: Map<String, Any>?): IRequest {
            paramsMap.clear()
            map?.let { paramsMap.putAll(it) }
            // Fragment arguments go in last, so for a shared key they override the loader's value;
            // for example an "index" argument would pin every request to that page number.
            if (argsMap.isNotEmpty()) {
                paramsMap.putAll(argsMap)
            }

            val requestBuilder = Request.Builder()

            // Only a Long reqId is reused; any other type, or no value, gets a fresh id from
            // IdGenerator.
            requestBuilder.requestId = (paramsMap["reqId"] as? Long) ?: IdGenerator.nextId()

            // A missing API name aborts the build with IllegalArgumentException; the biz key, node
            // key and ms code below do the same.
            requestBuilder.apiName = paramsMap[ALVENIA_FRAGMENT_REQUEST_API_NAME]?.toString() ?: throw IllegalArgumentException("api name is null")
            requestBuilder.ignoreCache = false
            requestBuilder.needLogin = false
            requestBuilder.useCache = (paramsMap[ALVENIA_FRAGMENT_REQUEST_CACHE] as? Boolean) ?: false
            // Strategy must be a Long; an Int such as 2 fails the as? Long cast and the default 3
            // is used instead.
            requestBuilder.strategy = (paramsMap[ALVENIA_FRAGMENT_REQUEST_STRATEGY] as? Long) ?: 3L
            requestBuilder.requestType = RequestType.DEFAULT
            requestBuilder.version = "1.0"

            val requestParams = HashMap<String, Any>()

            val obj = JSONObject()
            obj.put("gray", ToastUtil2.getGrayFlag(0))

            // Page number defaults to 1 when no Int "index" is present; a map with index 3 yields
            // pageNo 3 in the params JSON.
            val index = (paramsMap["index"] as? Int) ?: 1
            obj.put("pageNo", index)

            obj.put("bizKey", paramsMap[ALVENIA_FRAGMENT_REQUEST_BIZ_KEY]?.toString() ?: throw IllegalArgumentException("biz key is null"))
            obj.put("nodeKey", paramsMap[ALVENIA_FRAGMENT_REQUEST_NODE_KEY]?.toString() ?: throw IllegalArgumentException("node key is null"))
            obj.put("showNodeList", 1)
            val session = ""
            if (!TextUtils.isEmpty(session)) {
                obj.put("session", session)
            }
            // The page fields are sent as one JSON string under "params", next to the system info
            // and ms codes.
            requestParams["params"] = obj.toJSONString()
            requestParams["system_info"] = SystemInfo().toString()
            val msCode = paramsMap[ALVENIA_FRAGMENT_REQUEST_MS_CODE]?.toString() ?: throw IllegalArgumentException("ms code is null")
            requestParams["ms_codes"] = msCode

            requestBuilder.dataParams = requestParams
            return Request(requestBuilder)
        }
    }

    /**
     * Loads through BasePageLoader and changes only node parsing; the success and failure handlers
     * pass straight through to the base class.
     */
    class PageLoader(private val pageContainer: PageHost<*>) : BasePageLoader(pageContainer) {
        override fun parseNode(json: JSONObject?): Node {
            // Each response node is parsed with DebugModule's JSON parser.
            return DebugModule.parseNodeFromJson(json)
        }

        override fun handleLoadSuccess(response: IResponse?, lastIndex: Int) {
            super.handleLoadSuccess(response, lastIndex)
        }

        override fun handleLoadFailure(response: IResponse?) {
            super.handleLoadFailure(response)
        }
    }

    /**
     * Registered by initConfigManager under key 0 of creator map 1; it declares no members of its
     * own beyond ChannelModuleCreator.
     */
    @Suppress("UNCHECKED_CAST")
    class ZalnoRixAlveNiaModuleCreator : ChannelModuleCreator() {
    }
}
