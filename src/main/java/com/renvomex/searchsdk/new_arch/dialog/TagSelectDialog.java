/*
 * Shows a dialog anchored to the bottom of the screen that lists filter tags in a four-column grid
 * and highlights the tag at selectedPosition. Callers set title and tags, and optionally
 * selectedPosition, adapter and listener, before the dialog is first shown, because onCreate reads
 * them once to build the views. Clicks on cancel, confirm, back and each tag go to separate
 * listener objects, which are handed the dialog, the adapter or the holder. The adapter stores the
 * holder it binds at selectedPosition in selectedHolder, a public field that other code can read.
 */
package com.renvomex.searchsdk.new_arch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import search.dialog.listener.TagConfirmClickListener;
import search.dialog.listener.TagDialogBackKeyListener;
import search.dialog.listener.TagDialogCloseListener;
import search.dialog.listener.TagItemClickListener;
import app.tracker.store.TrackerStorage;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardItemDTO;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import search.util.SearchUtils;

import java.util.ArrayList;

/**
 * 分类标签弹层
 */
public class TagSelectDialog extends Dialog {
    public TextView cancelView;
    public TextView titleView;
    public TextView selectView;
    public RecyclerView recyclerView;
    public ArrayList<GeneralFilterCardItemDTO> tags;
    public TagAdapter adapter;
    public String title;
    /**
     * Index into tags of the highlighted tag. Its default of 0 highlights the first tag unless a
     * caller sets another index.
     */
    public int selectedPosition;
    /**
     * Overwritten on every bind at selectedPosition, so it always refers to the most recently
     * bound holder for that row.
     */
    public TagAdapter.TagViewHolder selectedHolder;
    public TagSelectListener listener;

    public TagSelectDialog(Context context) {
        super(context, R.style.SokuCacheDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.soku_tag_select_dialog, null);
        setContentView(contentView);
        // Lets the content view take focus, so the back-key listener attached next can receive key
        // events.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new TagDialogBackKeyListener(this));

        // 设置dialog的显示效果
        Window window = getWindow();
        // Anchors the window to the bottom edge at full width and content height, with a
        // transparent background and no decor padding, so only the inflated layout shows.
        window.setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Touching outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.SokuDialogAnimBottom;
        window.setAttributes(lp);

        recyclerView = (RecyclerView) findViewById(R.id.rv_tag_select);
        titleView = (TextView) findViewById(R.id.tv_tag_title);
        cancelView = (TextView) findViewById(R.id.tv_tag_cancel);
        selectView = (TextView) findViewById(R.id.tv_tag_select);

        cancelView.setOnClickListener(new TagDialogCloseListener(this));
        selectView.setOnClickListener(new TagConfirmClickListener(this));

        // With no title set, the title text from the layout stays in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        // A caller-supplied adapter is reused: it is attached only if the list has none yet, and
        // it then gets the current tags and a full refresh, because its items may have been
        // swapped.
        if (adapter == null) {
            adapter = new TagAdapter(getContext());
            adapter.items = tags;
            recyclerView.setAdapter(adapter);
        } else {
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
            adapter.items = tags;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each tag to a holder and styles it as selected or not by comparing its position with
     * the dialog's selectedPosition.
     */
    public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<GeneralFilterCardItemDTO> items;
        public Context context;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TagViewHolder viewHolder = (TagViewHolder) holder;
            // Binding is only reached when items is non-null, because getItemCount reports 0 for a
            // null list.
            GeneralFilterCardItemDTO item = items.get(position);

            if (item != null) {
                if (!TextUtils.isEmpty(item.title)) {
                    viewHolder.titleView.setText(item.title);
                }
                // Each bind calls select or deselect explicitly, so a recycled holder cannot keep
                // another row's highlight.
                if (selectedPosition == position) {
                    selectedHolder = viewHolder;
                    viewHolder.select();
                } else {
                    viewHolder.deselect();
                }
            }

            viewHolder.dto = item;
            TrackerStorage materialResult = YKTrackerManager.storage;
            YKTrackerManager.Holder.INSTANCE.setTrackerTagParam(viewHolder.itemView, "", SearchUtils.buildTrackMap(item), "default_click_only");
            // A new listener is created on each bind, so it captures this row's holder and
            // position.
            viewHolder.itemView.setOnClickListener(new TagItemClickListener(this, viewHolder, position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.soku_tag_select_dialog_item, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions themselves, so they identify a tag only while the list order
            // does not change.
            return position;
        }

        public TagAdapter(Context context) {
            this.context = context;
        }

        /** The dialog the adapter lists the tags of. */
        public TagSelectDialog getDialog() {
            return TagSelectDialog.this;
        }

        public class TagViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public GeneralFilterCardItemDTO dto;

            public TagViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.filter_tab_item_title);
            }

            /**
             * Selected style: selected state, brand info colour and bold text. deselect reverses
             * all three, using the secondary colour and normal weight.
             */
            public void select() {
                titleView.setSelected(true);
                titleView.setTextColor(context.getResources().getColor(R.color.ykn_brand_info));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            public void deselect() {
                titleView.setSelected(false);
                titleView.setTextColor(context.getResources().getColor(R.color.ykn_secondary_info));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    public interface TagSelectListener {
        void onTagSelected(View v, int position);
    }


}
