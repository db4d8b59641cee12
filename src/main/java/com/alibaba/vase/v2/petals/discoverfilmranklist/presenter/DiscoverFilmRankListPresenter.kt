/*
 * Connects the parsed rank list model to its view when the component is initialised. init hands
 * the header value and the item list to the view. It then binds auto tracking to the whole card
 * for the header action and to the more view for the more action. Each tracker is bound only when
 * its action and report exist. An exception while building or binding a tracker is printed and
 * skipped, so the rest of init still runs. The four constructors only pass their arguments on to
 * AbsPresenter.
 */
package com.alibaba.vase.v2.petals.discoverfilmranklist.presenter

import android.view.View
import app.core.arch.item.ComponentItem
import com.alibaba.fastjson.JSONObject
import com.alibaba.vase.v2.petals.discoverfilmranklist.contract.DiscoverFilmRankListContract
import com.alibaba.vase.v2.petals.discoverfilmranklist.model.DiscoverFilmRankListModel
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.view.AbsPresenter
import com.youku.arch.view.IService

class DiscoverFilmRankListPresenter : AbsPresenter<DiscoverFilmRankListModel, DiscoverFilmRankListContract.View, ComponentItem<*>> {

    override fun init(data: ComponentItem<*>?) {
        super.init(data)

        mView.bindRankListValue(mModel?.rankListValue)
        // A null list from the model is passed on as is, and the adapter then counts zero rows.
        mView.setRankListItems(mModel?.rankListItemList)

        if (mModel?.rankListValue?.action != null) {
            try {
                // The params are built from the report with an empty extra map, and the tracker is
                // keyed as all_tracker.
                mModel?.rankListValue?.action?.report?.run {
                    bindAutoTracker(mView.renderView, DebugModule.buildParams(this, HashMap(), null), "all_tracker")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (mModel?.rankListValue?.moreAction != null) {
            try {
                mModel?.rankListValue?.moreAction?.report?.run {
                    // getMoreView returns the more text view, so this tracker is tied to that view
                    // rather than to the whole card.
                    bindAutoTracker(mView.getMoreView(), DebugModule.buildParams(this, HashMap(), null), "all_tracker")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    constructor(
        mClassName: String?,
        vClassName: String?,
        renderView: View?,
        iService: IService?,
        jsonObject: JSONObject?
    ) : super(mClassName, vClassName, renderView, iService, jsonObject)

    constructor(
        mClassName: String?,
        vClassName: String?,
        renderView: View?,
        iService: IService?,
        `object`: MutableMap<*, *>?
    ) : super(mClassName, vClassName, renderView, iService, `object`)

    constructor(
        mClassName: String?,
        vClassName: String?,
        renderView: View?,
        iService: IService?,
        string: String?
    ) : super(mClassName, vClassName, renderView, iService, string)

    constructor(
        model: DiscoverFilmRankListModel?,
        view: DiscoverFilmRankListContract.View?,
        service: IService?,
        config: String?
    ) : super(model, view, service, config)
}
