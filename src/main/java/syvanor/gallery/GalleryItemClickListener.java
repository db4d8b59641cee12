/*
 * Opens a gallery item when its page is clicked. It casts the adapter's click callback to
 * ViewPagerSportLunboPresenter$c, reads the items of that callback's this$0 gallery adapter, gets
 * the item's action from DebugModule and routes it through this$0's service.
 */
package syvanor.gallery;

import android.view.View;

import core.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.sportlunbo.livelunbo.presenter.ViewPagerSportLunboPresenter$c;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.util.List;

public class GalleryItemClickListener implements View.OnClickListener {
    /**
     * An index into the item list, not a pager position; the adapter passes the real index, so all
     * repeated pages of one item share it.
     */
    public final int position;
    public final SyvaNorGalleryAdapter adapter;

    public GalleryItemClickListener(SyvaNorGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            int dataPosition = position;
            ViewPagerSportLunboPresenter$c pager = (ViewPagerSportLunboPresenter$c) adapter.clickListener;
            List<ComponentItem> list = pager.this$0.galleryAdapter.items;
            // Out-of-range indexes route nothing, e.g. index 3 with 3 items.
            if (list != null && list.size() > dataPosition) {
                Action action = DebugModule.getEntityAction(list.get(dataPosition));

                if (action != null) {
                    ActionRouter2.route(pager.this$0.mService, action);
                    // Only an action with both a type and a value also calls
                    // updateSyvaNorState(false).
                    if (action.type != null && action.value != null) {
                        pager.this$0.updateSyvaNorState(false);
                    }
                }

            }
        }
    }

}
