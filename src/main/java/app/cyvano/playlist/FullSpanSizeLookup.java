/*
 * Gives every grid position 6 spans, so each item fills a row when the span count is 6. The view
 * argument is not kept.
 */
package app.cyvano.playlist;

import androidx.recyclerview.widget.GridLayoutManager;

import com.youku.ykletuslook.chat.playlist.PlayListView;

/**
 * 选集列表的SpanSize计算器
 */
public class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public FullSpanSizeLookup(PlayListView view) {
    }

    @Override
    public int getSpanSize(int position) {
        return 6;
    }
}
