/*
 * RecyclerView adapter for the function area that shows each ComponentItem either as a regular
 * entry (NFHolder) or, for type 10042, as an ad banner (NFADBannerHolder). getItemViewType maps
 * the ad type to one of two theme-dependent numbers, and onCreateViewHolder uses those two numbers
 * to pick the banner layout and holder. onBindViewHolder hands the holder the current click
 * listener, and for regular entries the style visitor, before binding the item at that position.
 * The items list is read directly, so changes to it need a matching adapter notification.
 */
package app.detail.funcad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import app.detail.util.ModeChecker;
import app.pip.state.ResponsiveIntelligence;
import app.evnelor.util.EvneLorUtils;
import app.core.theme.manager.ThemeManager3;

import com.hihonor.youku.video.R;
import com.youku.newdetail.cms.card.newfunction.NFADBannerHolder;
import com.youku.newdetail.cms.card.newfunction.NFBaseHolder;
import com.youku.newdetail.cms.card.newfunction.NFHolder;
import com.youku.style.StyleVisitor;

import java.util.List;

public class NFFunctionAdapter extends RecyclerView.Adapter{

    public List<ComponentItem> items;
    public ItemClickListener listener;
    public StyleVisitor styleVisitor;
    /**
     * Created from the first parent's context on first use and reused for every later holder.
     */
    public LayoutInflater inflater = null;

    public NFFunctionAdapter(List<ComponentItem> items, ItemClickListener listener, StyleVisitor styleVisitor) {
        this.items = items;
        this.listener = listener;
        this.styleVisitor = styleVisitor;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 10042 becomes 20042 in dark mode and 20043 otherwise, so light and dark banners get
        // separate view types and RecyclerView never reuses one for the other. Any other type is
        // returned unchanged, and positions past the list fall back to RecyclerView's default
        // type.
        if(position < (items == null ? 0 : items.size())) {
            int type = items.get(position).getType();
            if(type == 10042){

                if (ThemeManager3.INSTANCE.isDarkMode()) {
                    type = 20042;
                } else {
                    type = 20043;
                }
            }
            return type;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only NFHolder and NFADBannerHolder.
        // Fields are set on every bind so a recycled holder uses the adapter's current listener;
        // the banner holder gets no style visitor.
        NFBaseHolder baseHolder = (NFBaseHolder) holder;
        if(baseHolder instanceof NFHolder) {
            ((NFHolder) baseHolder).itemClickListener = listener;
            ((NFHolder) baseHolder).styleVisitor = styleVisitor;
            if(items != null && position < items.size()) {
                ((NFHolder) baseHolder).bindItem(items.get(position), false);
            }
        }else if(baseHolder instanceof NFADBannerHolder){
            ((NFADBannerHolder) baseHolder).itemClickListener = listener;
            if(items != null && position < items.size()) {
                ((NFADBannerHolder) baseHolder).bindItem(items.get(position), false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NFBaseHolder vh;
        // Every type other than the two banner numbers gets the regular layout and NFHolder.
        if(viewType != 20042 && viewType != 20043){
            if(inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View view = inflater.inflate(R.layout.ball_area_item_ly, parent, false);

            // init view
            if (DeviceUtils.isCarDevice() && items != null && items.size() == 2) {
                // On a car device with exactly two items, each cell takes half the remaining
                // width: (player width - left and right margins - 4dp) / 2. For example, with
                // margins of 20px and 4dp equal to 8px, (1000 - 40 - 8) / 2 = 476px. The width is
                // set only when the inflated view has layout params.
                int itemViewWidth = (ModeChecker.getPlayerWidth(parent.getContext()) - ModeChecker.getMarginLeft(parent.getContext()) - ModeChecker.getMarginRight(parent.getContext()) - ModeChecker.dpToPxDefault(4.0F)) / 2;
                if (null != view.getLayoutParams()) {
                    view.getLayoutParams().width = itemViewWidth;
                }
            }
            else if (!ResponsiveIntelligence.isResponsiveSupported() || !DeviceUtils.isCarDevice()) {
                // Otherwise, on a non-car device or a car device without responsive support, only
                // a minimum width is set: half the player width of the Activity found from parent,
                // less resource_size_12. A responsive car device with a count other than two gets
                // neither.
                Context parentContext = EvneLorUtils.findActivity(parent);
                    view.setMinimumWidth(ModeChecker.getPlayerWidth(parentContext) / 2 - parentContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_12));

            }

            // The visitor is set at creation as well as on bind, so the holder has it before its
            // first bind.
            vh = new NFHolder(view, false);
            ((NFHolder) vh).styleVisitor = styleVisitor;
        } else {
            if(inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            // Banner cells follow the same sizing rules but use their own layout.
            View view = inflater.inflate(R.layout.ball_area_ad_banner_multi_item_ly, parent, false);

            // init view
            if (DeviceUtils.isCarDevice() && items != null && items.size() == 2) {
                int itemViewWidth = (ModeChecker.getPlayerWidth(parent.getContext()) - ModeChecker.getMarginLeft(parent.getContext()) - ModeChecker.getMarginRight(parent.getContext()) - ModeChecker.dpToPxDefault(4.0F)) / 2;
                if (null != view.getLayoutParams()) {
                    view.getLayoutParams().width = itemViewWidth;
                }
            }
            else if (!ResponsiveIntelligence.isResponsiveSupported() || !DeviceUtils.isCarDevice()) {
                Context parentContext = EvneLorUtils.findActivity(parent);
                view.setMinimumWidth(ModeChecker.getPlayerWidth(parentContext) / 2 - parentContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_12));
            }
            vh = new NFADBannerHolder(view, false);
        }
        return vh;
    }

}
