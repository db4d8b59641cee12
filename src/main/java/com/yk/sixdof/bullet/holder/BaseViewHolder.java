/*
 * Base RecyclerView holder that keeps a Context and calls the subclass's initView from its
 * constructor, where subclasses bind their child views; clicks do nothing by default.
 */
package com.yk.sixdof.bullet.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Context context;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // initView runs before subclass field initializers, so a subclass field set in initView
        // must not have its own initializer or it will be overwritten.
        initView();
    }

    public abstract void initView();

    @Override
    public void onClick(View v) {

    }

    public View findView(int res) {
        if (itemView == null) {
            // Returns a new unattached View rather than null when there is no item view.
            return new View(context);
        }
        return itemView.findViewById(res);
    }
}
