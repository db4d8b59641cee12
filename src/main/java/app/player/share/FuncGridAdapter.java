/*
 * Fills the more-menu grid with FuncItem cells in one of two layouts, chosen by the viewType given
 * at construction: 1 builds share-platform cells and any other value builds function cells. The
 * caller sets items and itemListener directly on the public fields. Binding reads items and stores
 * a tag on each cell. Every cell's click lands in the single onClick, which reads that tag back to
 * decide whether to report a share platform or a plain integer id.
 */
package app.player.share;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.log4.ViewUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.func.FuncItem;
import app.player.helpers.PlayerFeatureFlags;

import com.hihonor.youku.video.R;
import com.youku.detail.bean.DetailFilmFriendGiftData;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.List;

/**
 * 在更多菜单加载view的时候需要提供数据的适配器
 */
public class FuncGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Context context = null;
    /**
     * Null counts as empty. After replacing this list the caller must notify the adapter, since
     * nothing here does.
     */
    public List<FuncItem> items = null;
    public LayoutInflater inflater;
    /**
     * Fixed per adapter. onCreateViewHolder uses it instead of its type argument, so every cell in
     * one adapter has the same layout.
     */
    public int viewType = 0;
    /**
     * While this is null, clicks are ignored.
     */
    public ItemClickListener itemListener = null;

    public FuncGridAdapter(Context context, int viewType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Positions past the end of the list are skipped and keep the holder's old content.
        if (items != null && position < items.size()) {
            FuncItem fbi = items.get(position);
            if (holder instanceof ShareViewHolder2) {
                ShareViewHolder2 shareViewHolder = (ShareViewHolder2) holder;
                // Holders are recycled, so the corner badge is hidden first. It is shown again
                // only on image-icon cells for the free-video platform, and only when the feature
                // flag is on, the icon's context is an Activity and gift data exists.
                shareViewHolder.cornerView.setVisibility(View.GONE);
                // An iconFontId of 0 or less selects the image resource, while a positive id is
                // shown as icon-font text. The other view of the pair is hidden.
                if (fbi.iconFontId <= 0) {
                    shareViewHolder.iconFont.setVisibility(View.GONE);
                    shareViewHolder.icon.setVisibility(View.VISIBLE);
                    shareViewHolder.icon.setImageResource(fbi.iconRes);
                    if (PlayerFeatureFlags.isFreeVideoShare()
                            && ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_FREEVIDEO == ShareInfo.SHARE_OPENPLATFORM_ID.fromId(fbi.platformId)
                            && shareViewHolder.icon.getContext() instanceof Activity) {
                        internal.app.share.model.item.ShareInfo2 giftData = DetailFilmFriendGiftData.getFreeVideoShare((Activity) shareViewHolder.icon.getContext());
                        if (giftData != null) {
                            shareViewHolder.cornerView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    shareViewHolder.icon.setVisibility(View.GONE);
                    shareViewHolder.iconFont.setVisibility(View.VISIBLE);
                    shareViewHolder.iconFont.setText(fbi.iconFontId);
                }
                shareViewHolder.title.setText(fbi.title);
                // 设置按钮Tag
                ShareInfo.SHARE_OPENPLATFORM_ID shareId = ShareInfo.SHARE_OPENPLATFORM_ID.fromId(fbi.platformId);
                // A platformId that fromId resolves is stored as the enum and later goes to
                // onShareClick. Otherwise the raw platformId is stored, and onClick passes it to
                // onItemClick only when it is an Integer.
                shareViewHolder.itemView.setTag(shareId != null ? shareId : fbi.platformId);
                MultiScreenUtils.setAccessibilityLabel(shareViewHolder.title, fbi.title);
            } else if (holder instanceof GridViewHolder) {
                GridViewHolder gridViewHolder = (GridViewHolder) holder;
                gridViewHolder.title.setText(fbi.titleRes);
                gridViewHolder.icon.setImageResource(fbi.iconRes);
                // onClick casts this tag to Integer, so fbi.type must box to Integer.
                gridViewHolder.itemView.setTag(fbi.type);
                gridViewHolder.itemView.setEnabled(fbi.enabled);
                gridViewHolder.icon.setEnabled(fbi.enabled);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {

            // In share mode the tag's type picks the callback, and tags of any other type are
            // ignored. The other mode casts the tag to Integer directly.
            if (viewType == 1) {
                // 分享views的点击事件的处理
                Logger2.logVerbose("FuncGridAdapter", "==v.getTag() = " + v.getTag());
                if (v.getTag() instanceof ShareInfo.SHARE_OPENPLATFORM_ID) {
                    itemListener.onShareClick(v, (ShareInfo.SHARE_OPENPLATFORM_ID) v.getTag());
                } else if (v.getTag() instanceof Integer) {
                    itemListener.onItemClick(v, (Integer) v.getTag());
                }
            } else {
                // 其他菜单views
                itemListener.onItemClick(v, (Integer) v.getTag());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every cell registers this adapter as its click listener, so onClick tells cells apart
        // only by their tags.
        if (viewType == 1) {
            ShareViewHolder2 viewHolder = new ShareViewHolder2(inflater.inflate(R.layout.full_func_share_item, parent, false));
            viewHolder.itemView.setOnClickListener(this);
            return viewHolder;
        } else {
            GridViewHolder viewHolder = new GridViewHolder(inflater.inflate(R.layout.full_func_grid_item, parent, false));
            viewHolder.itemView.setOnClickListener(this);
            return viewHolder;
        }
    }

    public class ShareViewHolder2 extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;
        public final View cornerView;
        public final YKIconFontTextView iconFont;

        public ShareViewHolder2(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_title);
            icon = (ImageView) itemView.findViewById(R.id.item_img);
            cornerView = itemView.findViewById(R.id.freevideo_corner_textview);
            iconFont = (YKIconFontTextView) itemView.findViewById(R.id.item_iconfont);

            // Cell size, title text size and a square icon size come from dimension resources. The
            // image and icon-font views get the same square, so switching between them during
            // binding keeps the layout.
            ViewUtils.setViewSize(itemView, DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.plugin_fullscreen_more_share_view_width),
                    DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.plugin_fullscreen_more_share_view_height));
            ViewUtils.setTextSize(title, DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.full_func_view_share_name_text_size));
            int size = DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.player_96px);
            ViewUtils.setViewSize(icon, size, size);
            ViewUtils.setViewSize(iconFont, size, size);
            // icon字号
            ViewUtils.setTextSize(iconFont, DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.resource_size_28));
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        public TextView title = null;
        public ImageView icon = null;

        public GridViewHolder(View item) {
            super(item);

            title = (TextView) item.findViewById(R.id.item_title);
            icon = (ImageView) item.findViewById(R.id.item_img);
        }
    }

    public interface ItemClickListener {

        /**
         * Called for share cells whose tag resolved to a platform enum.
         */
        public void onShareClick(View v, ShareInfo.SHARE_OPENPLATFORM_ID id);

        /**
         * Called with a function cell's type or an unresolved share platformId.
         */
        public void onItemClick(View v, int id);

    }
}
