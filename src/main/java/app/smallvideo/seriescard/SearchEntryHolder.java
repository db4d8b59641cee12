/*
 * Looks up the search entry view of a channel page card from rootView.
 */
package app.smallvideo.seriescard;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;

import smallvideo.feed.card.callback.VisibleView;

public class SearchEntryHolder extends BaseCardHolder implements VisibleView {
    public YKIconFontTextView searchEntry;

    /**
     * 频道页搜索按钮
     */
    public SearchEntryHolder(View itemView, int position) {
        super(itemView, position);
        searchEntry = rootView.findViewById(R.id.tv_search_entry);
    }

    /**
     * The empty body means temporary-hide requests leave the search entry as it is.
     */
    @Override
    public void setTemporarilyHidden(boolean hidden) {
    }
}
