package app.vip.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder of the VIP channel's lists whose view shows data of type T (a node of the page, for
 * example).
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
