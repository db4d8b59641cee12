/*
 * Feed player tracking plugin that supplies page name, spm and feed position to its tracking base
 * class and reports a click when the player is single-tapped outside full screen. The tap handler
 * reads the action object from the current feed item's raw JSON data, passes it to DebugModule,
 * and sends a click carrying its spm, scm and track info.
 */
package channel.feed.player;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.feed.player.util.FeedPlayerUtils;
import app.main.feed.common.util.FeedUtils;
import app.plugin3.BasePlugin2;
import app.plugin.config.PluginConfig;

public class ChannelFeedTrackPlugin extends BasePlugin2 {
    public ChannelFeedTrackPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // Registration is needed for the single-tap subscription below to receive events.
        playerContext.getEventBus().register(this);
    }

    @Override
    public String getSpmAB() {
        return FeedPlayerUtils.getSpmAb(mPlayerContext);
    }

    @Override
    public String getPageName() {
        return FeedPlayerUtils.getPageName(mPlayerContext);
    }

    /**
     * 添加扩展参数
     *
     * @param extrasMap 扩展参数
     */
    @Override
    public void addTrackExtraArgs(Map<String, String> extrasMap) {
        super.addTrackExtraArgs(extrasMap);
        if (extrasMap != null) {
            String playPosition = FeedPlayerUtils.getPlayPosition(mPlayerContext);
            // Adds the player's feed position under feednum to the extra arguments; a null map is
            // skipped.
            extrasMap.put("feednum", playPosition);
        }
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onGestureSingleTap(Event event) {
        // Taps in either full-screen mode are ignored; only inline taps are reported.
        if(ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)){
            return ;
        }

        Action action=null;
        try {
            ComponentItem currentItemHolder = FeedUtils.getFeedItemFromPlayer(mPlayerContext);
            // Property, rawJson and data are each checked for null; a missing action object means
            // no report.
            if (currentItemHolder.getProperty() != null
                    && currentItemHolder.getProperty().rawJson != null
                    && currentItemHolder.getProperty().rawJson.getJSONObject("data") != null) {
                JSONObject actionJsonObject = currentItemHolder.getProperty().rawJson.getJSONObject("data").getJSONObject("action");
                if(actionJsonObject!=null){
                    action =actionJsonObject.toJavaObject(Action.class);

                    DebugModule.reportActionClick(getHostActivity(),action,null);
                    if( action != null && action.report != null){
                        HashMap<String,String> params = new HashMap<>(3);
                        params.put("spm",action.report.spm);
                        params.put("scm",action.report.scm);
                        params.put("track_info",action.report.trackInfo);
                        // An empty arg1 falls back to "defaultArg1".
                        trackClick(TextUtils.isEmpty(action.report.arg1)?"defaultArg1":action.report.arg1,params);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the item lookup or JSON conversion is printed and swallowed, so a
            // tap never throws out of the handler.
            e.printStackTrace();
        }
    }
}
