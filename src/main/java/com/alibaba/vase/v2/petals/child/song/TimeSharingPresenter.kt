/*
 * Binds TimeSharingModel to TimeSharingView and handles tab switching. init fills the title row,
 * shows the selected tab's image in the header and loads the first selected tab's content list.
 * onMessage handles the click message sent by TimeSharingTitleAdapter's holders: it moves the
 * selected flag and refreshes the same three views.
 */
package com.alibaba.vase.v2.petals.child.song

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.arch.item.ComponentItem
import com.alibaba.vase.v2.petals.child.song.adapter.TimeSharingTitleAdapter
import com.youku.arch.view.IService
import com.youku.phone.child.vase.base.CPresenter

class TimeSharingPresenter(mClassName: String?, vClassName: String?, renderView: View?, iService: IService?, config: String?) : CPresenter<TimeSharingModel, TimeSharingView>(mClassName, vClassName, renderView, iService, config) {
    override fun init(data: ComponentItem<*>?) {
        super.init(data)
        mView.backgroundImage.setImageUrl(mModel.backgroundImage)
        val tabs = mModel.tabs
        val adapter: RecyclerView.Adapter<*>? = mView.titleList.adapter
        // The title adapter is reused when the card is bound again and created only the first
        // time, with mView.mPresenter so its holders can send click messages back here.
        if (adapter is TimeSharingTitleAdapter) {
            adapter.items = tabs
            adapter.notifyDataSetChanged()
        } else {
            mView.titleList.adapter = TimeSharingTitleAdapter(mView.renderView.context, mView.mPresenter).apply {
                items = tabs
            }
        }
        if (tabs != null) {
            for (tab in tabs.filterNotNull()) {
                if (tab.selected) {
                    mView.headImage.setImageUrl(tab.desc)
                    break
                }
            }
        }
        // Picks the content list whose label equals the first selected tab's title; with no
        // selected tab or no matching label, null is passed.
        mView.showItems(mModel.tabs.filter { it.selected }.map {
            mModel.tabContents[it.title]
        }.firstOrNull())

        mView.backgroundImage.setImageUrl(mModel.backgroundImage)
    }

    override fun onMessage(type: String?, map: MutableMap<String, Any>?): Boolean {
        if ("time_sharing_tab_click" == type && map != null) {
            val clickTabName = map["clickTabName"] as String?
            val firstOrNull = mModel.tabs.filter { it.selected }.map {
                it.title
            }.firstOrNull()
            // Clicking the tab that is already selected does nothing. For example, with Morning
            // selected, clicking Night sets only Night's flag, puts Night's desc in the header,
            // redraws the titles so the bold state moves, and shows tabContents["Night"].
            if (!TextUtils.equals(firstOrNull, clickTabName)) {
                clickTabName?.let { it ->
                    mModel.tabs.forEach {
                        it.selected = it.title == clickTabName
                    }
                }
                mView.headImage.setImageUrl(
                    mModel.tabs.filter { it.selected }.map {
                        it.desc
                    }.firstOrNull()
                )
                mView.titleList.adapter?.notifyDataSetChanged()
                mView.showItems(clickTabName?.let { mModel.tabContents[it] })
            }
        }
        // The message is passed on to the base class whether or not it was handled here.
        return super.onMessage(type, map)

    }
}
