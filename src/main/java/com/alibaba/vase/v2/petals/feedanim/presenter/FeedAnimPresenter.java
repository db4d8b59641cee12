/*
 * Binds one animated feed card: init copies model values into the view and attaches click
 * trackers, while playback calls go through FeedPlayHelper with the view's video container.
 * Favorite state changes along two paths: toggleFavorite asks FavoriteProxy to flip it, and a
 * local broadcast receiver hears add and remove broadcasts for the same id. Both paths end in
 * notifyFavorChanged, which updates the model and posts a view update. registerReceiver is paired
 * with releasePlayer, which unregisters the receiver and may stop the shared player when this
 * card's item is the one playing.
 */
package com.alibaba.vase.v2.petals.feedanim.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import anet.channel.status.NetworkStatusHelper;

import app.vase.feedcommon.listeners.VideoCardActions;
import app.vase.feedanim.task.FeedAnimShowRunnable;
import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.main.feed.common.util.FeedUtils;
import app.core.player.control.FeedPlayHelper;
import app.player.tips.PlayTipHelper;
import feed.playback.controller.PlayerHolder;
import feed.playback.controller.PlayerMarker;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.petals.feedanim.contract.FeedAnimViewContract$Model;
import com.alibaba.vase.v2.petals.feedanim.contract.FeedAnimViewContract$Presenter;
import com.alibaba.vase.v2.petals.feedanim.contract.FeedAnimViewContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.onefeed.support.FeedListPlayControlDelegate;
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.lang.ref.WeakReference;
import java.util.Map;

public class FeedAnimPresenter<D extends ComponentItem> extends AbsPresenter<FeedAnimViewContract$Model,
        FeedAnimViewContract$View, D> implements FeedAnimViewContract$Presenter<FeedAnimViewContract$Model, D>, VideoCardActions.ReplayClickListener {
    /**
     * Null until registerReceiver runs; each registerReceiver call replaces it, and releasePlayer
     * unregisters whatever instance it currently holds.
     */
    public FavoriteReceiver receiver;

    public FeedAnimPresenter(String mPresenterTag, String mPageName, View mRootView,
                             IService iService, String mPageProps) {
        super(mPresenterTag, mPageName, mRootView, iService, mPageProps);
    }

    /**
     * Sets the model flag at once, then posts FeedAnimShowRunnable through View.post, so the view
     * work runs on the UI thread whichever thread delivered the change.
     */
    public static void notifyFavorChanged(final FeedAnimPresenter presenter, boolean isFavor) {
        ((FeedAnimViewContract$Model) presenter.mModel).setFavor(isFavor);
        ((FeedAnimViewContract$View) presenter.mView).getRenderView().post(new FeedAnimShowRunnable(presenter, isFavor));
    }

    @Override
    public void bindActionTracker() {
        // Without an action nothing is routed or tracked.
        Action action = this.mModel.getAction();
        if (null != action) {
            // Routing runs outside the try, so a failure there propagates, while failures in
            // building tracker params are swallowed and printed only in debug builds.
            ActionRouter2.route(mService, action);
            try {
                Map<String, String> clickUtParams = DebugModule.buildFeedParams(
                        FeedUtils.getItemVid(mData),
                        FeedUtils.getItemComponentTag(mData));
                // Params merge the item's vid and component tag with the action's report extend
                // and the item value; the same map is bound to both click views.
                Map<String, String> finalUtParams = DebugModule.buildItemParamsWith(action.getReportExtend(), mModel.getItemValue(), clickUtParams);
                bindAutoTracker(mView.getClickView(), finalUtParams, "default_click_only");
                bindAutoTracker(mView.getRootClickView(), finalUtParams, "default_click_only");
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void playVideo() {
        // onMessage's play_next_video case makes this same call but forwards the message map
        // instead of null.
        FeedPlayHelper.playWithMap(0, mView.getVideoContainer(), mData, null);
    }

    @Override
    public void onReplayClick(View replayView) {
        FeedPlayHelper.replayItem(0, mView.getVideoContainer(), mData);
    }

    @Override
    public void releasePlayer() {
        try {
            // Unregistering comes first, so favorite broadcasts stop reaching this card even when
            // no stop is needed.
            LocalBroadcastManager.getInstance(mView.getRenderView().getContext()).unregisterReceiver(receiver);
            // The player is only stopped while the 3G tip is showing and the playing item is this
            // exact data object.
            if (PlayTipHelper.is3gTipShowingNow() && mData == PlayerHolder.getInstance().getPlayingItem()) {
                PlayerHolder holder = PlayerHolder.getInstance();
                PlayerMarker playerMarker = holder.activeDelegate;
                // The cast assumes the play control is a FeedListPlayControlDelegate. A null
                // marker counts as not stopped by the user, a session the delegate has marked
                // stopped (no start notice outstanding) as stopped, and a failed cast
                // ends in the catch below.
                boolean isUserStopPlay = playerMarker != null
                        ? !((FeedListPlayControlDelegate) playerMarker).playStartNotified : false;
                // Example: a delegate whose playStartNotified is true gives isUserStopPlay false,
                // so stopPlay runs.
                if (!isUserStopPlay) {
                    PlayerHolder.getInstance().stopPlay();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerReceiver() {
        // Each receiver holds this presenter through a WeakReference, so the broadcast
        // registration alone does not keep the presenter reachable.
        receiver = new FavoriteReceiver(this);
        // Both favorite actions share one filter; onReceive tells them apart by the intent action.
        IntentFilter filter = MiscUtils.createIntentFilter("com.youku.action.ADD_FAVORITE", "com.youku.action.REMOVE_FAVORITE");
        LocalBroadcastManager.getInstance(mView.getRenderView().getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public boolean isPlaying() {
        // Identity comparison: true only when the holder's current item is this same object, not
        // an equal copy.
        return PlayerHolder.getInstance().getPlayingItem() == mData;
    }

    @Override
    public ComponentItem getIItem() {
        return mData;
    }

    @Override
    public void init(D data) {
        // Runs the base binding first, then pushes every display value from the model into the
        // view.
        super.init(data);
        FeedAnimViewContract$Model model = mModel;
        FeedAnimViewContract$View view = mView;
        view.setCoverUrl(model.getCoverUrl());
        view.setTitle(model.getTitle());
        view.setBottomHint(model.getBottomHintTitle());
        view.setShowImage(model.getShowImage());
        view.setSubtitle(model.getShowTitle());
        String reasonTitle = model.getReasonTitle();
        // The description gets true whenever a reason title exists, for example "x" gives true
        // while null or "" gives false.
        view.setDescription(model.getShowDesc(), !TextUtils.isEmpty(reasonTitle));
        view.setReason(reasonTitle, model.getReasonTextColor());
        // Without a FavorDTO the favorite control is hidden; with one it is shown and set to the
        // current flag.
        if (model.hasFavor()) {
            DebugModule.showView(mView.getFavorView());
            view.setFavorState(model.isFavor());
        } else {
            DebugModule.hideView(mView.getFavorView());
        }
        // Two separate calls: the score with true, then the guidance description with false.
        view.setScoreText(model.getScore(), true);
        view.setScoreText(model.getGuidanceDesc(), false);
        try {
            // These params use the item's type as the second value, whereas bindActionTracker and
            // toggleFavorite use the component tag.
            Map<String, String> clickUtParams = DebugModule.buildFeedParams(
                    FeedUtils.getItemVid(mData), String.valueOf(mData.getType()));
            Map<String, String> finalUtParams = DebugModule.buildEntityParamsWith(mData, clickUtParams);
            if (mView.getCoverView() != null && mData != null) {
                AbsPresenter.bindAutoTracker(mView.getCoverView(), finalUtParams, (String) null);
            }
            // The poster tracker is bound only when an action with a report extend exists; the
            // cover tracker uses entity params instead.
            if (mView.getPosterView() != null && mModel.getAction() != null && mModel.getAction().getReportExtend() != null) {
                Action action = mModel.getAction();
                Map<String, String> utParams = DebugModule.buildItemParamsWith(action.getReportExtend(), mModel.getItemValue(), clickUtParams);
                AbsPresenter.bindAutoTracker(mView.getPosterView(), utParams, (String) null);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toggleFavorite() {
        // With no network a toast is shown and neither tracking nor the request happens.
        if (!NetworkStatusHelper.isConnected()) {
            ToastUtil2.showToast(R.string.tips_no_network);
            return;
        }

        // The flag is captured once so the callback flips relative to the state at tap time, for
        // example false at tap sends an add request and, on success, notifies true.
        final boolean isFavor = mModel.isFavor();
        String id = mModel.getFavorId();
        String type = mModel.getTrackType();
        // An empty or null id stops here, after the network check, so no tracker is bound and no
        // request is sent.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            if (mView.getFavorView() != null) {
                //add ut monitor
                String spm = isFavor ? "cancelwatching" : "watching";
                Map<String, String> utConfigProperties =
                        DebugModule.buildFeedParams(
                                FeedUtils.getItemVid(mData),
                                FeedUtils.getItemComponentTag(mData));

                Map<String, String> clickUtParams = DebugModule.buildEntitySpmParamsWith(mData, spm, (String)null, spm, utConfigProperties);
                AbsPresenter.bindAutoTracker(mView.getFavorView(), clickUtParams, "default_click_only");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Failure is handled by an empty callback, so on failure the model and view stay as they
        // were.
        FavoriteProxy.getInstance(mView.getRenderView().getContext())
                .addOrCancelFavorite(!isFavor, id, type, (String) null, new FavoriteProxy.IOnInsertOrRemoveFavoriteListener() {
                    @Override
                    public void onInsertOrRemoveFavoriteSuccess(String action, String id, String type) {
                        notifyFavorChanged(FeedAnimPresenter.this, !isFavor);
                    }

                    @Override
                    public void onInsertOrRemoveFavoriteFail(String arg0, String arg1, String arg2, String arg3, FavoriteProxy.RequestError arg4) {

                    }
                });
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // Four bus messages adjust this card; the message is still passed to super afterwards
        // whether or not it matched.
        switch (type) {
            case "kubus://feed/stop_and_release": {
                if (map != null) {
                    Object objResult = map.get("params");
                    // The panel shows only when params is Boolean true; a missing map, missing key
                    // or non-Boolean value hides it.
                    boolean isToOver = objResult instanceof Boolean ? (Boolean) objResult : false;
                    setPlayOverPanel(isToOver);
                } else {
                    setPlayOverPanel(false);
                }
                break;
            }
            case "kubus://feed/play_next_video":
                FeedPlayHelper.playWithMap(0, mView.getVideoContainer(), mData, map);
                break;
            case "kubus://feed/hide_play_over_panel":
                setPlayOverPanel(false);
                break;
            case "kubus://feed/updatePlayCompleteFeedPlayView":
                setPlayOverPanel(true);
                break;
        }
        return super.onMessage(type, map);
    }

    public final void setPlayOverPanel(boolean flag) {
        // The flag becomes the play bar visibility directly.
        mView.setPlayBarVisible(flag);
    }

    /**
     * Nested static receiver reaching the presenter only through the weak reference; once the
     * presenter is collected, broadcasts are ignored.
     */
    public static class FavoriteReceiver extends BroadcastReceiver {

        public WeakReference<FeedAnimPresenter> presenterRef;

        public FavoriteReceiver(FeedAnimPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            FeedAnimPresenter presenter = presenterRef.get();
            if (null != presenter && null != intent) {
                String action = intent.getAction();
                // A null sid makes the equals call below throw NullPointerException, which the
                // catch prints, so such a broadcast changes nothing.
                String sid = intent.getStringExtra("sid");

                try {
                    // Only broadcasts for this card's favorite id change state; the action picks
                    // the direction, add giving true and remove giving false.
                    if (sid.equals(((FeedAnimViewContract$Model) presenter.mModel).getFavorId())) {
                        if ("com.youku.action.ADD_FAVORITE".equals(action)) {
                            FeedAnimPresenter.notifyFavorChanged(presenter, true);
                        } else if ("com.youku.action.REMOVE_FAVORITE".equals(action)) {
                            FeedAnimPresenter.notifyFavorChanged(presenter, false);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
