/*
 * A one-shot layout listener: after the book holder's description view is laid out, it records the
 * line count if none is stored yet, applies the stored expanded state, then unregisters itself.
 */
package app.comic.adapter;

import android.view.ViewTreeObserver;

import com.ali.comic.sdk.ui.adapter.DetailBookHolder;

/**
 * 漫画书籍OnGlobalLayoutListener
 */
public class DetailBookLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DetailBookHolder holder;
    public final boolean expanded;

    public DetailBookLayoutListener(DetailBookHolder holder, boolean state) {
        this.holder = holder;
        this.expanded = state;
    }

    @Override
    public void onGlobalLayout() {
        // A value of 0 means not yet measured, and the line count is only reliable once layout has
        // run.
        if (holder.collapsedLines == 0) {
            holder.collapsedLines = holder.descView.getLineCount();
        }
        holder.setExpanded(expanded);
        // Both the older deprecated removal method and its newer name are called.
        holder.descView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        holder.descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
