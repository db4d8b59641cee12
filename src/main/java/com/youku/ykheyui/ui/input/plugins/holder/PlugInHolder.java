package com.youku.ykheyui.ui.input.plugins.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One entry of the chat input's plugin panel: a title over a subtitle; the whole row takes the
 * click. The item layout is a bare container, so the two texts are added to it here.
 */
public class PlugInHolder extends RecyclerView.ViewHolder {
    public final View itemLayout;
    public final TextView titleView;
    public final TextView subtitleView;

    public PlugInHolder(View root) {
        super(root);
        itemLayout = root;
        LinearLayout texts = new LinearLayout(root.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(root.getContext());
        subtitleView = new TextView(root.getContext());
        texts.addView(titleView);
        texts.addView(subtitleView);
        ((ViewGroup) root).addView(texts, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
