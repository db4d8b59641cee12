/*
 * Holds the card's views and fills them when the presenter calls in. bindRankListValue sets the
 * header image, the more text and both click handlers, and setRankListItems hands the entries to
 * the list adapter. The init block sits below every property, so it runs after all the view
 * lookups. It creates the adapter, gives the RecyclerView a linear layout and a custom divider,
 * and rounds the container's corners.
 */
package com.alibaba.vase.v2.petals.discoverfilmranklist.view

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resource.util.DimenUtils
import app.log3.ViewUtils
import app.core.theme.manager.ThemeManager4
import com.alibaba.vase.v2.petals.discoverfilmranklist.contract.DiscoverFilmRankListContract
import com.alibaba.vase.v2.petals.discoverfilmranklist.model.DiscoverFilmRankListModel
import com.alibaba.vase.v2.petals.discoverfilmranklist.presenter.DiscoverFilmRankListPresenter
import com.hihonor.youku.video.R
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.view.AbsView
import com.youku.resource.widget.YKIconFontTextView
import com.youku.resource.widget.YKImageView

class DiscoverFilmRankListView(view: View) : AbsView<DiscoverFilmRankListPresenter>(view),
    DiscoverFilmRankListContract.View {

    private val rankListContainer: View = view.findViewById(R.id.yk_film_total_rank_list)

    private val headerImg : YKImageView = view.findViewById(R.id.yk_film_total_rank_list_header_img)

    private val recyclerView : RecyclerView = view.findViewById(R.id.yk_film_total_rank_list_view)

    /**
     * Assigned in init, which runs during construction, so it is set before the presenter can call
     * setRankListItems.
     */
    lateinit var adapter: DiscoverFilmRankListAdapter


    private val numText : YKIconFontTextView = view.findViewById(R.id.yk_film_total_rank_list_num)

    /**
     * The presenter binds the more action's tracker to the view returned here.
     */
    override fun getMoreView(): View {
        return numText
    }

    override fun setRankListItems(rankListItemValues: MutableList<DiscoverFilmRankListModel.RankListItemValue>?) {
        adapter.items = rankListItemValues
        // A full refresh redraws every row, and a null list shows none.
        adapter.notifyDataSetChanged()
    }

    override fun bindRankListValue(rankListValue: DiscoverFilmRankListModel.RankListValue?) {
        // With a null value nothing changes, so the header keeps its earlier content and no click
        // handlers are set.
        rankListValue?.run {
            // The HTML entity is decoded by Html.fromHtml into a character drawn by the icon font
            // of YKIconFontTextView. A null moreText shows only the icon.
            numText.text = Html.fromHtml( (moreText ?: "") + " &#xe63a;")
            // The dark mode check runs only at bind time, so after a theme change the other image
            // appears only on the next bind.
            headerImg.setImageUrl(if (ThemeManager4.instance.isDarkMode()) titleDarkImg else titleImg)
            renderView.setOnClickListener {
                // The lambda captures this rankListValue, so a click reports the action from the
                // latest bind, which may be null.
                DebugModule.reportActionClick(renderView.context, action, null)
            }

            numText.setOnClickListener {
                DebugModule.reportActionClick(renderView.context, moreAction, null)
            }
        }
    }



    init {
        adapter = DiscoverFilmRankListAdapter()
        recyclerView.adapter = adapter
        // A LinearLayoutManager given no orientation lays rows out vertically, which matches the
        // VERTICAL divider.
        recyclerView.layoutManager = LinearLayoutManager(view.context)

        val itemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        // The drawable replaces the decoration's default divider between rows.
        itemDecoration.setDrawable(recyclerView.resources.getDrawable(R.drawable.vase_feed_discover_film_rank_list_item_divider))
        recyclerView.addItemDecoration(itemDecoration)

        ViewUtils.setRoundCorner(rankListContainer, DimenUtils.getDimension(rankListContainer.context, R.dimen.radius_secondary_medium), 0.0f, 1.0f)
    }
}
