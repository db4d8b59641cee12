/*
 * Adapter for a RecyclerView list of SoundInfo entries. Each row shows a name, a subtitle, an
 * optional VIP label and an optional info icon, and the row at selectedIndex is drawn selected.
 * Click handling goes to listener classes built in onCreateViewHolder with this adapter, plus the
 * holder for item and info clicks. panelListener.showTip is called for each bound item. items,
 * selectedIndex and the listener fields are public and set from outside. A bold font is loaded
 * from assets on the first bind and cached in typeface.
 */
package com.youku.player2.plugin.soundeffect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.FontUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.util3.PlayerUtils;
import app.player.soundeffect.SoundAdClickListener;
import app.player.soundeffect.SoundInfo;
import app.player.soundeffect.SoundInfoClickListener;
import app.player.soundeffect.SoundItemClickListener;
import app.player.soundeffect.SoundPanelListener;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;

import java.util.List;

public class SoundEffectAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public Typeface typeface;
    public List<SoundInfo> items = null;
    /**
     * -1 selects no row, since positions start at 0.
     */
    public int selectedIndex = -1;
    public Context context;
    /**
     * When false, onCreateViewHolder applies a panel margin instead of the layout's default or the
     * large-mode adjustment.
     */
    public boolean useDefaultMargin = true;
    /**
     * -1 means not yet measured. It is filled once in onCreateViewHolder and reused for later
     * rows.
     */
    public int screenWidth = -1;
    public final int mode;
    public SoundPanelListener panelListener;
    public SoundEffectActionListener actionListener;
    public ItemClickListener itemClickListener;

    public interface SoundEffectActionListener {
        void onClose();

        void onItemAction(View view, int position, int type);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SoundViewHolder extends RecyclerView.ViewHolder {
        public View itemContainer;
        public TextView nameView;
        public TextView subtitleView;
        public TextView vipLogoView;
        public ImageView moreInfoIcon;

        public SoundViewHolder(View itemView) {
            super(itemView);
            this.itemContainer = itemView.findViewById(R.id.item_container);
            this.nameView = (TextView) itemView.findViewById(R.id.sound_effect_name);
            this.subtitleView = (TextView) itemView.findViewById(R.id.sound_effect_subtitle);
            this.vipLogoView = (TextView) itemView.findViewById(R.id.vip_logo);
            this.moreInfoIcon = (ImageView) itemView.findViewById(R.id.more_info_icon);
            // Makes the row container focusable for TalkBack through ViewUtils.
            ViewUtils.setTalkbackFocusable(this.itemContainer);
        }
    }

    public SoundEffectAdapter(Context context, PlayerContext playerContext, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The type argument becomes the fixed mode; mode 2 hides the info icon on every row.
        this.mode = type;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SoundViewHolder viewHolder = (SoundViewHolder) holder;
        if (position >= 0 && position <= this.items.size()) {
            SoundInfo item = this.items.get(position);
            // Tags the container with its current position, and each rebind refreshes the tag
            // after rows move.
            viewHolder.itemContainer.setTag(Integer.valueOf(position));
            viewHolder.nameView.setText(item.soundName);
            viewHolder.subtitleView.setText(item.soundSubtitle);
            // 0 and 8 are View.VISIBLE and View.GONE.
            viewHolder.vipLogoView.setVisibility(item.hasVipLogo ? 0 : 8);
            if (this.mode == 2) {
                viewHolder.moreInfoIcon.setVisibility(View.GONE);
            } else {
                viewHolder.moreInfoIcon.setVisibility(item.hasInfoIcon ? 0 : 8);
            }
            // Selection is worked out from selectedIndex at bind time, so changing selectedIndex
            // takes effect only when rows are rebound.
            viewHolder.itemContainer.setSelected(this.selectedIndex == position);
            if (!item.hasVipLogo) {
                // The text appearance is applied before the typeface, so the custom font set below
                // overrides any typeface the style carries.
                viewHolder.nameView.setTextAppearance(this.context, R.style.normal_list_item_title_style);
            } else {
                viewHolder.nameView.setTextAppearance(this.context, R.style.vip_list_item_title_style);
            }
            // Called on every bind, so scrolling a row back into view calls showTip again for that
            // sound.
            if (this.panelListener != null) {
                this.panelListener.showTip(item.soundId);
            }
            // A failed load is printed and typeface stays null, so the next bind tries again.
            if (this.typeface == null && this.context != null && this.typeface == null) {
                try {
                    this.typeface = FontUtils.loadTypeface(this.context.getAssets(), "Akrobat-Bold.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.typeface != null) {
                viewHolder.nameView.setTypeface(this.typeface);
            }
            // Text and icon sizes come from dimension resources and are reapplied on every bind.
            ViewUtils.setTextSize(viewHolder.nameView, DetailPlayerUtils.getDimensionPx(viewHolder.itemContainer.getContext(), R.dimen.resource_size_20));
            ViewUtils.setTextSize(viewHolder.subtitleView, DetailPlayerUtils.getDimensionPx(viewHolder.itemContainer.getContext(), R.dimen.resource_size_16));
            ViewUtils.setTextSize(viewHolder.vipLogoView, DetailPlayerUtils.getDimensionPx(viewHolder.itemContainer.getContext(), R.dimen.resource_size_12));
            int moreInfoIconSize = DetailPlayerUtils.getDimensionPx(viewHolder.itemContainer.getContext(), R.dimen.player_44px);
            ViewUtils.setViewSize(viewHolder.moreInfoIcon, moreInfoIconSize, moreInfoIconSize);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View convertView = this.inflater.inflate(R.layout.sound_effect_item, parent, false);
        SoundViewHolder holder = new SoundViewHolder(convertView);
        // Three separate listeners handle the whole row view, the item container and the info
        // icon.
        convertView.setOnClickListener(new SoundAdClickListener(this));
        holder.itemContainer.setOnClickListener(new SoundItemClickListener(this, holder));
        convertView.findViewById(R.id.more_info_icon).setOnClickListener(new SoundInfoClickListener(this, holder));
        if (!this.useDefaultMargin) {
            // The short screen side is measured once for the adapter. A non-positive result skips
            // the margin entirely.
            if (this.screenWidth < 0) {
                this.screenWidth = PlayerUtils.getScreenShortSide((Activity) this.context);
            }
            int rightMargin = 0;
            if (this.screenWidth > 0) {
                if (this.context != null) {
                    // The panel dimension is stored in rightMargin but assigned to the container's
                    // leftMargin.
                    rightMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.player_half_panel_vertical_left_margin);
                }
                ViewGroup.LayoutParams params = holder.itemContainer.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).leftMargin = rightMargin;
                } else if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).leftMargin = rightMargin;
                }
            }
        } else if (ServiceFacade.isLargeMode() || ServiceFacade.isElderModeInContext(this.context)) {
            // In large or elder mode, the existing left margin is reduced by resource_size_20.
            // Example: 30 px minus 20 px leaves 10 px.
            ViewGroup.LayoutParams params2 = holder.itemContainer.getLayoutParams();
            if (params2 instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params2).leftMargin -= DetailPlayerUtils.getDimensionPx(holder.itemContainer.getContext(), R.dimen.resource_size_20);
            } else if (params2 instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params2).leftMargin -= DetailPlayerUtils.getDimensionPx(holder.itemContainer.getContext(), R.dimen.resource_size_20);
            }
        }
        return holder;
    }
}
