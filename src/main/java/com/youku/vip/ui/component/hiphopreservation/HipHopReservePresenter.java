/*
 * Drives the reservation carousel: init gives the adapter its presenter, sets up the pager,
 * highlights page 0 and renders that card. One lazily created delegate receives events from the
 * rendered card and starts a reserve or a cancel for the page that is showing. The model's flag is
 * toggled only when that call succeeds. A tap runs a card's action only if the tapped card is
 * already current.
 */
package com.youku.vip.ui.component.hiphopreservation;

import android.view.View;

import app.ui.live.callback.ZalbeZoRevealCallback;
import app.ui.live.callback.ZalbeZoToggleCallback;
import app.base.service.api.item.reserve.AdStatsReporter;
import app.core.arch.item.ComponentItem;
import app.base.service.common.debug.DebugConfig;
import app.core.template.event.gesture.GaiaXEvent;
import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;
import com.youku.uikit.arch.BasePresenter;

public class HipHopReservePresenter extends BasePresenter<Contract$Model, Contract$View, ComponentItem> implements Contract$Presenter<Contract$Model, ComponentItem> {
    public GaiaX.d_2 eventDelegate;

    public HipHopReservePresenter(String hiphopTitleTag, String pageName, View renderView, IService iService, String from) {
        super(hiphopTitleTag, pageName, renderView, iService, from);
    }

    @Override
    public JSONObject getItemData(int current) {
        return mModel.getItemData(current);
    }

    @Override
    public int getCurrentItem() {
        return mView.getCurrentPosition();
    }

    public GaiaX.d_2 getEventDelegate() {
        if (eventDelegate == null){
            // One delegate is kept and passed to initPager and to every renderCard, so every
            // rendered card reports to this same handler.
            eventDelegate = new GaiaX.d_2() {
                @Override
                public void onEvent(GaiaXEvent event) {
                    // Any event from the card is treated as a reservation toggle for the current
                    // page: a reserved card goes to cancel, any other to add.
                    int current = mView.getCurrentPosition();
                    try {
                        handleReserve(mModel.isReserved(current), mView.getCurrentPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Errors are printed, and in debug builds they are rethrown as a bare
                        // RuntimeException.
                        if (DebugConfig.isDebug()) {
                            throw new RuntimeException();
                        }
                    }
                }
            };
        }
        return eventDelegate;
    }

    @Override
    public int getItemCount() {
        return mModel.getItemCount();
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // refreshAdapter sets the adapter's presenter, so it runs before the pager is set up. The
        // page listener renders only when the page changes, so page 0 is rendered explicitly here.
        mView.refreshAdapter();
        mView.initPager(getEventDelegate());
        mView.setCardSelected(0);
        mView.renderCard(mModel.getItemData(0), getEventDelegate());
    }

    @Override
    public void scrollToPage(int position) {
        mView.scrollToPage(position);
    }

    @Override
    public String getBookedBorderColor(int position) {
        return mModel.getBookedBorderColor(position);
    }

    @Override
    public void onItemClick(int position) {
        // Taps on neighbouring, non-current cards do nothing here; only the current card runs its
        // "action" JSON.
        if (mView.getCurrentPosition() == position){
            VipActionHelper.doActionJson(mView.getRenderView().getContext(), JsonUtil.getJsonObject(mModel.getItemData(position), "action"));
        }
    }

    public void handleReserve(boolean reserved, int pos) {
        // Both branches cast the model to HipHopReserveModel and the item property to
        // BasicItemValue, and pos must index a real item. A failure leaves the local flag
        // unchanged.
        if (reserved) {
            AdStatsReporter.cancelReserve(mView.getRenderView().getContext(), (BasicItemValue) ((HipHopReserveModel)mModel).items.get(pos).getProperty(), new ZalbeZoToggleCallback() {
                @Override
                public void onSuccess() {
                    // The item the dialog was opened for is toggled, and its card is re-rendered
                    // so it shows the toggled state if it is still the one showing.
                    mModel.toggleReserve(pos);
                    if (mView.getCurrentPosition() == pos) {
                        mView.renderCard(getItemData(pos), getEventDelegate());
                    }

                }

                @Override
                public void onFailure() {
                    //Do nothing.
                }
            });
        } else {
            // Success works as in the cancel path: the flag is flipped, and the card is
            // re-rendered only if pos is still showing.
            AdStatsReporter.addReserve(mView.getRenderView().getContext(), (BasicItemValue) ((HipHopReserveModel)mModel).items.get(pos).getProperty(), new ZalbeZoRevealCallback() {
                @Override
                public void onSuccess() {
                    mModel.toggleReserve(pos);
                    if (mView.getCurrentPosition() == pos) {
                        mView.renderCard(getItemData(pos), getEventDelegate());
                    }
                }

                @Override
                public void onFailure() {
                    //do nothing
                }
            });
        }
    }
}
