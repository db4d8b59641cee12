package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears the scrolling of a page's list (the same calls as RecyclerView.OnScrollListener, as an
 * interface so a class can listen while extending something else).
 */
public interface RecyclerScrollListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
