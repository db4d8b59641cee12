/*
 * Opens the rank list entry at a fixed adapter position by reporting a click on its action. The
 * list is read from the adapter at click time while the position is captured when the listener is
 * made.
 */
package app.feed.rank;

import android.view.View;

import com.alibaba.vase.v2.petals.discoverfilmranklist.model.DiscoverFilmRankListModel;
import com.alibaba.vase.v2.petals.discoverfilmranklist.view.DiscoverFilmRankListAdapter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.util.List;

public final class RankItemClickListener implements View.OnClickListener {
    public final DiscoverFilmRankListAdapter adapter;
    public final int position;

    public RankItemClickListener(DiscoverFilmRankListAdapter discoverFilmRankListAdapter, int position) {
        this.adapter = discoverFilmRankListAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A null list, a null entry at the position, or an entry without an action each end the
        // click with no effect.
        List<DiscoverFilmRankListModel.RankListItemValue> rankList = this.adapter.getItems();
        if (rankList != null) {
            // If the list has shrunk below the captured position since binding, List.get throws
            // IndexOutOfBoundsException.
            DiscoverFilmRankListModel.RankListItemValue value = rankList.get(this.position);
            if (value != null) {
                Action action = value.getAction();
                if (action != null) {
                    DebugModule.reportActionClick(view.getContext(), action, null);
                }
            }
        }
    }
}
