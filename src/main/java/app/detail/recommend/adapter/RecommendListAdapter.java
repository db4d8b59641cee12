/*
 * RecyclerView adapter for recommendation rows, where each ComponentItem's property must be a
 * RecommendItemValue. onCreateViewHolder picks one of two row layouts by screen size and wraps it
 * in a RecommendCardView. onBindViewHolder fills title, image, subtitle, info and mark, adjusts
 * image and text sizes on pad layouts, and registers exposure tracking. The adapter itself is
 * every row's click listener: each row view is tagged with its item, and a click forwards that
 * item to itemClickListener when one is set.
 */
package app.detail.recommend.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.anim.MarkRenderer;
import app.detail.anim.adapter.DetailBaseAdapter;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import detail.common.util.DetailViewUtils;
import app.detail.common.util.RecommendCardView;
import app.detail.util.ModeChecker;

import app.core.arch.item.ComponentItem;
import app.dto.recommend.RecommendData;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.recommend.RecommendItemValue;
import com.youku.onepage.service.detail.action.bean.ReportBean;

public class RecommendListAdapter extends DetailBaseAdapter<RecyclerView.ViewHolder, ComponentItem>
        implements View.OnClickListener {
    public LayoutInflater inflater;
    public ItemClickListener itemClickListener;

    public RecommendListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only returns RecommendViewHolder2. The
        // property cast below needs every item's property to be a RecommendItemValue.
        RecommendViewHolder2 holder2 = (RecommendViewHolder2) holder;
        ComponentItem component = dataList.get(position);
        // onClick reads this tag back, so it is set on every bind to follow recycled views.
        holder2.itemView.setTag(component);
        holder2.itemView.setOnClickListener(this);

        RecommendItemValue property = (RecommendItemValue) component.getProperty();
        RecommendData item = property.getRecommendData();
        holder2.cardView.bindTitle(item.getTitle(), 1);
        holder2.cardView.setImageUrl(item.imageUrl);
        holder2.cardView.setSubtitle(item.subtitle);
        holder2.cardView.imageView.hideAll();
        holder2.cardView.bindInfo(item.tags, item.extra);

        // On pad layouts the image box is 172x97 dp on large screens and 124x69 dp otherwise, both
        // close to 16:9 (about 1.77 and 1.80).
        if (ModeChecker.isPadLayout()) {
            if (holder2.cardView.imageView != null) {
                ViewGroup.LayoutParams lp = holder2.cardView.imageView.getLayoutParams();
                if (lp != null) {
                    lp.width = ModeChecker.dpToPxDefault(DeviceUtils.isLargeScreen() ? 172.0F : 124.0F);
                    lp.height = ModeChecker.dpToPxDefault(DeviceUtils.isLargeScreen() ? 97.0F : 69.0F);
                    holder2.cardView.imageView.setLayoutParams(lp);
                }
            }

            // getDimensionPixelSize already returns pixels, so the sizes are applied with
            // COMPLEX_UNIT_PX to avoid scaling them a second time.
            if (DeviceUtils.isCompactMode()) {
                if (holder2.cardView.titleView != null) {
                    holder2.cardView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder2.cardView.titleView.getResources().getDimensionPixelSize(R.dimen.posteritem_maintitle));
                }
                if (holder2.cardView.subtitleView != null) {
                    holder2.cardView.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder2.cardView.subtitleView.getResources().getDimensionPixelSize(R.dimen.posteritem_subhead));
                }
            }
        }

        // Selection and bold are cleared on each bind, since a recycled row may carry state from
        // another position.
        holder2.cardView.titleView.setSelected(false);
        DetailViewUtils.setFakeBold(holder2.cardView.titleView, false);

        holder2.cardView.resetState();
        MarkRenderer.renderMark(item.getMark(), holder2.cardView.imageView);

        // Tracking is registered only when the item has an action bean; its report is passed on as
        // is.
        if (property.getActionBean() != null) {
            ReportBean report = ((RecommendItemValue)component.getProperty()).getActionBean().getReport();
            DetailViewUtils.trackExposeReport(holder2.itemView, report, "all_tracker");
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick((ComponentItem) v.getTag(), v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder type, and only the layout changes
        // with screen size.
        View view = DeviceUtils.isLargeScreen() ? inflater.inflate(R.layout.recommend_list_adapter_item_ly, parent, false)
                : inflater.inflate(R.layout.recommend_list_adapter_item_folder_ly, parent, false);
        return new RecommendViewHolder2(view);
    }

    public final class RecommendViewHolder2 extends RecyclerView.ViewHolder {
        public RecommendCardView cardView;

        public RecommendViewHolder2(View itemView) {
            super(itemView);
            this.cardView = new RecommendCardView(itemView);
        }
    }
}
