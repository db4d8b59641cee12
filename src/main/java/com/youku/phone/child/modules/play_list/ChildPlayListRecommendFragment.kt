/*
 * Adds a tabName parameter to the play-list fragment's request, taken from data.data.title, once
 * the parent's parameters are set.
 */
package com.youku.phone.child.modules.play_list

import app.platform.child.page.request.ChildRequestBuilder as RequestBuilder

class ChildPlayListRecommendFragment : ChildPlayListFragment() {

    override fun initRequestBuilder(requestBuilder: RequestBuilder) {
        super.initRequestBuilder(requestBuilder)
        requestBuilder.addParam("tabName", data?.getJSONObject("data")?.getString("title"))
    }

}
