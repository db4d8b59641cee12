/*
 * Binds a MultiLookData list into a RecyclerView strip, either of scene entries or of other rooms,
 * depending on multiType. onBindViewHolder tags each row view with its position, and onClick and
 * the attach and detach callbacks read that tag back. Selection lives in both selectedPosition and
 * data.selectedIndex, which setData and onClick keep equal. Show tracking is deduplicated through
 * exposedPositions: attach adds a position and reports it, detach removes it, and ignoreDetach
 * suppresses removals caused by a setData refresh.
 */
package com.youku.live.livesdk.multilook.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import app.core.live.common.multilook.contract.MultiLookBase;
import app.media.live.sdk.multilook.callback.MultiLookFailListener;
import app.media.live.sdk.multilook.callback.MultiLookSuccessListener;
import app.vip.center.ImageLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.live.livesdk.multilook.MultiLookItem;
import com.youku.live.livesdk.multilook.SwitchRoomItem;
import com.youku.live.livesdk.wkit.view.LiveUrlImageView;
import com.youku.utils.ToastUtil;

import live.multilook.MultiLookEntry;
import live.room.resource.LiveResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiLookItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public MultiLookData data;
    public MultiLookBase listener;
    /**
     * Set to true by setData and cleared by the next attach. While it is true, detaches leave
     * exposedPositions untouched.
     */
    public boolean ignoreDetach = false;
    /**
     * Mirrors data.selectedIndex so that a click on the already-selected row can be ignored.
     */
    public int selectedPosition = 0;
    /**
     * Chooses the layout when a holder is created, and is also passed to tracking and used for the
     * living mask.
     */
    public boolean vertical = true;
    // Positions (as strings) already reported as shown while attached.
    public List<String> exposedPositions = new ArrayList();
    public String pageId;
    public String sourceId;
    /**
     * The liveStatus of the selected row, captured during bind. Room-switch tracking reports this
     * value because those calls pass no per-item status.
     */
    public int liveStatusCache;

    /**
     * Caches the child views of one row. A layout without a given id leaves that field null, which
     * is why bind checks some of these fields before use.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LiveUrlImageView image;
        public LiveUrlImageView livingMaskImage;
        public TextView nameText;
        public TextView payTip;
        public LiveUrlImageView selectedBgImage;
        public LottieAnimationView stateView;
        public LiveUrlImageView maskImage = null;
        public TextView waitingTip = null;

        public ViewHolder(View itemView) {
            super(itemView);
            this.image = (LiveUrlImageView) itemView.findViewById(R.id.iv_live_img);
            this.maskImage = (LiveUrlImageView) itemView.findViewById(R.id.iv_live_img_mask);
            this.livingMaskImage = (LiveUrlImageView) itemView.findViewById(R.id.iv_living_mask);
            this.selectedBgImage = (LiveUrlImageView) itemView.findViewById(R.id.iv_live_img_selected_bg);
            this.stateView = (LottieAnimationView) itemView.findViewById(R.id.iv_live_state_view);
            this.waitingTip = (TextView) itemView.findViewById(R.id.tv_live_waiting_tip);
            this.payTip = (TextView) itemView.findViewById(R.id.tv_live_img_pay_tip);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_live_name);
        }
    }

    public MultiLookItemAdapter(Context context) {
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        MultiLookData multiLookData = this.data;
        if (multiLookData == null || multiLookData.items == null) {
            return 0;
        }
        return this.data.items.size();
    }

    /**
     * Sends one show event for a position. Scene entries report their own sceneId, status and paid
     * flag. Room entries report an empty scene id, liveStatusCache and false. The position is
     * reported zero-based, whereas clicks report position + 1.
     */
    public final void reportExposure(int position) {
        MultiLookEntry entry;
        MultiLookData multiLookData = this.data;
        if (multiLookData == null || multiLookData.items == null || this.data.items.size() <= position || (entry = this.data.items.get(position)) == null) {
            return;
        }
        int typeId = this.data.multiType;
        if (typeId == 1) {
            MultiLookItem item = (MultiLookItem) entry;
            LiveResourceUtils.trackPerspectiveShow(this.pageId, this.sourceId, item.sceneId, item.liveStatus, this.vertical, item.paid, position, "multilook");
            return;
        }
        if (typeId == 2) {
            SwitchRoomItem item2 = (SwitchRoomItem) entry;
            LiveResourceUtils.trackPerspectiveShow(this.pageId, this.sourceId, "", this.liveStatusCache, this.vertical, false, position, "switchroom");
        }
    }

    /**
     * Replays show events for every position still recorded, for example after the page becomes
     * visible again. A position string that fails to parse throws, and the catch then ends the
     * whole loop.
     */
    public void reportPendingExposures() {
        if (this.exposedPositions == null || this.exposedPositions.isEmpty()) {
            return;
        }
        try {
            for (int i = 0; i < this.exposedPositions.size(); i++) {
                reportExposure(Integer.parseInt(this.exposedPositions.get(i)));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        ViewHolder holder = (ViewHolder) _holder;
        // The tag is set before the data checks, so attach handling and onClick can read a
        // position even for a row that binds nothing.
        holder.itemView.setTag(Integer.valueOf(position));
        if (this.data == null || this.data.items == null || this.data.items.size() <= position) {
            return;
        }
        MultiLookEntry item = this.data.items.get(position);
        if (item == null) {
            return;
        }
        boolean isSelectedItem = position == this.data.selectedIndex;
        // Stays -1 when the entry's class does not match multiType, so neither the waiting mask
        // nor the living mask is shown.
        int liveStatus = -1;
        int typeId = this.data.multiType;
        if (typeId == 1 && (item instanceof MultiLookItem)) {
            MultiLookItem item2 = (MultiLookItem) item;
            liveStatus = item2.liveStatus;
            if (TextUtils.isEmpty(item2.tag)) {
                holder.payTip.setVisibility(View.GONE);
            } else {
                holder.payTip.setText(item2.tag);
                holder.payTip.setVisibility(View.VISIBLE);
            }
        } else if (typeId == 2 && (item instanceof SwitchRoomItem)) {
            SwitchRoomItem item3 = (SwitchRoomItem) item;
            liveStatus = item3.liveStatus;
            holder.payTip.setVisibility(View.GONE);
        }
        // Binding the selected row refreshes liveStatusCache. The cache is only as current as the
        // last time that row was bound.
        if (this.data.selectedIndex == position) {
            this.liveStatusCache = liveStatus;
        }
        if (holder.image != null) {
            if (!TextUtils.isEmpty(item.imgUrl)) {
                ImageLoader.loadImage(holder.image, item.imgUrl, false);
            } else {
                holder.image.setImageResource(R.drawable.dago_multi_look_item_default_img);
            }
        }
        if (holder.nameText != null) {
            holder.nameText.setText(item.title);
        }
        // The selected row shows its background and highlight text color. It also starts an
        // asynchronous load of a state animation, and the listeners receive this adapter and
        // holder.
        if (isSelectedItem) {
            holder.selectedBgImage.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(Color.parseColor("#ff008c"));
            if (holder.stateView != null && this.context != null) {
                LottieTask<LottieComposition> task = LottieCompositionFactory.fromUrl(this.context, "https://files.example/tpsservice/d32faa78264b12792655ba7ef47235d3.zip");
                task.addListener(new MultiLookSuccessListener(this, holder));
                task.addFailureListener(new MultiLookFailListener(this, holder));
            }
        } else {
            holder.selectedBgImage.setVisibility(View.GONE);
            // Recycled holders may still be running the animation from when they were selected, so
            // it is cancelled here.
            if (holder.stateView != null) {
                holder.stateView.cancelAnimation();
                holder.stateView.setVisibility(View.GONE);
            }
            holder.nameText.setTextColor(Color.parseColor("#fcfdfe"));
        }
        // Example: a scene entry with liveStatus 0 at position 2, with defaultIndex 0, gets the
        // mask and waiting tip. The same entry at position 0 gets neither.
        if (liveStatus == 0 && typeId == 1 && position != this.data.defaultIndex) {
            holder.maskImage.setVisibility(View.VISIBLE);
            holder.waitingTip.setVisibility(View.VISIBLE);
        } else {
            holder.maskImage.setVisibility(View.GONE);
            holder.waitingTip.setVisibility(View.GONE);
        }
        if (holder.livingMaskImage != null) {
            if (!this.vertical && liveStatus == 1 && isSelectedItem) {
                holder.livingMaskImage.setVisibility(View.VISIBLE);
            } else {
                holder.livingMaskImage.setVisibility(View.GONE);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MultiLookEntry entry;
        // The tag was set in onBindViewHolder. selectedPosition is updated before the data null
        // check, so a click with no data still moves the local selection.
        int position = ((Integer) view.getTag()).intValue();
        if (position == this.selectedPosition) {
            return;
        }
        this.selectedPosition = position;
        if (this.data == null) {
            return;
        }
        this.data.selectedIndex = this.selectedPosition;
        // A full refresh rebinds every row, which moves the highlight and restarts or cancels the
        // state animation.
        notifyDataSetChanged();
        if (this.data.items == null || this.data.items.size() <= position || (entry = this.data.items.get(position)) == null) {
            return;
        }
        int typeId = this.data.multiType;
        if (typeId == 1) {
            MultiLookItem item = (MultiLookItem) entry;
            // Tracking uses a one-based position here. A click on position 0 reports 1.
            LiveResourceUtils.trackPerspectiveClick(this.pageId, this.sourceId, item.sceneId, item.liveStatus, this.vertical, item.paid, position + 1, "multilook");
            MultiLookBase multiLookBase = this.listener;
            if (multiLookBase != null) {
                multiLookBase.switchMultiLook(item.sceneId);
            }
            // The switch has already been requested. Entries that are still waiting, other than
            // the default, also show a toast.
            if (item.liveStatus == 0 && position != this.data.defaultIndex && this.context != null) {
                ToastUtil.showToast(this.context, this.context.getResources().getString(R.string.dago_container_multi_item_waiting_toast));
                return;
            }
            return;
        }
        if (typeId == 2) {
            SwitchRoomItem item2 = (SwitchRoomItem) entry;
            LiveResourceUtils.trackPerspectiveClick(this.pageId, this.sourceId, "", this.liveStatusCache, this.vertical, false, position + 1, "switchroom");
            if (this.listener != null) {
                // The entry's liveId is appended to the room address, followed by fixed query
                // parameters, and the result is handed to the listener to open.
                String url = MiscUtils.appendToString(MiscUtils.newBuilder("https://room.example/live/ilproom?id="), item2.liveId,
                        "&spm=a2h08.8176999.Changing.Changingclick&isChangeChannel=true");
                this.listener.openUrl(url);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is fixed when the holder is created, and the adapter itself handles clicks on
        // every row.
        int layoutId = this.vertical ? R.layout.dago_layout_multi_look_item_view : R.layout.dago_layout_multi_look_item_view_hor;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder _holder) {
        ViewHolder holder = (ViewHolder) _holder;
        if (holder != null && holder.itemView != null && (holder.itemView.getTag() instanceof Integer)) {
            // Any attach ends the suppression set by setData.
            this.ignoreDetach = false;
            if (holder.itemView.getVisibility() == View.VISIBLE) {
                int position = ((Integer) holder.itemView.getTag()).intValue();
                // Positions are stored as strings. A position that is already in the list is not
                // reported again until a detach removes it.
                if (this.exposedPositions.contains(String.valueOf(position))) {
                    return;
                }
                this.exposedPositions.add(String.valueOf(position));
                reportExposure(position);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder _holder) {
        ViewHolder holder = (ViewHolder) _holder;
        // After setData, a row that detaches keeps its entry in the list. When it re-attaches, the
        // attach finds the entry and does not report it twice.
        if (holder != null && holder.itemView != null && (holder.itemView.getTag() instanceof Integer) && !this.exposedPositions.isEmpty() && !this.ignoreDetach) {
            int position = ((Integer) holder.itemView.getTag()).intValue();
            // Passing a String makes this a removal by value, not by index.
            this.exposedPositions.remove(String.valueOf(position));
        }
    }

    public void setData(MultiLookData data) {
        this.data = data;
        // Detaches caused by this refresh must not clear the exposure list.
        this.ignoreDetach = true;
        if (data != null) {
            // Keeps the click guard consistent with the new data's selection.
            this.selectedPosition = data.selectedIndex;
        }
        notifyDataSetChanged();
    }
}
