/*
 * RecyclerView adapter that shows recommendation items, each a ComponentItem whose property is a
 * RecommendItemValue, through the RecommendItemBinder held by each RecommendViewHolder.
 * onCreateViewHolder picks a responsive or standard layout, and onBindViewHolder fills image,
 * title, summary, subtitle, marks and report data. It also stores the item as the row's tag, so
 * onClick can pass that item to itemClickListener.
 */
package app.detail.recommend.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import app.core.detail.cms.card.common.util.RecommendItemBinder;
import app.pip.state.ResponsiveLayout;
import detail.util.DetailUtil;
import app.dto.recommend.RecommendData;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.recommend.RecommendItemValue;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.recommend.RecommendViewHolder;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    public LayoutInflater inflater;
    /**
     * A null list shows no rows, since getItemCount returns 0 for it.
     */
    public List<ComponentItem> items;
    public ItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendViewHolder itemViewHolder = (RecommendViewHolder) holder;
        ComponentItem<RecommendItemValue> bindData = items.get(position);
        // The tag is set before any early return, so a row keeps its current item even when the
        // binder or data is missing; onClick relies on it.
        itemViewHolder.itemView.setTag(bindData);
        RecommendItemBinder itemcomponent = itemViewHolder.binder;
        // A holder without a binder keeps whatever content its view last showed.
        if (itemcomponent == null) {
            return;
        }
        // Items whose property is another type bind nothing beyond the tag.
        if (bindData.getProperty() instanceof RecommendItemValue) {
            RecommendItemValue itemValue = bindData.getProperty();
            RecommendData data = itemValue.getRecommendData();
            if (data == null) {
                return;
            }
            itemcomponent.setImage(data.image);
            itemcomponent.setTitle(data.getTitle());
            // Marks are cleared before rendering because recycled rows may still show marks from
            // the item they held before.
            itemcomponent.markView.hideAll();
            itemcomponent.setSummary(data.summary, data.summaryType);

            // In responsive layout the subtitle is always plain; otherwise a subtitle typed
            // "ARITHMETIC_REASON" goes through the binder's reason display and any other type
            // through the plain subtitle.
            if (DetailUtil.isResponsiveLayout()) {
                itemcomponent.setSubtitle(data.subtitle);
            } else {
                if ("ARITHMETIC_REASON".equals(data.subtitleType)) {
                    itemcomponent.setArithmeticReason(data.subtitle);
                } else {
                    itemcomponent.setSubtitle(data.subtitle);
                }
            }

            MarkRenderer.render(data.getMark(), itemcomponent.markView);
            // Report data is bound only when the item carries an action; rows without one get no
            // tracking binding here.
            if (data.getAction() != null) {
                ReportBean reportBean = data.getAction().getReport();
                DetailViewUtils.bindReport(itemcomponent.rootView, reportBean, "all_tracker");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view;
        // The responsive layout needs both platform support and the detail page being in
        // responsive mode; either check failing selects the standard layout.
        if (ResponsiveLayout.isSupported() && DetailUtil.isResponsiveLayout()) {
            view = inflater.inflate(R.layout.recommend_component_item_responsive_ly, parent, false);
        } else {
            view = inflater.inflate(R.layout.recommend_component_item_replace_ly, parent, false);
        }
        // The adapter is passed to the holder as its click listener, so row clicks reach onClick
        // below.
        return new RecommendViewHolder(view,this);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag read here is the ComponentItem stored in onBindViewHolder; with no listener
            // set, clicks are ignored.
            itemClickListener.onItemClick((ComponentItem<RecommendItemValue>) v.getTag(), v);
        }
    }

    public interface ItemClickListener {
        void onItemClick(ComponentItem<RecommendItemValue> item, View v);
    }
}
