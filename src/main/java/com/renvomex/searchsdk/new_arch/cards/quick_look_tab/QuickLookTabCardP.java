/*
 * Connects the quick-look tab model to its view. initView renders the DTO once for each distinct
 * ComponentItem and subscribes this presenter to the page event bus. A sticky tag-switch event
 * then selects a tab by index: it updates the DTO's selectedPosition, restyles the view and
 * notifies the item's TabTitleComponent2.
 */
package com.renvomex.searchsdk.new_arch.cards.quick_look_tab;

import android.view.View;

import app.chat.page.TabTitleComponent2;
import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.SDPTabItemDTO;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

public class QuickLookTabCardP extends CardBasePresenter<QuickLookTabCardContract.Model, QuickLookTabCardContract.View, ComponentItem>
    implements QuickLookTabCardContract.Presenter<QuickLookTabCardContract.Model, ComponentItem> {

    public QuickLookTabCardP(String eKey, String eProp, View renderView, IService service, String pageName) {
        super(eKey, eProp, renderView, service, pageName);
    }

    @Override
    public ComponentItem getIItem() {
        return mData;
    }

    @Override
    public void initView(ComponentItem data) {
        // A changed hash is treated as a new item. Binding the same item again skips both the
        // render and the registration. A value of -1 means nothing has been bound yet.
        if (mDataID == -1 || mDataID != data.hashCode()) {

            mDataID = data.hashCode();
            if (mModel.getDTO() != null)
                mView.render(mModel.getDTO());

            // The isRegistered check keeps repeated binds from subscribing this presenter twice.
            if (!data.getPageContext().getEventBus().isRegistered(this))
                data.getPageContext().getEventBus().register(this);
        }
    }

    @Subscribe(eventType = "EVENT_SWITCH_QUICK_LOOK_TAG", threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(Event event) {
        Object obj = ((Map) event.data).get("tag_index");
        if (obj instanceof Integer) {
            int index = (int) obj;
            // The index must lie inside itemDTOs and differ from the current selection. For
            // example, with three items, index 3 or the already selected index changes nothing.
            if (mModel.getDTO() != null && mModel.getDTO().selectedPosition != index && index >= 0 && index < mModel.getDTO().itemDTOs.size())
                if (mData != null && mData.getComponent() instanceof TabTitleComponent2) {
                    mModel.getDTO().selectedPosition = index;
                    mView.setItemSelected(index);
                    ((TabTitleComponent2) mData.getComponent()).onTabSelected(mModel.getDTO().itemDTOs.get(index),
                            mView.getRenderView(),
                            index,
                            mModel.getDTO().key,
                            mModel.getDTO().extParam);
                }
        }
        // The sticky event is removed whatever the outcome, so it is not delivered again to a
        // later subscriber.
        mPageContext.getEventBus().removeStickyEvent("EVENT_SWITCH_QUICK_LOOK_TAG");
    }

    @Override
    public void onItemClick(SDPTabItemDTO itemDTO) {
    }
}
