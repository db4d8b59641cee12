package com.youku.newdetail.cms.card.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The holder of a multi-type list row: finds the row's views by id (once each) and sets their
 * text, image and visibility.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {

    public final Context context;
    public final View convertView;
    public final View rootView;
    private final SparseArray<View> views = new SparseArray<>();

    public MyViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
        this.rootView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public MyViewHolder setText(int viewId, CharSequence text) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public MyViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public MyViewHolder setImageUrl(int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof TUrlImageView) {
            ((TUrlImageView) view).setImageUrl(url);
        }
        return this;
    }
}
