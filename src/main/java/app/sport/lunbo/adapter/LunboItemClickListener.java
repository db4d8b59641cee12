/*
 * Handles a tap on a gallery page. It looks up the item at the stored real index in the presenter
 * adapter's items list, runs that item's action through the sports action handler, and then turns
 * auto play off when the action has both a type and a value. Nothing happens when no state
 * listener is set, when the index is past the end of the list, or when the item has no action.
 */
package app.sport.lunbo.adapter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.sport.common.SportsActions;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.sport.components.sportlunbo.livelunbo.presenter.ViewPagerSyvaNorPresenter$StateListenerImpl;

import java.util.List;

public class LunboItemClickListener implements View.OnClickListener {
    public final LunboGalleryAdapter owner;
    public final int position;

    public LunboItemClickListener(LunboGalleryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.stateListener != null) {
            int position = this.position;

            ViewPagerSyvaNorPresenter$StateListenerImpl listener = (ViewPagerSyvaNorPresenter$StateListenerImpl) owner.stateListener;
        List<ComponentItem> items = listener.this$0.adapter.items;
        // The items list is read here, not dataList, so it must be long enough to cover the real
        // index captured in instantiateItem.
        if (items == null || items.size() <= position) {
            return;
        }

        Action action = DebugModule.getEntityAction(items.get(position));
        if (action == null) {
            return;
        }

        // 执行
        SportsActions.handleAction(listener.this$0.mService, action);


        String actionType = action.type;
        if (actionType != null) {
            if (action.value != null) {
                // 跳转后停止自动播放
                listener.this$0.setAutoPlay(false);
            }
        }

        }
    }
}
