/*
 * Base presenter for the full-screen recommendation layer. It creates the layer view, links the
 * view back to itself, and listens to player-control changes and event-bus notifications. Data
 * moves in two steps. On real video start, a video that is not VIP-only sets dataReady from
 * canLoadData and calls loadLayerData. Later, bindDataIfReady hands pendingData to the view, only
 * while the controls are hidden and only once until resetLayer clears the flags. The layer is
 * shown with the controls when the player is full screen, not in multi-window mode, and data has
 * been bound. User actions become event-bus requests or tracking events.
 */
package app.fullscreen.presenter.view;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.fullscreen.presenter.RecLayerPresenter;
import app.format.PlanetUtils;
import app.log3.Logger2;
import app.model.PageList;
import app.player.fullscreen.recommend.FullScreenRecLayer;
import app.player.fullscreen.recommend.SetTextTask;
import app.player.helpers.PlayerUtHelper;
import app.player2.Player;
import playback.session.VideoInfoAccessor;
import app.plugin.config.PluginConfig;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayerbase.plugin.playcontrol.PlayControlEventAdapter;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unchecked","Convert2Diamond"})
public abstract class BaseRecLayerPlugin<T, V extends RecLayerView<T>>
        extends PlayControlEventAdapter
        implements RecLayerPresenter<T>, OnInflateListener{

    public V layerView;

    public Player playerAccess;
    public Context context;
    // This is data waiting to be bound, and resetLayer sets it back to null.
    public PageList<T> pendingData;
    // This is set once data has been handed to the view, and it blocks rebinding until resetLayer
    // clears it.
    public boolean dataLoaded;
    // This mirrors the visibility of the player controls, not of the layer itself, and
    // isLayerShown returns it.
    public boolean visible;
    // This is set from canLoadData on real video start and cleared on reset, and binding waits for
    // it.
    public boolean dataReady = false;


    public BaseRecLayerPlugin(PlayerContext mPlayerContext, PluginConfig config) {
        super(mPlayerContext, config);
        playerAccess = mPlayerContext.getPlayer();
        context= mPlayerContext.getContext();
        layerView = createLayerView();
        mAttachToParent = true;
        // The view gets this presenter before it can inflate, because its show call and its item
        // binder reach back through it.
        layerView.presenter = this;
        layerView.setOnInflateListener(this);

        // Checking first avoids a second registration, and resetLayer's subscription depends on
        // being registered.
        if (!mPlayerContext.getEventBus().isRegistered(this)) {
            mPlayerContext.getEventBus().register(this);
        }
    }

    public abstract V createLayerView();

    public abstract boolean canLoadData();

    public abstract void loadLayerData();

    @Override
    public boolean isLayerShown() {
        return visible;
    }

    @Override
    public void setControlVisible(boolean show) {
        visible = show;
        // Pending data is bound only at the moment the controls hide, so the list is filled while
        // the layer is out of view.
        if (!visible) {
            bindDataIfReady();
        }
        if (visible) {
            // visible is already true here. Because binding happens only while hidden, the first
            // showing after data loads waits for one hide and then show.
            if (canShowLayer() && dataLoaded && visible) {
                layerView.show();
            }
        } else {
            layerView.hide();
        }

    }

    @Override
    public void handleScreenModeChange(int fullType) {
        // After a mode change, the layer is shown again only if the controls are visible and data
        // is bound. Leaving full screen or entering multi-window calls hideLayerView, which skips
        // the slide-out.
        if (canShowLayer()) {
            if (canShowLayer() && dataLoaded && visible) {
                layerView.show();
            }
        } else {
            layerView.hideLayerView();
        }
    }

    // Synchronized, so two callers cannot both see dataLoaded as false and bind twice. The flag is
    // set before the view gets the data.
    public final synchronized void bindDataIfReady() {
        if (dataReady && pendingData != null && !dataLoaded && !visible) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("BaseFullScreenRecLayerPlugin", "bindDataByInternal");
            }
            dataLoaded = true;
            layerView.setLayerData(pendingData);
        }
    }

    // The spm is the value of getPageSpmAB joined to the given suffix by a dot. vid takes the file
    // id and showid takes the media vid, and a null uid becomes an empty string.
    public void reportLayerEvent(String spm, String page, String scm) {
        Map<String, String> properties = new HashMap<>();
        properties.put("spm", PlayerUtHelper.getPageSpmAB() + "." + spm);
        properties.put("scm", scm);
        properties.put("vid", playerAccess.getMediaInfo().getFileId());
        properties.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "");
        properties.put("showid", playerAccess.getMediaInfo().getVid());
        PlayerUtHelper.trackPage(page, properties);
    }

    @Override
    public void reportClickEvent(String spm, String page) {
        reportLayerEvent(spm, page, "20140670.function.recommend.other_other");
    }

    @Override
    public void onLayerDismissed(){

    }

    @Override
    public void showPlayerControl() {
        MiscUtils.postEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
    }

    public boolean canShowLayer() {
        return getPlayerContext().getActivity() != null
                && !getPlayerContext().getActivity().isInMultiWindowMode()
                && ModeManager.isFullScreen(mPlayerContext);
    }

    @Override
    public void reportShowEvent(String spm, String page) {
        Map<String, String> properties = new HashMap<>();
        properties.put("spm", PlayerUtHelper.getPageSpmAB() + "." + spm);
        properties.put("scm", "20140670.function.recommend.other_other");
        properties.put("vid", playerAccess.getMediaInfo().getFileId());
        properties.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "");
        properties.put("showid", playerAccess.getMediaInfo().getVid());
        // Unlike reportLayerEvent, this is sent through ServiceFacade as a custom event under the
        // current page name, not as a page track.
        ServiceFacade.utCustomEvent(PlayerUtHelper.getCurrentPageName2(), 2201, page, "", "", properties);
    }

    @Override
    public void notifyFullScreenLayerState(boolean visibility) {
        Event fullScreenLayerStateChangeEvent = new Event("kubus://player/full_screen_rec_layer_state_change");
        // The ternary mixes int and 0f, so the data is a Float in both cases: the exposed list
        // height in pixels when visible, and 0 when hidden.
        fullScreenLayerStateChangeEvent.data = visibility ? context.getResources().getDimensionPixelSize(R.dimen.plugin_full_screen_rec_layer_list_expose_height) : 0f;
        mPlayerContext.getEventBus().post(fullScreenLayerStateChangeEvent);
    }

    @Override
    public void hideControlAndShowMore() {
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        // Hides the controls first, then asks the detail page to show its more panel.
        MiscUtils.postEvent("kubus://detail/request/request_more_show", mPlayerContext.getEventBus());
    }

    @Override
    public void onBackClick() {
        MiscUtils.postEvent("kubus://player/notification/on_player_back_click", getPlayerContext().getEventBus());
    }

    @Override
    public void onInflate() {
        // Takes the inflated view as the plugin's holder view. The show title is then posted to
        // the title view, so the text is set on the UI thread.
        mHolderView = layerView.getInflatedView();
        V view = layerView;
        String showId = playerAccess.getMediaInfo().getShowId();
        // This casts to FullScreenRecLayer, so the view from createLayerView must be one.
        FullScreenRecLayer fs = (FullScreenRecLayer) view;
        if (fs.isInflated() && fs.titleView != null) {
            fs.titleView.post(new SetTextTask(fs, showId));
        }
    }

    @Override
    public void onRealVideoStart() {
        if (null != mPlayerContext && mPlayerContext.getActivity() != null) {
            // Without an activity, nothing happens. Otherwise the work runs on the UI thread,
            // where the title view is touched.
            mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoInfoAccessor ia = playerAccess.getMediaInfo();
                    // A VIP-only video gets no data load and no title update.
                    if (!ia.isVipOnly()) {
                        dataReady = canLoadData();
                        if (dataReady) {
                            loadLayerData();
                        }
                        V view = layerView;
                        String showId = ia.getShowId();
                        FullScreenRecLayer fs = (FullScreenRecLayer) view;
                        if (fs.isInflated() && fs.titleView != null) {
                            fs.titleView.post(new SetTextTask(fs, showId));
                        }
                    }
                }
            });
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_video_info_failed",
            "kubus://player/notification/on_player_release",
            "kubus://player/notification/on_player_destroy",
            "kubus://player/notification/on_player_error",
    }, threadMode = ThreadMode.POSTING, priority = 1)
    public void resetLayer(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("BaseFullScreenRecLayerPlugin", "resetLayerDataFlag");
        }
        pendingData = null;
        layerView.setLayerData(null);
        layerView.hideLayerView();
        dataLoaded = false;
        dataReady = false;
    }

    @Override
    public void hidePlayerControl() {
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
    }
}
