/*
 * Keeps a collection card's favorite state in step between the model, the view and app-wide
 * favorite events. init pushes every model field into the view. toggleFavorite asks the favorite
 * service to add or cancel based on the current state, and on success updates the model, the icon
 * and the tracking on the favorite action. favorReceiver applies add and remove broadcasts for the
 * same favorite id in the same way, so changes made elsewhere also reach this card.
 */
package com.youku.vip.ui.component.collection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.favorite.FavoriteCallback;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.arch.view.IService;
import com.youku.uikit.arch.BasePresenter;

import java.util.HashMap;

public class CollectionPresenter extends BasePresenter<Contract$Model, Contract$View, ComponentItem> implements Contract$Presenter<Contract$Model, ComponentItem> {

    public final BroadcastReceiver favorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String scgId = intent.getStringExtra("scgId");

            intent.getStringExtra("uid");
            intent.getStringExtra("sid");
            intent.getStringExtra("vid");
            intent.getStringExtra("playlistId");

            String action = intent.getAction();

            // There maybe more than one CollectionPresenter objects in the app, we must make sure the update event
            // will be consumed by the very CollectionPresenter which triggers this event.
            if (scgId == null || !scgId.equals(mModel.getFavoriteId()))
                return;

            // Actions are matched ignoring case; the filter only lets these two through.
            if ("com.youku.action.ADD_FAVORITE".equalsIgnoreCase(action)){
                mModel.setFavor(true);
                mView.updateFavorState(true, mModel.getFavoriteId());
            } else if ("com.youku.action.REMOVE_FAVORITE".equalsIgnoreCase(action)) {
                mModel.setFavor(false);
                mView.updateFavorState(false, mModel.getFavoriteId());
            }
            // Rebinding is needed because the "report.spmD" tag in the favorite action depends on
            // the state just set.
            mView.bindFavorAction(mModel.getFavorAction());
        }
    };

    public CollectionPresenter(String key, String componentName, View view, IService service, String sourceTypeName) {
        super(key, componentName, view, service, sourceTypeName);
        // Registered on the local broadcast manager in the constructor, so every
        // CollectionPresenter whose view is attached receives every add or remove event. The
        // favorite id check in the receiver filters them.
        IntentFilter intentFilter = MiscUtils.createIntentFilter("com.youku.action.ADD_FAVORITE", "com.youku.action.REMOVE_FAVORITE");
        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(favorReceiver, intentFilter);
        // On attach the receiver is removed and then added again, so it is never registered twice
        // even while the constructor registration still holds. On detach it is removed, so a
        // detached card ignores events until it is attached again.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(v.getContext());
                manager.unregisterReceiver(favorReceiver);
                manager.registerReceiver(favorReceiver, intentFilter);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                LocalBroadcastManager.getInstance(v.getContext()).unregisterReceiver(favorReceiver);
            }
        });
    }

    @Override
    public void toggleFavorite(){
        final String favoriteId = mModel.getFavoriteId();
        final String favoriteType = mModel.getFavoriteType();
        // The direction comes from the current state: a card not yet favored is added, a favored
        // one is cancelled.
        final boolean isAdd = !mModel.isFavor();

        // The type and id are turned into a map, and its five entries are read by key and passed
        // to the service.
        HashMap<String, String> favorParams = MiscUtils.getFavorParams(favoriteType, favoriteId);
        String scg = favorParams.get("SCG");
        String episodeList = favorParams.get("EPISODE_LIST");
        String show = favorParams.get("SHOW");
        String video = favorParams.get("VIDEO");
        String playList = favorParams.get("PLAY_LIST");
        Context context = mView.getActivity();
        String userId = "MEMBER";
        boolean addToSync = true;

        ServiceFacade.addOrCancelFavorite(context, isAdd, scg, episodeList, show, video, playList, userId, addToSync, null, new FavoriteCallback() {
            @Override
            public void onAddOrRemoveFavoriteSuccess(String param1, String param2, String param3, String param4, String param5) {
                // The model is changed only after the service reports success. updateFavorState
                // posts to the UI thread, so this works from whatever thread the callback runs on.
                mModel.setFavor(isAdd);
                mView.updateFavorState(isAdd, mModel.getFavoriteId());
                mView.bindFavorAction(mModel.getFavorAction());
            }

            // On error nothing changes, so the icon keeps showing the state from before the tap.
            @Override
            public void onFavoriteError(String param1, String param2, String param3, String param4, String param5, String param6, String param7) {
            }
        });
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);

        // The content description joins title and summary; title "A" with summary "12" gives
        // "A:共12部影片".
        mView.setCover(mModel.getImageUrl(), mModel.getTitle() + ":共" + mModel.getSummary() + "部影片");
        mView.bindAction(mModel.getAction());
        mView.bindFavorAction(mModel.getFavorAction());
        mView.setSummary(mModel.getSummary());
        // The icon is hidden when the favorite id is empty, so cards that cannot be favored show
        // no icon.
        mView.updateFavorState(mModel.isFavor(), mModel.getFavoriteId());
        mView.setTitle(mModel.getTitle());
        mView.setSubtitle(mModel.getSubtitle());
        mView.setInnerAdapter(mModel.getInnerAdapter());
    }
}
