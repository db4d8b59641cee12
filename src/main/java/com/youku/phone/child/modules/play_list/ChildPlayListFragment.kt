/*
 * Shows one play-list tab. setData stores the tab's JSON, converts its data object into a page DTO
 * and re-runs initRequestBuilder so bizKey and nodeKey come from that DTO. The page container gets
 * the same requestBuilder_2 instance, so later loads through it use these values. Each setData
 * marks the page for reload and loads at once only while the fragment is visible and has the
 * user-visible hint; otherwise only needReload is set.
 */
package com.youku.phone.child.modules.play_list

import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.youku.arch.v2.core.ModelValue
import com.youku.arch.v2.core.PageContext
import com.youku.arch.v2.pom.property.Action
import com.youku.phone.child.base.onearch.page.BaseGenericFragment
import com.youku.phone.child.modules.play_list.dto.PlayListBasePageDTO
import app.core.arch.page.PageHost
import app.platform.child.page.request.ChildRequestBuilder as RequestBuilder
import app.core.child.feature.playlist.view.container.PlayListPageContainer

open class ChildPlayListFragment : BaseGenericFragment() {

    private var pageJson: JSONObject? = null

    private var pageDTO: PlayListBasePageDTO? = null

    override fun getLayoutResId(): Int = R.layout.child_play_list_fragment

    override fun getRefreshLayoutResId(): Int = R.id.refresh_layout

    override fun getRecyclerViewResId(): Int = R.id.recycler_view

    override fun getPageStateViewId(): Int = R.id.page_state_view

    override fun getEnableLoadMore(): Boolean = true

    override fun getPageAction(): Action? = pageDTO?.getAction()

    fun getPageTrackInfo(): String? = pageDTO?.action?.report?.trackInfo

    override fun getPageName(): String = "child_play_list"

    override fun getComponentConfigFileName(): String = "child_play_list_component_config"

    override fun initRequestBuilder(requestBuilder: RequestBuilder) {
        super.initRequestBuilder(requestBuilder)
        // Each key is written only when the DTO has it; otherwise any value the base method put
        // there stays.
        pageDTO?.bizKey?.let {(requestBuilder.params.put("bizKey", it))}
        pageDTO?.nodeKey?.let {(requestBuilder.params.put("nodeKey", it))}
    }

    override fun initPageContainer(pageContext: PageContext): PageHost<ModelValue> {
        val container = PlayListPageContainer(pageContext)
        container.setRequestBuilder(requestBuilder_2)
        return container
    }

    override fun setData(data: JSONObject?) {
        pageJson = data

        val pageData = data?.getJSONObject("data")
        // A payload without a data object leaves pageDTO null, so the request builder keeps only
        // base values.
        pageDTO = pageData?.toJavaObject(PlayListBasePageDTO::class.java)

        // update request builder
        initRequestBuilder(requestBuilder_2)

        needReload = true
        if (isVisible && userVisibleHint) {
            loadData()
        }
    }

    /**
     * Returns the raw JSON last passed to setData, or null before the first call.
     */
    override fun getData(): JSONObject? {
        return pageJson
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
