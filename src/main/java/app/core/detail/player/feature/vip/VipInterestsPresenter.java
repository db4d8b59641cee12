package app.core.detail.player.feature.vip;

import android.content.Context;

import app.detail.activity.ActivityData2;
import app.lorsalor.EvneLorInitializer;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;

/**
 * The detail page's VIP interests retention ("会员权益挽留"): when the user leaves the small-screen
 * page before the feature has played while a retention pop is waiting, the back key sends the
 * DetainDataShow broadcast once instead of leaving (see the player back plug-in).
 *
 * It follows the page's player: a waiting retention pop (the pop layer's pending detain requests)
 * is noted as each play starts, the feature's real start marks it played, and a new video starts
 * the state over.
 */
public class VipInterestsPresenter {
    public final ActivityData2 activityData;
    /** The page's activity: the broadcast goes through its local broadcast manager. */
    public Context context;
    /** A retention pop waits to be shown. */
    public boolean isExistInterests;
    /** The DetainDataShow broadcast was sent for this video. */
    public boolean broadcastSent;
    /** The feature (not an ad) of this video has started. */
    public boolean mainPlayed;
    /** A focus ad is about to show: no retention pop meanwhile (set by the page's focus ad). */
    public boolean focusAdShowing;
    private EventBus eventBus;

    public VipInterestsPresenter(ActivityData2 activityData) {
        this.activityData = activityData;
        IPropertyProvider provider = activityData == null ? null : activityData.getPropertyProvider();
        if (provider != null) {
            context = provider.getActivity();
            eventBus = provider.getPlayerEventBus();
            if (eventBus != null && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        mainPlayed = false;
        broadcastSent = false;
        isExistInterests = hasPendingRetention();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start",
            "kubus://player/notification/on_player_start"}, threadMode = ThreadMode.MAIN)
    public void onPlayStart(Event event) {
        isExistInterests = hasPendingRetention();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        mainPlayed = true;
    }

    private static boolean hasPendingRetention() {
        return EvneLorInitializer.pendingRequests != null && !EvneLorInitializer.pendingRequests.isEmpty();
    }
}
