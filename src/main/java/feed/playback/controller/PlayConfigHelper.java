/*
 * Decides whether and which feed card may play inline, and builds the player request for a chosen
 * item. Static readers take per-item settings from the item's BasicItemValue extend map, falling
 * back to the module's data.extend, and sort previews by preview.vid, preview.roomId and gif
 * images. buildPlayVideoInfo turns an item and play options into a PlayVideoInfo, attaches ad
 * details and a politics flag, and writes tracking values into the caller's adTrackMap. The
 * instance methods use the fragment's RecyclerView and the LinearLayoutManager set in the
 * constructor to check holders whose itemView carries a PlayConfig under R.id.play_config.
 * Auto-play also needs the remote auto-play switch on, responsive support off and the network
 * rules in canAutoPlayNow to pass.
 */
package feed.playback.controller;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

import app.detail.switches.DetailIntentParser;
import app.evnelor.util.GpuSupport;
import app.feed.util2.FeedUtils;
import app.feed.player.util.FeedPlayerUtils;
import ad.util.AdUtil;
import app.core.media.ad.util.AdUtils2;
import app.common.helpers.MiscUtils;
import app.core.switches.remote.SwitchUtil;
import app.pip.state.ResponsiveIntelligence;
import app.discover.util.DiscoverUtil;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import app.core.net.util.NetworkUtils;
import app.feed.interaction.FeedConfigs;
import app.player.StatusCodeRegistry;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;
import app.core.arch.item.ComponentItem;

public class PlayConfigHelper {

    /**
     * Tag for the Logger2 calls, each of which runs only when DebugConfig.isDebug() is true.
     */
    private static final String TAG = "PlayHelper";

    /**
     * The setting value that turns auto-play on; isPlayValue and isMobileAutoPlay compare it
     * ignoring case, alongside "1".
     */
    private static final String AUTO_PLAY_START = "play";

    /**
     * Host fragment; its RecyclerView is read again on each scan, and canAutoPlayNow reads its
     * page context bundle.
     */
    public GenericFragment fragment;
    /**
     * Stays null when the fragment, its RecyclerView or its layout manager is missing, or the
     * manager is not a LinearLayoutManager; getReachAutoPlayViewHolder then returns null.
     */
    public LinearLayoutManager layoutManager;

    public PlayConfigHelper(GenericFragment fragment) {
        this.fragment = fragment;
        // The layout manager is read once here, so a manager set on the RecyclerView later is not
        // seen by this helper.
        if (fragment != null && fragment.getRecyclerView() != null && fragment.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            this.layoutManager = (LinearLayoutManager) fragment.getRecyclerView().getLayoutManager();
        }
    }

    /**
     * Looks for key first in the item's own BasicItemValue.extend, then in the "extend" object of
     * the module property's data JSON. An empty string counts as absent in both places, and null
     * comes back when neither holds text. item must not be null, since getModule() is called on
     * it; every caller in this class checks for that first.
     */
    public static String getExtendValue(ComponentItem item, String key){
        String extendValue = null;
        BasicItemValue itemValue = getBasicItemValue(item);
        if (itemValue != null && itemValue.extend != null) {
            extendValue = itemValue.extend.get(key);
            if (!TextUtils.isEmpty(extendValue)) {
                return extendValue;
            }
        }
        // 兼容 module.data.extend
        if (item.getModule() != null) {
            // Example: an item extend of {"cutMode":""} with module data
            // {"extend":{"cutMode":"x"}} returns "x", because the empty item value falls through
            // to here.
            JSONObject jsonObject = item.getModule().getProperty().getData();
            if (jsonObject != null && jsonObject.containsKey("extend")) {
                JSONObject extend = jsonObject.getJSONObject("extend");
                if (extend != null && extend.containsKey(key)) {
                    // getString turns a non-string JSON value into text, so a number 1 comes back
                    // as "1".
                    extendValue = extend.getString(key);
                    if (!TextUtils.isEmpty(extendValue)) {
                        return extendValue;
                    }
                }
            }
        }

        return null;
    }
    public static String getCutMode(ComponentItem item) {
        if (item == null)
            return null;

        // getExtendValue already returns null for empty text, so the result is either non-empty
        // text or null.
        String ret = getExtendValue(item,"cutMode");
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        } else {
            return null;
        }

    }

    /**
     * The caller must pass a non-null, writable adTrackMap, because it is written to before
     * anything else is checked. The returned request carries the item's title, play position, ad
     * details and politics flag. "isAdPlay" and "isCachePlay" are added to adTrackMap last.
     */
    public static PlayVideoInfo buildPlayVideoInfo(ComponentItem componentItem, String vid, String vidTermId, String playMethod, String systemInfo, int playPosition, boolean isWifiNetwork, boolean isPlayDirect, HashMap adTrackMap, String componentTag, String playTrigger, String reportPlayTrigger, int mediaType) {

        // Null when the item's property is not a BasicItemValue; the ad and politics steps below
        // check for that.
        BasicItemValue basicItemValue = getBasicItemValue(componentItem);

        // Becomes 1 only on the paths where h265Flag is set; it is reported as "isAdPlay" at the
        // end.
        int flag = 0;
        PlayVideoInfo playVideoInfo = new PlayVideoInfo(vid, YkKeyCenterConstant.getUpsCCodePlay());
        playVideoInfo.E = true;
        DetailIntentParser.setFeedMode(playVideoInfo);
        Map<String, Integer> statusCodes = StatusCodeRegistry.codeMap;
        playVideoInfo.H = !GpuSupport.isSupported();
        // Tracking values sent with the play: the component tag, the trigger, the reported trigger
        // under "playStyle", and "1" or "0" for Wi-Fi.
        adTrackMap.put("templateTag", FeedUtils.getItemComponentTag(componentItem));
        adTrackMap.put("playTrigger", playTrigger);
        adTrackMap.put("playStyle", reportPlayTrigger);
        adTrackMap.put("isWifi", isWifiNetwork? "1":"0");

        String url = null;
        boolean isPrecache = false;
        // The preload branch needs a non-empty url and Wi-Fi; in every other case the normal
        // branch below runs.
        if (!TextUtils.isEmpty(url)&&isWifiNetwork) {
            // 预加载
            String acceStreamType = null;
            try{
                if(playVideoInfo.z!=null){
                    playVideoInfo.z.preloadData = null;
                }
                // h265Flag is 1 exactly when acceStreamType has text.
                int h265Flag = !TextUtils.isEmpty(acceStreamType)?1:0;
                playVideoInfo.j = playVideoInfo.j;
                playVideoInfo.n = true;
                playVideoInfo.x = isPlayDirect?1:0;
                playVideoInfo.v = basicItemValue.title;
                playVideoInfo.A = FeedPlayerUtils.resolveMediaType(playVideoInfo);
                playVideoInfo.I = acceStreamType;
                // playPosition reaches the request only through
                // DetailIntentParser.setAccStartTime.
                DetailIntentParser.setAccStartTime(playVideoInfo, playPosition);
                if(h265Flag != 0) {
                    flag = 1;
                    playVideoInfo.D = true;
                    playVideoInfo.t = null;
                    playVideoInfo.j("isAd", "1");
                } else {
                    if(!PlayerHolder.getInstance().isReady()){
                        playVideoInfo.D = true;
                        playVideoInfo.t = null;
                    }
                    if (DebugConfig.isDebug())
                        Logger2.logVerbose(TAG,"playVideo vid:" + vid + " is not h265_url");
                }
                if (DebugConfig.isDebug())
                    Logger2.logVerbose(TAG,"playVideo preload success cacheUrl:"+url
                            + " title:"+basicItemValue.title + " point:"+playPosition
                            + " streamType:"+acceStreamType
                    );
            } catch (Throwable e){
                if (DebugConfig.isDebug())
                    Logger2.logErrorWithTag(TAG,"playVideo exception preload");
                if (DebugConfig.isDebug())
                    e.printStackTrace();
            }
            // Set after the try block, so this branch reports a cached play even when the block
            // above failed part way.
            isPrecache = true;
        } else {
            // 普通情况
            String acceStreamType = null;
            try{
                if(playVideoInfo.z!=null){
                    playVideoInfo.z.preloadData = null;
                }
                int h265Flag = !TextUtils.isEmpty(acceStreamType)?1:0;
                playVideoInfo.j = playVideoInfo.j;
                playVideoInfo.n = true;
                playVideoInfo.x = isPlayDirect?1:0;
                // A mediaType of -1 means none was given, and FeedPlayerUtils.resolveMediaType
                // derives the type; any other value is used as is. The preload branch always
                // derives it.
                playVideoInfo.A = mediaType != -1 ? mediaType : FeedPlayerUtils.resolveMediaType(playVideoInfo);
                playVideoInfo.I = acceStreamType;
                playVideoInfo.v = basicItemValue.title;
                DetailIntentParser.setAccStartTime(playVideoInfo, playPosition);
                if(h265Flag != 0) {
                    flag = 1;
                    playVideoInfo.D = true;
                    playVideoInfo.t = null;
                    playVideoInfo.j("isAd", "1");
                    if (DebugConfig.isDebug())
                        Logger2.logVerbose(TAG,"playVideo online with url : " + url);
                    if (DebugConfig.isDebug())
                        ToastUtil2.showToast("playVideo online with url : " + url);
                }
                if (DebugConfig.isDebug())
                    Logger2.logVerbose(TAG,"playVideo online");
            } catch (Throwable e){
                if (DebugConfig.isDebug())
                    Logger2.logErrorWithTag(TAG,"playVideo exception");
                if (DebugConfig.isDebug())
                    e.printStackTrace();
            }
            // Here the cache flag follows flag, so "isCachePlay" is "1" only when the h265Flag
            // path ran.
            isPrecache = flag != 0;
        }
        // Ad details are written only for a BasicItemValue. Each matching path adds "isAd" = "1"
        // and a JSON "adBizInfo" entry to the request.
        if(basicItemValue != null) {
            try {
                BidDTO bid = basicItemValue.bid;
                // Order of precedence: a bid with a non-empty id, then a unifyAdvItem whose type
                // is above 0, then ad params in img. If none matches, no ad entries are written.
                if(bid == null || TextUtils.isEmpty(bid.id)) {
                    AdvItem unifyadvItem= basicItemValue.unifyAdvItem;
                    if (unifyadvItem != null && unifyadvItem.getType() > 0) {
                        playVideoInfo.h.put("isAd", "1");
                        String adBizInfo = JSON.toJSONString(AdUtil.buildItemParams(basicItemValue.unifyAdvItem));
                        // A null serialisation removes any "adBizInfo" entry instead of storing
                        // null; the same holds in the two branches below.
                        if (adBizInfo != null) {
                            playVideoInfo.h.put("adBizInfo", adBizInfo);
                        } else {
                            playVideoInfo.h.remove("adBizInfo");
                        }
                    } else if(!TextUtils.isEmpty(basicItemValue.img)&&basicItemValue.img.contains("VAL\":[{")){
                        playVideoInfo.h.put("isAd", "1");
                        String adBizInfo = JSON.toJSONString(AdUtil.parseAdParams(basicItemValue.img));
                        if (adBizInfo != null) {
                            playVideoInfo.h.put("adBizInfo", adBizInfo);
                        } else {
                            playVideoInfo.h.remove("adBizInfo");
                        }
                    }
                } else {
                    playVideoInfo.h.put("isAd", "1");
                    // A bid with an id marks the play as an ad before the conversion, so "isAd" is
                    // set even if toAdvItem returns null.
                    AdvItem advItem = AdUtils2.toAdvItem(basicItemValue.bid);
                    if(advItem != null){
                        String ext = null;
                        if(basicItemValue.extend != null){
                            // The request id is the "id" field of the JSON under extend's
                            // "ucExtra". It stays "" when that value is missing, empty or
                            // unparsable, and a parse failure is only printed.
                            ext= basicItemValue.extend.get("ucExtra");
                        }
                        String uliveId = "";
                        if(!TextUtils.isEmpty(ext)){
                            try {
                                JSONObject jsonObj = JSON.parseObject(ext);
                                if(jsonObj != null) {
                                    uliveId = jsonObj.getString("id");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // reqId is put on the ad item even when it is empty.
                        advItem.putExtra("reqId",uliveId);
                    }
                    String adBizInfo = JSON.toJSONString(AdUtil.buildItemParams(advItem));
                    if (adBizInfo != null) {
                        playVideoInfo.h.put("adBizInfo", adBizInfo);
                    } else {
                        playVideoInfo.h.remove("adBizInfo");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any non-null action.extra.politicsSensitive turns the flag on. The request then gets
        // "history_extras" as the JSON object {"politicsSensitive":true}; otherwise no such entry
        // is added.
        JSONObject jsonObject = new JSONObject();
        Action action = null;
        boolean politicsSensitive = false;
        if(basicItemValue!=null){
            action = basicItemValue.action;
        }
        Extra extra = null;
        if(action!=null){
            extra = action.getExtra();
        }
        if(extra!=null&&extra.politicsSensitive!=null){
            politicsSensitive = true;
        }
        if(politicsSensitive) {
            jsonObject.put("politicsSensitive",politicsSensitive);
            playVideoInfo.j("history_extras",jsonObject);
        }

        // Both values are "1" or "0": isAdPlay follows flag, and isCachePlay follows isPrecache.
        adTrackMap.put("isAdPlay", flag!= 0?"1":"0");
        adTrackMap.put("isCachePlay", isPrecache? "1":"0");
        return playVideoInfo;
    }

    /**
     * An explicit preview.playerType wins. Otherwise the result is "1" when preview.vid is set and
     * the item shows no gif, then "3" when preview.roomId is set and there is no gif. A missing
     * preview or no match gives null. Example: preview {vid:"v1"} with img "a.jpg" gives "1".
     */
    public static String getPlayerType(ComponentItem componentItem) {
        BasicItemValue basicItemValue = getBasicItemValue(componentItem);
        if (basicItemValue != null && basicItemValue.preview != null) {
            if (!TextUtils.isEmpty(basicItemValue.preview.playerType)){
                return basicItemValue.preview.playerType;
            } else if (isLivePreview(componentItem)){
                return String.valueOf(1);
            } else if (isVodPreview(componentItem)) {
                return String.valueOf(3);
            }
        }
        return null;
    }

    public static int getLiveState(ComponentItem componentItem) {
        BasicItemValue basicItemValue = getBasicItemValue(componentItem);
        // The value must be a String holding a decimal integer: another type makes the cast throw,
        // and non-numeric text makes Integer.parseInt throw. Absent or empty gives -1.
        if (basicItemValue != null &&basicItemValue.extraExtend != null && basicItemValue.extraExtend.containsKey("liveState")) {
            String st = (String) basicItemValue.extraExtend.get("liveState");
            if (!TextUtils.isEmpty(st)) {
                return Integer.parseInt(st);
            }
        }
        return -1;
    }

    /**
     * A null item and a missing or empty setting both give "stop", so callers always get text.
     */
    public static String getScrollAutoPlay(ComponentItem item) {
        if (item == null)
            return "stop";

        String ret = getExtendValue(item,"scrollAutoPlay");
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        } else {
            return "stop";
        }

    }

    /**
     * Both a null value and a null preview give null, as does an empty roomId.
     */
    public static String getPreviewRoomId(BasicItemValue basicItemValue) {
        if(basicItemValue !=null&&basicItemValue.preview !=null) {
            if (!TextUtils.isEmpty(basicItemValue.preview.roomId)) {
                return basicItemValue.preview.roomId;
            }
        }
        return null;
    }

    /**
     * True when the preview has a vid or a room id and the item shows no gif; canPlay, isPlayable
     * and prepare all come down to this.
     */
    public static boolean canAutoPlay(ComponentItem componentItem) {
        return (isLivePreview(componentItem) || isVodPreview(componentItem));
    }

    /** An item can play when it has a live or a video preview. */
    public static boolean canPlay(ComponentItem componentItem) {
        return canAutoPlay(componentItem);
    }

    /** Checks, while a card fills its play params, that its item can be played inline (isPlayable). */
    public static boolean prepare(ComponentItem componentItem) {
        return componentItem != null && isPlayable(componentItem);
    }

    public static boolean isPlayable(ComponentItem componentItem) {
        return canAutoPlay(componentItem);
    }

    /** The live room of the item's preview, or null without one. */
    public static String getLiveId(BasicItemValue basicItemValue) {
        return getPreviewRoomId(basicItemValue);
    }

    /**
     * Checks preview.roomId, not the vid; isLivePreview is the one that checks the vid.
     */
    public  static boolean isVodPreview(ComponentItem componentItem) {
        return (!TextUtils.isEmpty(getPreviewRoomId(getBasicItemValue(componentItem))) && !isGifPreview(componentItem));
    }


    public static boolean isLivePreview(ComponentItem componentItem) {
        return (!TextUtils.isEmpty(getPreviewVid(componentItem)) && !isGifPreview(componentItem));
    }

    /**
     * A gif is found from a non-empty gifImg, or from an img URL containing ".gif" or ".apng"
     * anywhere, so "x.gif?w=1" matches. A gif item never passes isLivePreview or isVodPreview.
     */
    public static boolean isGifPreview(ComponentItem componentItem){
        BasicItemValue basicItemValue = getBasicItemValue(componentItem);
        if(basicItemValue != null && !TextUtils.isEmpty(basicItemValue.gifImg)){
            return true;
        } else if(basicItemValue != null && !TextUtils.isEmpty(basicItemValue.img) && (basicItemValue.img.contains(".gif")||basicItemValue.img.contains(".apng"))){
            return true;
        }
        return false;
    }

    /**
     * Every item value in this class is read through here. It returns null for a null item or for
     * any property that is not a BasicItemValue.
     */
    public static BasicItemValue getBasicItemValue(ComponentItem componentItem) {
        BasicItemValue basicItemValue = null;
        if (componentItem != null && componentItem.getProperty() instanceof BasicItemValue) {
            basicItemValue = (BasicItemValue) componentItem.getProperty();
        }
        return basicItemValue;
    }

    /** The value carrying the video of the card's play item (see FeedItemHelper.getPlayItem), or null. */
    public static BasicItemValue getVideoInfo(ComponentItem componentItem) {
        return getBasicItemValue(app.common.item.helper.FeedItemHelper.getPlayItem(componentItem));
    }

    public static String getPreviewVid(ComponentItem component) {
        return getPreviewVidFromValue(getBasicItemValue(component));
    }


    /**
     * An empty vid counts as none, so the result is non-empty text or null.
     */
    public static String getPreviewVidFromValue(BasicItemValue basicItemValue) {
        return (basicItemValue != null && basicItemValue.preview != null && !TextUtils.isEmpty(basicItemValue.preview.vid)) ? basicItemValue.preview.vid : null;
    }

    /**
     * Only "1" means mute, so any other non-empty value such as "true" means sound on. A null item
     * or a missing or empty value gives isDefault.
     */
    public static boolean isMutePlay(ComponentItem item, boolean isDefault){
        if(item == null) return isDefault;
        String value = getExtendValue(item, "isMutePlay");
        if(TextUtils.isEmpty(value)) return isDefault;
        return "1".equals(value);
    }
    /**
     * Only a String under "PauseMode" is returned; a null config, missing params or a value of
     * another type give null.
     */
    public static String getPauseMode(PlayConfig playConfig) {
        if (playConfig != null) {
            HashMap<String, Object> playParams = playConfig.getPlayParams();
            if (playParams != null) {
                Object objPauseMode = playParams.get("PauseMode");
                if (objPauseMode instanceof String) {
                    return (String)objPauseMode;
                }
            }
        }
        return null;
    }
    /**
     * A view counts as partly hidden when its visible on-screen rect is smaller than its measured
     * size in either direction. A null view, or one with no visible part, also counts as hidden.
     * Example: measured 1080x600 with 400 rows on screen returns true.
     */
    public boolean isPartiallyHidden(View view) {
        if (view != null) {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect)) {
                return rect.width() < view.getMeasuredWidth() || rect.height() < view.getMeasuredHeight();
            }
        }
        return true;
    }
    
    public static boolean isPauseModeSupported() {
        String ret = "1";
        try{
            // ret starts as "1", so a throwing config read still reports support.
            ret = OrangeConfigImpl.a.a("channel_config", "support_pause_mode", "1");
        }catch (Throwable e){
            if (DebugConfig.isDebug())
                e.printStackTrace();
        }
        // Only the exact value "1" means supported.
        return "1".equals(ret);
    }
    
    /**
     * 查找可见范围内应自动播放的holder
     */
    public VBaseHolder getReachAutoPlayViewHolder(float marginHeight) {
        // With the remote auto-play switch off, nothing is scanned and null is returned.
        if(SwitchUtil.isAutoPlayDisabled()) return null;
        
        VBaseHolder autoPlayHolder = null;
        if (layoutManager != null) {
            // The scan runs from the first completely visible position to the last position that
            // is visible at all.
            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            boolean canAutoPlay = false;
            // Best distance so far for the positive-margin rule; it starts at MAX_VALUE so the
            // first playable candidate always takes its place.
            int lastDistance = Integer.MAX_VALUE;
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // Positions with no bound holder give null and are skipped.
                RecyclerView.ViewHolder viewHolder = findViewHolder(fragment.getRecyclerView(), i);
                if (viewHolder instanceof VBaseHolder) {
                    View itemView = viewHolder.itemView;
                    // Cards that can play inline put their PlayConfig on the itemView under
                    // R.id.play_config; holders without one are skipped.
                    if (itemView != null && itemView.getTag(R.id.play_config) != null && itemView.getTag(R.id.play_config) instanceof PlayConfig) {
                        PlayConfig playConfig = (PlayConfig) itemView.getTag(R.id.play_config);
                        // A candidate needs canPlay, a non-empty priority, play params and a
                        // player container.
                        if (playConfig != null && playConfig.canPlay() && !TextUtils.isEmpty(playConfig.getPlayPriority())
                                && playConfig.getPlayParams() != null && playConfig.getPlayerContainer() != null) {
                            if("5".equals(playConfig.getPlayPriority())) {
                                // A priority of "5" ends the whole scan and keeps whatever holder
                                // was already chosen.
                                break;
                            }
                            //ensure item can play and contains both play params and playerContainer.
                            View autoPlayView = playConfig.getPlayerContainer();
                            // Only priority "6" is weighed further; any other priority is passed
                            // over.
                            if ("6".equals(playConfig.getPlayPriority())) {
                                // When the player container is partly hidden, the whole itemView
                                // is tested instead; only a fully visible view goes on.
                                autoPlayView = isPartiallyHidden(autoPlayView) ? itemView : autoPlayView;
                                if (!(isPartiallyHidden(autoPlayView))) {
                                    Rect rect = MiscUtils.getVisibleRect(autoPlayView);
                                    VBaseHolder holder = (VBaseHolder) viewHolder;
                                    //属于普通item
                                    if (holder.getData() instanceof ComponentItem) {
                                        ComponentItem component = (ComponentItem) holder.getData();
                                        ComponentItem realComponent = null;
                                        boolean canPlay = playConfig.canPlay();
                                        if (playConfig.getPlayParams() != null) {
                                            // An item given under "iItem" in the play params
                                            // decides eligibility by setting or type. The network
                                            // rule still uses the holder's own data.
                                            realComponent = (ComponentItem) playConfig.getPlayParams().get("iItem");
                                        }
                                        if (realComponent == null) {
                                            realComponent = component;
                                        }
                                        // The item qualifies when its scrollAutoPlay setting is
                                        // on, or when its type is one of the listed values
                                        // whatever the setting.
                                        boolean isAutoPlay = isAutoPlayItem(realComponent) || realComponent.getType() == 12104
                                                || realComponent.getType() == 12077
                                                || realComponent.getType() == 12078 || realComponent.getType() == 12086
                                                || realComponent.getType() == 12087 || realComponent.getType() == 12093
                                                || realComponent.getType() == 3212;
                                        // It also needs isResponsiveSupported() to be false and
                                        // the current network to allow auto-play, and then the
                                        // config's own canPlay.
                                        canAutoPlay = isAutoPlay && !(ResponsiveIntelligence.isResponsiveSupported())
                                                && canAutoPlayNow((ComponentItem) holder.getData());
                                        canAutoPlay = canPlay && canAutoPlay;

                                    }
                                    // With a zero margin, a playable holder found after the first
                                    // completely visible position ends the scan with null. So the
                                    // result is either the holder at that first position or null.
                                    if (marginHeight == 0f && canAutoPlay) {
                                        //不考虑margin的时候，不判断位置。如果这次能播，是第一个播
                                        if (i != firstVisibleItem) {
                                            break;
                                        }
                                        autoPlayHolder = holder;
                                        break;
                                    } else if (marginHeight < 0f && canAutoPlay) {
                                        //top margin 直接从上到下，第一个可以播的
                                        autoPlayHolder = holder;
                                        break;
                                    }
                                    //取距离margin位置最近的一个
                                    int currentDistance = Math.abs(rect.top - (int) (marginHeight * itemView.getResources().getDisplayMetrics().heightPixels));
                                    if (currentDistance < lastDistance && canAutoPlay) {
                                        lastDistance = currentDistance;
                                        autoPlayHolder = holder;
                                        if (DebugConfig.isDebug()) {
                                            if (autoPlayHolder.getData() != null && autoPlayHolder.getData() instanceof ComponentItem) {
                                                ComponentItem component = (ComponentItem) autoPlayHolder.getData();
                                                Logger2.logVerbose(TAG, "getReachAutoPlayViewHolder title: " + (component.getProperty() != null ? ((BasicItemValue) component.getProperty()).title : "is null"));
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        return autoPlayHolder;
    }

    /**
     * Tests one holder rather than scanning, and ignores both the priority value and visibility.
     * vBaseHolder must not be null. It is returned only when its data is a ComponentItem and its
     * itemView carries a PlayConfig with a priority, params and a container. The config must also
     * allow play, the remote switch and network must allow auto-play, and responsive support must
     * be off.
     */
    public VBaseHolder getAutoPlayHolder(VBaseHolder vBaseHolder) {
        if (vBaseHolder.getData() == null) return null;
        if (!(vBaseHolder.getData() instanceof ComponentItem)) return null;

        View view = vBaseHolder.itemView;
        if (view == null) return null;
        if (view.getTag(R.id.play_config) != null && view.getTag(R.id.play_config) instanceof PlayConfig) {
            PlayConfig playConfig = (PlayConfig) view.getTag(R.id.play_config);
            if (playConfig != null && !TextUtils.isEmpty(playConfig.getPlayPriority()) && playConfig.getPlayParams() != null
                    && playConfig.getPlayerContainer() != null) {
                boolean canAutoPlay = playConfig.canPlay();
                boolean canNowPlay = !ResponsiveIntelligence.isResponsiveSupported() && !SwitchUtil.isAutoPlayDisabled()
                        && canAutoPlayNow((ComponentItem) vBaseHolder.getData());
                canAutoPlay = canAutoPlay && canNowPlay;

                if (canAutoPlay) {
                    //列表滑动中不播放
                    if (fragment != null && fragment.getRecyclerView() !=null &&fragment.getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        return null;
                    }

                    return vBaseHolder;
                }
            }
        }
        return null;
    }


    public static boolean isMobileAutoPlay(ComponentItem component) {
        String ret = "stop";
        if (component != null){
            ret = getExtendValue(component,"mobileScrollAutoPlay");
            if (TextUtils.isEmpty(ret)) {
                ret = "stop";
            }
        }

        // Only "play" or "1", ignoring case, allows auto-play on mobile data; a null item and a
        // missing setting both default to "stop".
        return AUTO_PLAY_START.equalsIgnoreCase(ret) || "1".equalsIgnoreCase(ret);
    }

    /**
     * 是否是自动播放的item
     */
    public static boolean isAutoPlayItem(ComponentItem componentItem) {

        // 如果是卡片上滑自动播放的模版，需要额外处理自动播放逻辑
        if (componentItem != null
                && componentItem.getLevel() == 2
                && componentItem.getComponent() != null
                && componentItem.getComponent().getType() == 14091
                && componentItem.getComponent().getItems() != null
                && componentItem.getComponent().getItems().size() > 0
                && componentItem.getComponent().getItems().get(0) != null
                ) {
            // For a level-2 item in a component of type 14091, the component's first item alone
            // decides and this item's own setting is not read. That first item must be a
            // ComponentItem for this cast to succeed.
            ComponentItem item = (ComponentItem) componentItem.getComponent().getItems().get(0);
            String scrollAutoPlay = getScrollAutoPlay(item);
            if (isPlayValue(scrollAutoPlay)) {
                return true;
            } else {
                return false;
            }
        }

        //这里获取的Item需要考虑Component包装的情况
        String scrollAutoPlay = getScrollAutoPlay(componentItem);
        // Every other item is decided by its own scrollAutoPlay value.
        if (isPlayValue(scrollAutoPlay)) {
            return true;
        }

        return false;
    }

    public static boolean isPlayValue(String scrollAutoPlay) {
        // A null value gives false, since equalsIgnoreCase returns false for null.
        if (AUTO_PLAY_START.equalsIgnoreCase(scrollAutoPlay) || "1".equalsIgnoreCase(scrollAutoPlay)) {
            return true;

        } else {
            return false;
        }
    }


    /**
     * 当前网络下是否允许自动播放
     * @return boolean
     */
    public boolean canAutoPlayNow(ComponentItem item) {

        // Wi-Fi, this item's mobileScrollAutoPlay setting, or DiscoverUtil.isFreeFlowActive() each
        // allow auto-play at once. Failing all three, the page bundle decides through
        // FeedConfigs.isMobileAutoPlay, and a missing fragment or page context forbids it.
        if (!NetworkUtils.isWifiConnected() && !isMobileAutoPlay(item)&&!DiscoverUtil.isFreeFlowActive()) {
            if (fragment == null || fragment.getPageContext() == null) {
                return false;
            }

            return FeedConfigs.isMobileAutoPlay(fragment.getPageContext().getBundle());
        }
        return true;
    }

    public static RecyclerView.ViewHolder findViewHolder(RecyclerView rv, int position) {
        try {
            // A null RecyclerView gives null without a lookup.
            return rv != null ? rv.findViewHolderForAdapterPosition(position) : null;
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                // In debug builds a lookup failure is rethrown to the caller; in other builds it
                // is dropped and null is returned.
                throw e;
            } else if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static boolean isTopAutoPlay(ComponentItem item) {
        if(item == null) return false;
        // Only the exact value "1" turns this on; a null item or a missing or empty value gives
        // false.
        String value = getExtendValue(item, "topAutoPlay");
        if(TextUtils.isEmpty(value)) return false;
        return "1".equals(value);
    }


    /** The item's play setting under key (its extend, or its module's data.extend); the same as getExtendValue. */
    public static String getItemConfig(ComponentItem item, String key) {
        // Unlike a direct getExtendValue call, a null item is allowed here and gives null.
        return item == null ? null : getExtendValue(item, key);
    }
}
