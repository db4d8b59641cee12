/*
 * Recycler adapter for the classic carousel that repeats its data list to imitate endless looping.
 * With more than one item it reports 80 copies of the list and maps each adapter position back to
 * a data index by modulo. Each bound view gets the item image, a hidden tip icon, CSS for the
 * image, a click action and view tracking. At creation, every item view gets a spacer the height
 * of the status bar. On responsive-layout devices, the view holder also resizes the mask layer
 * from the screen width.
 */
package app.vip.lunbo.classic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.home.util.HomeUtils;
import app.log3.Logger2;
import app.pip.state.ResponsiveIntelligence;
import vip.action.VipActionHelper;
import app.vip.center.ImageLoader;
import app.core.context.holder.AppContextHolder;
import app.platform.foldscreen.display.DisplayUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.css.binder.CssBinder;
import com.youku.vip.ui.component.lunbo.classic.LunboClassicItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lunbo Adapter
 *
 */
public class LunboClassicAdapter extends RecyclerView.Adapter {

    public List<LunboClassicItemData> items = new ArrayList<>();
    public CssBinder cssBinder;

    @Override
    public final int getItemCount() {
        // Example: 5 items give 400 positions. A single item or an empty list is shown as is, with
        // no looping.
        return getDataCount() > 1 ? (getDataCount() * 80) : getDataCount();
    }

    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (AppContextHolder.DEBUG) {
            Logger2.logVerbose("LunboAdapter", "onCreateViewHolder-->parent=" + parent + ";viewType=" + viewType);
        }
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_component_lunbo_classic_item, parent, false);
        convertView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Sizes the placeholder to the status bar height, so the item content starts below it.
        int statusBarHeight = VipActionHelper.getStatusBarHeight();
        View statusBarPlaceholder = convertView.findViewById(R.id.vip_lunbo_item_status_bar_placeholder);
        ViewGroup.LayoutParams params = statusBarPlaceholder.getLayoutParams();
        params.height = statusBarHeight;
        statusBarPlaceholder.setLayoutParams(params);

        return new ItemViewHolder2(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Maps a looped position back to the data list; for example, position 203 with 5 items
        // binds item 3. An empty list yields 0, which the range check below then rejects.
        int convertedIndex = getDataCount() > 0 ? (position % items.size()) : 0;
        if (AppContextHolder.DEBUG) {
            Logger2.logVerbose("LunboAdapter",
                    new StringBuilder("onBindViewHolder-->position=")
                            .append(position)
                            .append(" convertedIndex[")
                            .append(convertedIndex)
                            .append("] holder=")
                            .append(holder).append(",num:").append(getItemCount())
                            .toString()
            );
        }

        // Holders of another type and out-of-range indexes are left unbound.
        if (holder instanceof ItemViewHolder2 && convertedIndex >= 0 && convertedIndex < getDataCount()) {
            final LunboClassicItemData item = items.get(convertedIndex);

            String markImg = item.markImg;
            boolean isValid = !TextUtils.isEmpty(markImg) && !"null".equalsIgnoreCase(markImg);

            ItemViewHolder2 h = (ItemViewHolder2) holder;

            h.tipIcon.setImageUrl(item.markImg);
            // The mark image URL is loaded, but the icon stays hidden.
            h.tipIcon.setVisibility(View.GONE);
            // A new listener is set on every bind, replacing the previous item's action on a
            // recycled view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VipActionHelper.doActionJson(view.getContext(), item.action);
                }
            });
            VipActionHelper.trackViewAll(holder.itemView, item.action);
            if (cssBinder != null) {
                cssBinder.bindCss(((ItemViewHolder2) holder).image, "Img");
            }

            ImageLoader.load(((ItemViewHolder2) holder).image, item.img);

        }
    }

    /**
     * Looks up the image, tip icon and mask layout once for each inflated view.
     */
    public static final class ItemViewHolder2 extends RecyclerView.ViewHolder {

        public TUrlImageView image;

        public TUrlImageView tipIcon;

        public RelativeLayout maskLayout;

        public ItemViewHolder2(View itemView) {
            super(itemView);
            image = (TUrlImageView) itemView.findViewById(R.id.vip_lunbo_classic_item_img);
            tipIcon = (TUrlImageView) itemView.findViewById(R.id.vip_lunbo_classic_item_tip_icon);
            maskLayout = (RelativeLayout) itemView.findViewById(R.id.vip_lunbo_classic_recycler_view_mask);


            // On responsive layouts the fixed aspect ratio is dropped so the mask fills its
            // parent. The mask's second child is then placed from the screen width.
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) maskLayout.getLayoutParams();
                int defaultHeight = 450;
                int itemWidth = 375;
                int screenWidth = DisplayUtils.getScreenWidth(itemView.getContext());
                // The height scales the screen width by 300/375; for example, 1080 px gives 864
                // px.
                int height = screenWidth * 300 / itemWidth;
                params.dimensionRatio = "";
                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                maskLayout.setLayoutParams(params);

                View maskView = maskLayout.getChildAt(1);
                RelativeLayout.LayoutParams maskParams = (RelativeLayout.LayoutParams) maskView.getLayoutParams();
                // The top margin is the smaller of that height and 450 dp, minus 80 dp. For
                // example, at density 3, 864 px against 1350 px gives 864 - 240 = 624 px.
                maskParams.topMargin = (height < HomeUtils.dpToPx(itemView.getContext(), defaultHeight)
                        ? height : HomeUtils.dpToPx(itemView.getContext(), defaultHeight))
                        - HomeUtils.dpToPx(itemView.getContext(),80f);
                maskView.setLayoutParams(maskParams);
            }


        }
    }

}
