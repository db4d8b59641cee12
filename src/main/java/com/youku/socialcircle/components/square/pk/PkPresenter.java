/*
 * Presenter for a PK card that keeps the card in step with vote changes broadcast within the app.
 * initData registers a VoteUpdateReceiver with the local broadcast manager for the vote-updated
 * action. On each broadcast, the receiver patches the model with the Vote extra and runs init
 * again, which resizes the card and resets its background. When the holder reports onRecycled, the
 * receiver is passed to CollectionUtils.closeAll.
 */
package com.youku.socialcircle.components.square.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.unic.util.CollectionUtils;

import com.youku.arch.view.IService;
import com.youku.socialcircle.components.square.SquareHorizontalPresenter;
import com.youku.socialcircle.data.Vote;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PkPresenter extends SquareHorizontalPresenter<PkContract$Model,PkContract$View,ComponentItem> {
    private BroadcastReceiver mReceiver;

    public PkPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    /**
     * Registers with the application context, so the registration is not tied to an activity.
     */
    private void initBroadcast() {
        IntentFilter filter = MiscUtils.createIntentFilter("com.youku.social.action.topic_pk_vote_updated");
        mReceiver = new VoteUpdateReceiver(this);
        LocalBroadcastManager.getInstance(CollectionUtils.getAppContext()).registerReceiver(mReceiver, filter);
    }

    @Override
    public void initData(ComponentItem data) {
        initBroadcast();
    }

    public static class VoteUpdateReceiver extends BroadcastReceiver {
        /**
         * Held weakly, so the registered receiver does not keep the presenter and its view in
         * memory.
         */
        public WeakReference<PkPresenter> presenterRef;

        public VoteUpdateReceiver(PkPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case "com.youku.social.action.topic_pk_vote_updated":
                        try {
                            // The extra must be a Vote; any other type throws ClassCastException,
                            // which the catch below swallows.
                            Vote vote = (Vote)intent.getSerializableExtra("vote");
                            if (vote != null && presenterRef != null && presenterRef.get() != null && presenterRef.get().mModel !=null) {
                                presenterRef.get().mModel.updatePkBean(vote);
                                // Runs init again with the model's own item once the vote JSON has
                                // been patched, so the card reflects the new counts.
                                presenterRef.get().init(presenterRef.get().mModel.getItem());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        switch (type) {
            case "onRecycled":
                CollectionUtils.closeAll(mReceiver);
                break;
        }
        // Every message, including onRecycled, is still passed on to the base presenter.
        return super.onMessage(type, map);
    }

}
