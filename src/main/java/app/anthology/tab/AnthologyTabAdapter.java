/*
 * Binds series tabs for an anthology card and switches the card's content when a tab is tapped.
 * Each bound item view carries its SeriesInfo as a tag and this adapter as its click listener, so
 * onClick reads the tapped series back from the tag. A tap on a different series records it as
 * selectedSeries and asks the presenter, reached through the listener, to show either its own
 * anthology list or the series' tab component items. It then updates the subtitle and rebinds
 * every row so the bold, selected style moves to the new tab.
 */
package app.anthology.tab;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.detail.card.anthology.tab.AnthologyTabComponent;
import app.anthology.tab.presenter.TabSelectPresenterListener;
import app.core.device.api.util.DeviceUtils;
import detail.common.util.DetailViewUtils;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.anthology.AnthologyComponentData;
import com.youku.detail.dto.anthology.AnthologyComponentValue;
import com.youku.newdetail.cms.card.anthology.TabHolder;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.List;

public class AnthologyTabAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * May be null, in which case the adapter reports zero items.
     */
    public List<AnthologyComponentData.SeriesInfo> seriesList;
    /**
     * Compared by reference, not equals, both when styling rows and when filtering repeated taps.
     */
    public AnthologyComponentData.SeriesInfo selectedSeries;
    public LayoutInflater inflater;
    public TabSelectListener tabSelectListener;

    public AnthologyTabAdapter(List<AnthologyComponentData.SeriesInfo> list) {
        this.seriesList = list;
    }

    @Override
    public int getItemCount() {
        return this.seriesList != null ? this.seriesList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TabHolder tabHolder = (TabHolder) viewHolder;
        AnthologyComponentData.SeriesInfo seriesInfo = this.seriesList.get(position);
        TextView textView = tabHolder.tabText;
        tabHolder.itemView.setTag(seriesInfo);
        tabHolder.itemView.setOnClickListener(this);
        boolean selected = seriesInfo == this.selectedSeries;
        textView.setIncludeFontPadding(false);
        // Typeface style 1 is bold and 0 is normal, so only the selected tab is drawn bold.
        textView.setTypeface(null, selected ? 1 : 0);
        textView.setText(seriesInfo.getTitle());
        textView.setSelected(selected);
        if (DeviceUtils.isTablet()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        }
        DetailViewUtils.setInfoColorByTheme(textView, R.color.detail_tab_text_color);
        DetailViewUtils.setFakeBold(textView, selected);

        ActionBean action = seriesInfo.getAction();
        // Series without an action get no exposure tracking.
        if (action != null) {
            ReportBean report = action.getReport();
            DetailViewUtils.trackExposeReport(tabHolder.itemView, report, "all_tracker");
        }
    }

    @Override
    public void onClick(View view) {
        AnthologyComponentData.SeriesInfo seriesInfo = (AnthologyComponentData.SeriesInfo) view.getTag();
        // Tapping the already selected tab does nothing, not even a rebind.
        if (seriesInfo != this.selectedSeries) {
            this.selectedSeries = seriesInfo;
            if (this.tabSelectListener != null) {
                // The cast requires the registered listener to be a TabSelectPresenterListener,
                // since that is where the presenter is held.
                TabSelectPresenterListener listener = (TabSelectPresenterListener) this.tabSelectListener;
                if (seriesInfo.getCurrent()) {
                    // The current series shows the presenter's own anthology list.
                    listener.presenter.mView.getRecyclerView().setAdapter(listener.presenter.anthologyAdapter);
                    listener.presenter.mView.getCardCommonTitleHelp().setSubtitle(listener.presenter.mModel.getSubtitle());
                } else {
                    AnthologyTabComponent tabComponent = listener.presenter.mModel.getIComponent().getAnthologyTabComponent(seriesInfo);
                    List itemList = tabComponent.itemList;
                    // Items already held by the tab component are shown at once; loadData still
                    // runs afterwards, and the subtitle is set only if a component value with data
                    // exists after that call.
                    if (itemList != null && itemList.size() > 0) {
                        listener.presenter.showSeriesItems(itemList);
                    }
                    tabComponent.loadData();
                    AnthologyComponentValue componentValue = tabComponent.componentValue;
                    if (componentValue != null && componentValue.getAnthologyComponentData() != null) {
                        String subtitle = componentValue.getAnthologyComponentData().getSubtitle();
                        listener.presenter.mView.getCardCommonTitleHelp().setSubtitle(subtitle);
                    }
                }
            }
            // Runs even without a listener, so the tab highlight still moves.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater is created from the first parent's context and reused for later rows.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(viewGroup.getContext());
        }
        return new TabHolder(this.inflater.inflate(R.layout.anthology_component_tab_item_ly, viewGroup, false));
    }

    public static interface TabSelectListener {
    }
}
