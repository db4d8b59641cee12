package app.flags.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row of a BaseActivity2 list: inflates its layout into itself, finds its views once
 * (bindViews) and shows an item on each bind (onBind).
 */
public abstract class ListHolderBase extends FrameLayout {

    public ListHolderBase(Context context, int layoutId) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layoutId, this, true);
        bindViews(view);
    }

    /** A row that builds its views itself: bindViews gets the row. */
    public ListHolderBase(Context context) {
        super(context);
        bindViews(this);
    }

    /** A row around a view made elsewhere. */
    public ListHolderBase(Context context, View itemView) {
        super(context);
        addView(itemView);
        bindViews(itemView);
    }

    public abstract void bindViews(View view);

    public abstract void onBind(ListItem item, int position);
}
