package com.youku.uikit.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.uikit.utils.ActionListener;

/**
 * Base of the list holders: finds its views once in initView, keeps the bound data and position,
 * and is the click listener of its item view.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Context context;
    public Object data;
    public int position;
    /** Where the holder reports its actions; set by the adapter. */
    public ActionListener actionListener;
    /** The int argument the holder's events carry (e.g. which panel it is in); set by the adapter. */
    public int extra;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        itemView.setOnClickListener(this);
        initView(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void bindData(Object data);

    public void bindData(Object data, int position) {
        this.data = data;
        this.position = position;
        bindData(data);
    }

    public <T extends View> T findView(int id) {
        return itemView.findViewById(id);
    }

    /** The item view's child with this id. */
    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    /** Holders that react to taps override this; a plain holder ignores them. */
    @Override
    public void onClick(View view) {
    }
}
