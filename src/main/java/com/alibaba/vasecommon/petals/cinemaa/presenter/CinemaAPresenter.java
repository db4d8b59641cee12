/*
 * Presenter that loads up to 32 of the component's items into the view's RecyclerView and shows
 * the title and subtitle of one of them. On init it re-binds only when the bound item changed. It
 * reads the list from the model, slices it into pages kept in a TreeMap and builds a CinemaAdapter
 * from the item, module and component indexes. It then loads page 0 into the adapter and scrolls
 * to a far position aligned to that page's size. The view supplies the list, layout manager and
 * text views, and the adapter keeps a back-reference to this presenter.
 */
package com.alibaba.vasecommon.petals.cinemaa.presenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import channel.cinema.scale.CinemaAdapter;
import channel.cinema.scale.CinemaScaleHelper;
import app.core.ui.prefetch.ListPrefetchHelper;
import app.base.stats.ad.report.util.AdStatsReporter;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;

import com.alibaba.vasecommon.petals.cinemaa.contract.CinemaAContract$Model;
import com.alibaba.vasecommon.petals.cinemaa.contract.CinemaAContract$Presenter;
import com.alibaba.vasecommon.petals.cinemaa.contract.CinemaAContract$View;
import com.alibaba.vasecommon.petals.cinemaa.holder.CinemaAViewHolder;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CinemaAPresenter extends AbsPresenter<CinemaAContract$Model, CinemaAContract$View, ComponentItem> implements CinemaAContract$Presenter<CinemaAContract$Model, ComponentItem>, CinemaAViewHolder.Presenter {
    /**
     * Static, so the value init writes is shared by every instance of this class; init sets it to
     * the item count capped at 32.
     */
    public static int pageSize = 15;
    public CinemaAdapter adapter;
    public int column;
    public ComponentItem currentData;
    public int index;
    public List<ComponentItem> items;
    public LinearLayoutManager layoutManager;
    public int moduleIndex;
    /**
     * Position within page 0 of the item whose title and subtitle are shown; 1 selects the second
     * item.
     */
    public int g_selectedIndex = 1;
    public int pageCount = 0;
    public int componentIndex = 1;
    /**
     * Page number mapped to that page's items, filled by init; page 0 is what the adapter shows.
     */
    public final TreeMap<Integer, List<ComponentItem>> pages = new TreeMap<>();
    /**
     * Field initializers run right after the super constructor call and before the constructor
     * body, so these read mView as the superclass left it.
     */
    public RecyclerView recyclerView = this.mView.getRecyclerView();
    public TextView subtitleView = this.mView.getSummaryView();
    public TextView titleView = this.mView.getTitleView();
    public ListPrefetchHelper snapHelper = new ListPrefetchHelper(this.recyclerView);

    /**
     * Indexes start at 1 and adapter at null until init finds items; attach wires the prefetch
     * helper to the list once per presenter.
     */
    public CinemaAPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
        this.layoutManager = this.mView.getLayoutManager();
        this.snapHelper.attach();
        this.adapter = null;
        this.column = 1;
        this.moduleIndex = 1;
        this.index = 1;
    }

    /**
     * Assumes the item's property is a BasicItemValue, otherwise the casts throw
     * ClassCastException; the title gets the primary-info colour and the subtitle the
     * tertiary-info colour.
     */
    public final void bindTitles(ComponentItem componentItem) {
        this.titleView.setText(((BasicItemValue) componentItem.getProperty()).title);
        this.subtitleView.setText(((BasicItemValue) componentItem.getProperty()).subtitle);
        TextView titleText = this.titleView;
        titleText.setTextColor(titleText.getContext().getResources().getColor(R.color.ykn_primary_info));
        TextView subtitleText = this.subtitleView;
        subtitleText.setTextColor(subtitleText.getContext().getResources().getColor(R.color.ykn_tertiary_info));
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        // All work happens only when AdStatsReporter.shouldRebind returns true for the new item
        // and currentData, the item bound last.
        if (AdStatsReporter.shouldRebind(componentItem, this.currentData)) {
            super.init(componentItem);
            this.currentData = componentItem;
            // If the model throws, items keeps whatever it held before (null on the first bind),
            // and the block below is then skipped or reuses that old list.
            try {
                this.items = this.mModel.getItems2();
            } catch (Exception e) {
                if (DebugConfig.isDebuggable()) {
                    Logger2.logErrorWithTag("ChannelPage.ChannelCinemaComponentHolder", "ChannelCinemaComponentHolder mItemList exception");
                }
                e.printStackTrace();
            }
            List<ComponentItem> list = this.items;
            if (list != null && list.size() != 0) {
                // pageSize and size are both min(count, 32), so pageCount is always 1 and page 0
                // holds every kept item: 40 items give 32/32 + 0 = 1 page of items 0 to 31; 5
                // items give one page of 5.
                pageSize = this.items.size();
                if (pageSize > 32) {
                    pageSize = 32;
                }
                int size = this.items.size();
                if (size > 32) {
                    size = 32;
                }
                int perPage = pageSize;
                // Ceiling division: one extra page when the count is not a multiple of the page
                // size.
                this.pageCount = (size / perPage) + (size % perPage != 0 ? 1 : 0);
                for (int page = 0; page < this.pageCount; page++) {
                    int perPageSize = pageSize;
                    int start = page * perPageSize;
                    int end = perPageSize + start;
                    if (end > size) {
                        end = size;
                    }
                    ArrayList pageItems = new ArrayList(pageSize + 1);
                    while (start < end) {
                        pageItems.add(this.items.get(start));
                        start++;
                    }
                    this.pages.put(Integer.valueOf(page), pageItems);
                }
                // Adapter positions are built from the bound item's own index and its module's and
                // component's indexes.
                this.index = this.currentData.getIndex();
                this.moduleIndex = this.currentData.getModule().getIndex();
                this.componentIndex = this.currentData.getComponent().getIndex();
                this.adapter = new CinemaAdapter(this.index, this.column, this.moduleIndex, this.componentIndex, this.mService, this.mView.getStyleVisitor());
                this.recyclerView.setAdapter(this.adapter);
                // The adapter's presenter field points back here so its rows can reach this
                // presenter.
                this.adapter.presenter = this;
                // Needs at least two items on page 0, since g_selectedIndex is 1; with a single
                // item the titles keep their old text.
                if (this.pages.get(0).size() > this.g_selectedIndex) {
                    bindTitles(this.pages.get(0).get(this.g_selectedIndex));
                }
                // The target position is a multiple of the first page's size plus one, e.g. size
                // 5: 1073741823 % 5 = 3, so 1073741820 + 1 = 1073741821; an empty page falls back
                // to 1. The offset is one item width plus half a column gap plus the left margin.
                CinemaAdapter cinemaAdapter = this.adapter;
                List<ComponentItem> firstPage = this.pages.get(0);
                // Replacing rather than appending keeps a re-bind from stacking pages;
                // notifyDataSetChanged then redraws every row.
                cinemaAdapter.items.clear();
                cinemaAdapter.items.addAll(firstPage);
                this.adapter.notifyDataSetChanged();
                // Start near the middle of a large position range, aligned to the list size
                this.layoutManager.scrollToPositionWithOffset(firstPage.size() != 0 ? (1073741823 - (1073741823 % firstPage.size())) + 1 : 1, CinemaScaleHelper.calculateItemWidth(this.mView.getRenderView().getContext()) + (DimenUtils.getDimen(this.mView.getRenderView().getContext(), R.dimen.youku_column_spacing) / 2) + DimenUtils.getDimen(this.mView.getRenderView().getContext(), R.dimen.youku_margin_left));
            }
        }
    }
}
