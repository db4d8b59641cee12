/*
 * Binds recommendation cards in the full-screen immersive flow to playback and tracking. Binding a
 * card re-enables player controls, records the card's video id in the plugin's RecommendDataStore,
 * and posts a play_recommend request for that card on the bus. Exposure sends a 2201 tracking
 * event and a control click under the card's page name. Layout params come from the plugin when it
 * holds them.
 */
package app.fullplayer.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.immersion.pullguide.RecommendPlayerController;
import app.player.helpers.PlayerUtHelper;

import com.youku.android.oneimmrflow.ItemCard;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.fullimmrflow.DetailFullCardData;

import app.core.arch.report.ReportUtils;
import app.player.recommend.list.RecommendListPlugin.PlayRequestVideo;
import app.player.recommend.list.model.RecommendItem;
import c.q0.u2.api.app.stream.ServiceFacade;

import java.util.HashMap;

public class RecommendCardView extends RecommendPlayerController {

    public final DetailFullImmrFlowPlugin plugin;

    public RecommendCardView(DetailFullImmrFlowPlugin plugin, View view, PlayerContext playerContext, EventBus eventBus) {
        super(view, playerContext, null);
        this.plugin = plugin;
    }

    @Override
    public void bindData(ZalnoRixCardData zalnoRixCardData, ItemCard<ZalnoRixCardData> itemCard, boolean bool) {
        // let the player controls show again and notify listeners
        PlayerContext pluginContext = plugin.mPlayerContext;
        // Skipped when the plugin has no player context; the flag is stored in the context and
        // also posted sticky on the bus.
        if (pluginContext != null) {
            Boolean disableShowControl = Boolean.FALSE;
            pluginContext.put("disableShowControl", disableShowControl);
            Event controlEvent = new Event("kubus://player/notification/notify_control_show_change");
            controlEvent.data = disableShowControl;
            plugin.mPlayerContext.getEventBus().postSticky(controlEvent);
        }
        super.bindData(zalnoRixCardData, itemCard, bool);
        // Only DetailFullCardData carries a RecommendItem; other card data gets the base binding
        // only.
        if (zalnoRixCardData instanceof DetailFullCardData) {
            final RecommendItem recommendItem = ((DetailFullCardData) zalnoRixCardData).getInfo();
            if (recommendItem != null) {
                RecommendDataStore recommendDataStore = plugin.getRecommendState();
                String videoId = recommendItem.getVideoId();
                // An empty id leaves the stored currentVideoId as it was, but the play request is
                // still posted.
                if (!TextUtils.isEmpty(videoId)) {
                    recommendDataStore.currentVideoId = videoId;
                }
                final PlayRequestVideo playRequestVideo = new PlayRequestVideo();
                playRequestVideo.item = recommendItem;
                Event event = new Event("kubus://player/request/play_recommend");
                HashMap<String, Object> map = new HashMap<>();
                map.put("video", playRequestVideo);
                // The adapter position tells the receiver where in the flow the card sits;
                // force_jump_video and forceRefresh are always true from here.
                map.put("currentPosition", itemCard.getAdapterPosition());
                map.put("component_id", recommendItem.getComponentId());
                map.put("politicsSensitive", recommendItem.isPoliticsSensitive());
                map.put("force_jump_video", true);
                map.put("forceRefresh",true);
                event.data =map;
                playerContext.getEventBus().post(event);
            }
        }
    }

    @Override
    public void onItemExposure(ItemCard<ZalnoRixCardData> itemCard) {
        ZalnoRixCardData zalnoRixCardData = itemCard.data;
        if (zalnoRixCardData instanceof DetailFullCardData) {
            DetailFullCardData cardData = (DetailFullCardData)zalnoRixCardData;
            HashMap<String, String> defaultParams = new HashMap<>();
            putDefaultParams(defaultParams);
            // Nothing is tracked without a page name, since it is the page passed to the control
            // click.
            String pageName = cardData.getPageName();
            if (!TextUtils.isEmpty(pageName)) {
                HashMap<String, String> utParams = new HashMap<>();
                // The spm is built by the plugin from the card's C segment and the D segment for
                // this position; null scm and track info become empty strings.
                String spm = plugin.getSpm(cardData.getSpmC(), cardData.getSpmD(itemCard.getAdapterPosition()));
                utParams.put("spm", spm);
                utParams.put("scm", ReportUtils.nullToEmpty(cardData.getSCM()));
                utParams.put("track_info", ReportUtils.nullToEmpty(cardData.getTrackInfo()));
                if (!defaultParams.isEmpty()) {
                    utParams.putAll(defaultParams);
                }
                //控制曝光
                String controlName = "fullplayer_recommend_list";
                // The same params go to both the 2201 event and the control click.
                PlayerUtHelper.trackEvent(2201, controlName, "", "", utParams);
                ServiceFacade.utControlClick(pageName, controlName, utParams);
            }
        }
    }

    @Override
    public void putDefaultParams(HashMap<String, String> defaultParams) {
        defaultParams.put("nobelKey1", "");
        defaultParams.put("eff_click", "N");
        defaultParams.put("player_model", "fullplayer");
    }

    @Override
    public ViewGroup.LayoutParams getCardLayoutParams() {
        // Falls back to the base layout params when the plugin holds none.
        ViewGroup.LayoutParams params = plugin.containerLayoutParams;
        return params != null ? params : super.getCardLayoutParams();
    }
}
