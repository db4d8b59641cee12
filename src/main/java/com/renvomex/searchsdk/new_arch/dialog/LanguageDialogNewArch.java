/*
 * Shows a list of BlockDTO entries in a sheet anchored to the bottom of the screen and capped in
 * height. The caller sets blocks, and optionally adapter, before the dialog is first created,
 * because onCreate copies blocks into the adapter only at that point. Item taps, the cancel button
 * and the back key are handled by separate listener classes that each receive this dialog.
 * LanguageAdapter shows each block's displayName in a recycled row and registers click tracking
 * for it.
 */
package com.renvomex.searchsdk.new_arch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import search.dialog.listener.DismissOnBackKeyListener;
import search.dialog.listener.LanguageDialogCloseListener;
import search.dialog.listener.LanguageItemClickListener;
import common.collection.ListUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.view.ScrollListView;
import com.renvomex.searchsdk.widget.SokuLinearLayout;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import search.util.SearchUtils;

import java.util.List;

public class LanguageDialogNewArch extends Dialog {

    public LanguageSelectListener selectListener;

    public SokuLinearLayout contentLayout;

    public TextView cancelButton;

    public ScrollListView listView;

    public LanguageAdapter adapter;

    /**
     * Read only in onCreate; later changes reach the list only if the adapter's own blocks field
     * is updated and notified.
     */
    public List<BlockDTO> blocks;

    public LanguageDialogNewArch(Context context) {
        super(context, R.style.SokuCacheDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.language_view, null);
        setContentView(view);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new DismissOnBackKeyListener(this));
        final Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Outside taps cancel this dialog, and the back key goes to DismissOnBackKeyListener, so
        // it is easier to dismiss than the voice dialog.
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.SokuDialogAnimBottom;
        dialogWindow.setAttributes(lp);

        contentLayout = (SokuLinearLayout) findViewById(R.id.language_view);
        cancelButton = (TextView) findViewById(R.id.language_cancel);
        listView = (ScrollListView) findViewById(R.id.language_listview);

        //控制最大高度
        contentLayout.setMaxHeight((int)(ListUtils.getScreenHeight(getContext()) * 0.6));
        // The container was just capped at 0.6 of the screen height, for example 2400 px × 0.6 =
        // 1440 px after truncation to int, so a long list scrolls inside it.
        listView.setOnItemClickListener(new LanguageItemClickListener(this));
        cancelButton.setOnClickListener(new LanguageDialogCloseListener(this));
        // A new adapter is made when none exists. A preset or surviving adapter is attached only
        // if the list has none, and it is then given the current blocks and notified.
        if (adapter == null) {
            adapter = new LanguageAdapter(getContext());
            adapter.blocks = blocks;
            listView.setAdapter(adapter);
        } else {
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
            adapter.blocks = blocks;
            adapter.notifyDataSetChanged();
        }
    }

    public interface LanguageSelectListener {

    }

    public class LanguageAdapter extends BaseAdapter {

        public Context context;

        // 数据集合
        public List<BlockDTO> blocks;

        public LanguageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Null blocks gives zero rows, so getView is never asked to read from a null list.
            return blocks == null ? 0 : blocks.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there is no list; a position out of range still throws from
            // List.get.
            return blocks == null ? null : blocks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LanguageItemHolder holder;
            // Inflated once per recycled row, with the TextView cached in the tag. The null parent
            // means the layout params of the item root are not applied.
            if (convertView == null) {
                holder = new LanguageItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_language, null);
                holder.textView = (TextView) convertView.findViewById(R.id.item_language_text);
                convertView.setTag(holder);
            } else {
                holder = (LanguageItemHolder) convertView.getTag();
            }
            BlockDTO blockDTO = blocks.get(position);
            // A null entry or an empty name sets blank text and registers no tracking, which also
            // clears stale text from a recycled row.
            if (blockDTO != null && !TextUtils.isEmpty(blockDTO.displayName)) {
                holder.textView.setText(blockDTO.displayName);
                YKTrackerManager.a_2.a.k(holder.textView, "", SearchUtils.buildTrackMap(blockDTO), "default_click_only");
            } else {
                holder.textView.setText("");
            }
            return convertView;
        }

        public class LanguageItemHolder {
            public TextView textView;
        }

    }
}
