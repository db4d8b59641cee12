package app.main.novelad.ui.streaming;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.main.ad.plugin.base.AdContext;
import app.main.novelad.ui.core.BaseAdPresenter;
import app.ads.feed.player.listener.AdPageListener;
import app.ad.negfeedback.ClickUtil;
import app.ad.util3.OneAdLog;
import app.ad.util3.OneAdUtils;
import app.common.helpers.MiscUtils;
import app.expose.model.TimeRangeInfo;
import ad.expose.OneAdExposeManager;
import ad.click.DeepLinkManager;
import ad.util.AdUtil;
import app.core.onead.AdConfig;
import app.core.account.login.listener.LoginListener;
import app.main.service.api.task.TaskScheduler;
import api.task.NamedTask;
import app.core.common.api.account.LoginHelper;
import player.ad.AdPluginBase;

import com.alibaba.fastjson.JSON;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.promotion.AdPromotionCenter;
import com.youku.noveladsdk.base.promotion.AdPromotionInfo;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.point.ClickInfo;
import com.youku.oneadsdk.model.point.ParamsInfo;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player.goplay.Point;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NovelStreamingPresenter extends BaseAdPresenter implements StreamingAdCallback {
    private static final String TAG = "NovelStreamingPresenter";
    public StreamingAdData adData;
    public NovelStreamingAdView adView;
    /**
     * This is the index into adData.adItems of the ad at the latest position. It is -1 when there
     * is none, and -2 when the position falls in the three-unit margin around an ad but outside
     * every ad.
     */
    public int currentIndex = -1;
    /**
     * Holds currentIndex from the previous progress update. A difference between the two triggers
     * play-time reporting and a show or close.
     */
    public int lastIndex = -1;
    /**
     * Set between a show transition and a close transition; vibration runs only while it is true.
     */
    public boolean showing;
    /**
     * Set and cleared by ad start and end of type 27. It gates vibration and, when the streaming
     * check config is on, clicks.
     */
    public boolean inAdBreak;

    public int currentPosition = 0;
    public OPVideoInfo videoInfo;
    public boolean vibrating = false;
    public boolean fastUrl = false;
    public LoginListener loginListener;
    public String ccode;
    /**
     * startPosition is the position at which the current item was shown, or -1 when none is shown.
     * lastPosition is the latest position that fell inside an item. Their difference is the played
     * time that gets reported.
     */
    public long startPosition = -1, lastPosition = 0;

    public NovelStreamingPresenter(AdContext adContext, ViewGroup container) {
        super(adContext, container);
        adData=new StreamingAdData(adContext);
    }

    @Override
    public void onScreenModeChange() {
        OneAdLog.logLong(TAG,"onScreenModeChange: ");
        if (adView!=null){
            OneAdLog.logLong("NovelStreamingAdView", "onScreenModeChange: ");
            adView.updateView();
        }
    }

    @Override
    public void release() {
        if (this.adView != null) {
            this.adView.clear();
            this.adView = null;
        }
        stopVibration();
    }


    @Override
    public void onAdStart2(int adType, int position) {
        OneAdLog.logLong(TAG, "Streaming onAdStart() called adType = " + adType + " index = " + position);
        if (adType==27) {
            inAdBreak =true;
        }
    }

    @Override
    public void onAdEnd2(int adType, int position) {
        OneAdLog.logLong(TAG,"Streaming onAdEnd() called adType = " + adType + " index = " + position);
        if (adType==27) {
            inAdBreak =false;
        }
    }

    @Override
    public void onAdDismissed() {
        stopVibration();
    }

    @Override
    public void onAdReset() {
        // Resetting releases through onRelease, which drops the ad items and the login listener
        // reference.
        onRelease();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }


    @Override
    public void setAdJson(Object adInfo) {
        // Input that is not a Map is ignored, and adReady and the indexes stay unchanged.
        if(!(adInfo instanceof Map)){
            return;
        }
        Map<?,?> adMap = (Map<?, ?>)adInfo;

        String adJson=(String)adMap.get("streamingAdJson");

        videoInfo = (OPVideoInfo) adMap.get("opVideoInfo");
        if (videoInfo != null) {
            // These are read here on the calling thread. The task below copies fastUrl and ccode
            // into adData only when it runs.
            ccode = videoInfo.e;
            fastUrl = "response".equals(videoInfo.Z.get("fastUrlType"));
        }
        // Parsing runs on a background task, but adReady and the index reset below are set at
        // once. Progress updates can therefore arrive before adItems is filled, and they return
        // early while it is null.
        TaskScheduler.execute(new NamedTask("velrora-parsejson") {
            @Override
            public void run() {
                NovelStreamingPresenter presenter = NovelStreamingPresenter.this;
                StreamingAdData data = presenter.adData;
                data.preload = presenter.fastUrl;
                data.ccode = presenter.ccode;
                try {
                    AdvInfo advInfo = AdUtils.parseAdInfo(adJson);
                    if (advInfo != null) {
                        List<AdvItem> list = JSON.parseArray(advInfo.getStreamingAd(), AdvItem.class);
                        // adItems stays null until the rewritten list is assigned, so progress
                        // updates see no ads during parsing.
                        data.adItems = null;
                        if (list != null) {
                            Iterator<AdvItem> iterator = list.iterator();
                            AdvItem item = null;
                            boolean anyMatched = false;
                            while (iterator.hasNext()) {
                                item = iterator.next();
                                if (item == null) {
                                    continue;
                                }
                                AdContext context = data.adContext;
                                ArrayList<Point> adPoints = context.adPoints;
                                ArrayList<Point> timePoints = context.timePoints;
                                boolean matched = false;
                                // take start time and duration from the point whose video id matches the item
                                for (int i = 0; i < adPoints.size(); i++) {
                                    // adPoints and timePoints are read in parallel by index, so
                                    // the two lists must be aligned. The loop does not break, so
                                    // when several points match, the last one sets the start time
                                    // and duration.
                                    if (!TextUtils.isEmpty(item.getVideoId()) && item.getVideoId().equals(adPoints.get(i).r)) {
                                        item.getStreamingAdPositionInfo().setStartTime(timePoints.get(i).c);
                                        item.setDuration(timePoints.get(i).p);
                                        anyMatched = true;
                                        matched = true;
                                    }
                                }
                                item.setType(7);
                                item.setAdTypeId(advInfo.getType());
                                // The video id is encoded only after matching, because matching
                                // compares the raw id against the points.
                                item.setVideoId(AdUtils.encodeVid(item.getVideoId()));
                                item.putExtend("reqid", advInfo.getRequestId());
                                if (data.preload) {
                                    item.putExtend("isPreload", "1");
                                }
                                if (!TextUtils.isEmpty(data.ccode)) {
                                    item.putExtend("ccode", data.ccode);
                                }
                                // notifyParsed runs for every non-null item, matched or not,
                                // before unmatched items are removed from the list.
                                data.notifyParsed(advInfo, item, true);
                                if (!matched) {
                                    iterator.remove();
                                }
                            }
                            data.adItems = list;
                            // If no item matched, the list is dropped and a failure notice is sent
                            // with the last iterated item. That item is null if the list was empty
                            // or held only nulls.
                            if (!anyMatched) {
                                if (OneAdLog.debugEnabled) {
                                    OneAdLog.logLong("NovelStreaming", "setStreamingAdJson no ad");
                                }
                                data.adItems = null;
                                data.notifyParsed(advInfo, item, false);
                            }
                        } else {
                            // When the streaming ad array does not parse to a list, adItems stays
                            // null and a failure notice is sent without an item.
                            data.notifyParsed(advInfo, null, false);
                        }
                    }
                } catch (Exception e) {
                    OneAdLog.logError("NovelStreaming", "setStreamingAdJson: JSONException", e);
                }
            }
        }, TaskType.NORMAL);//JSON在线程里执行
        adReady = true;
        currentIndex = -1;
        lastIndex = -1;
    }

    @Override
    public void onProgressUpdate(int position, int duration) {
        if (!adReady)
            return;
        if (((AdPluginBase) adContext.playerHost).isAudioPlaying()){
            return ;
        }
        if (adData.adItems == null || adData.adItems.isEmpty()) {
            return;
        }
        // index of the ad at this position; -2 when within 3 of an ad, otherwise -1
        int endIndex = -1;
        List<AdvItem> adItems = adData.adItems;
        // Bounds are inclusive and the first containing item wins. Example: an item with start 100
        // and duration 15 covers 100 through 115. Position 98 gives -2, while position 110 gives
        // its index and makes it currentItem.
        for (int index = 0; index < adItems.size(); index++) {
            AdvItem item = adItems.get(index);
            int startTime = item.getStreamingAdPositionInfo().getStartTime();
            int endTime = item.getDuration() + startTime;
            if (position >= startTime - 3 && position <= endTime + 3) {
                endIndex = -2;
            }
            if (position >= startTime && position <= endTime) {
                adData.currentItem = item;
                endIndex = index;
                break;
            }
        }
        currentIndex=endIndex;
        // lastPosition only follows positions inside an item, so it keeps the last in-ad position
        // after playback leaves the item.
        if(endIndex>=0)
            lastPosition=position;

        // On any index change, including -1 to -2, the item being left is reported with its played
        // time clamped to its duration. This happens only if it was shown with a positive
        // startPosition. Example: start 100, last 112 and duration 15 give 12.
        if (endIndex != lastIndex) {
            if (startPosition>0&&lastIndex>=0&&lastIndex<adData.adItems.size()) {
                int time = Math.abs((int) (lastPosition - startPosition));
                AdvItem lastItem = adData.adItems.get(lastIndex);
                if (time >= lastItem.getDuration()) {
                    time = lastItem.getDuration();
                }
                OneAdExposeManager reporter = AdConfig.getInstance().getExposeManager();
                reporter.dispatchExposeEvent(lastItem, lastItem.getPlayMonitorList(), "PUM", time, false, false);
            }
        }


        // Any non-negative index shows an ad. Both -1 and -2 close, so moving between them still
        // runs a close and release.
        if (currentIndex != lastIndex) {
            if (currentIndex > -1) {//来广告了
                onStreamItemChanged(PLAY_AD_STREAM_ITEM, position);
            } else {//广告走没
                onStreamItemChanged(CLOSE_AD_STREAM_ITEM, position);
            }
            this.lastIndex = currentIndex;
        }

        this.currentPosition = position;
        // Vibration needs a shown ad in an ad break, outside picture-in-picture, and a current
        // item with an action of type 2.
        if (showing
                && !ModeManager.isPictureInPicture(((AdPluginBase) adContext.playerHost).playerContext)
                && inAdBreak) {
            if (adData != null && adData.currentItem != null && adData.currentItem.getStreamingAdPositionInfo() != null) {
                AdvItem currentItem = adData.currentItem;
                TimeRangeInfo actionInfo = null;
                if (currentItem.getActionInfo() != null) {
                    for (int i = 0; i < currentItem.getActionInfo().size(); i++) {
                        TimeRangeInfo info = (TimeRangeInfo) currentItem.getActionInfo().get(i);
                        if (info != null && info.getType() == 2) {
                            actionInfo = info;
                            break;
                        }
                    }
                }
                if (null != actionInfo) {
                    long startTime = currentItem.getStreamingAdPositionInfo().getStartTime();
                    // Action times are relative to the item start, and the window opens one unit
                    // early. Example: item start 100 with an action from 5 to 8 gives a window of
                    // 104 through 108.
                    long vibtationStartTime = actionInfo.getStartTime() + startTime - 1;
                    long vibrationEndTime = vibtationStartTime + (actionInfo.getEndTime() - actionInfo.getStartTime()) + 1;
                    if (position >= vibtationStartTime && position <= vibrationEndTime && !vibrating) {
                        Context context = adContext.context;

                        try {
                            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            // The pattern waits 1000 ms and vibrates for 300 ms. Repeat index 0
                            // loops it until cancel is called.
                            long[] pattern = {1000, 300};
                            vibrator.vibrate(pattern, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The flag is set even if vibrate threw, so no new attempt is made until
                        // stopVibration clears it.
                        vibrating = true;
                    }
                    if ((position < vibtationStartTime || position > vibrationEndTime) && vibrating) {
                        stopVibration();
                    }

                }

            }
        }

        // true when the position is at the last unit of the current ad item
        boolean atItemEnd = false;
        AdvItem playingItem = adData.currentItem;
        if (playingItem != null && playingItem.getStreamingAdPositionInfo() != null) {
            int startTime = playingItem.getStreamingAdPositionInfo().getStartTime();
            int endTime = playingItem.getDuration() + startTime;
            // Example: start 100 and duration 15 give true at positions 114 and 115.
            atItemEnd = position >= endTime - 1 && position <= endTime;
        }
        // Several progress updates can land in that two-unit window, so the handling below is
        // throttled under the handleDisposeSue key with 2000 ms.
        if (atItemEnd && !AdUtil.isThrottled("handleDisposeSue", 2000L)) {
            if (OneAdLog.debugEnabled) {
                MiscUtils.logBuilderInt(MiscUtils.newBuilder("onStreamItemEnd: endIndex = "), currentIndex, TAG);
            }
            // currentIndex must still point to a valid item. adReady is checked again because a
            // reset may have cleared it.
            if (adReady && adData.adItems != null && currentIndex >= 0 && currentIndex < adData.adItems.size()) {
                AdvItem endItem = adData.adItems.get(currentIndex);
                AdPageListener pageListener = adData.adContext.pageListener;
                ExposeWrapper.h().e(endItem, pageListener, false, pageListener != null ? pageListener.muted : false);
            }
        }
    }

    /**
     * Cancels the vibrator when a context exists and always clears the flag, so the next window
     * can start vibrating again.
     */
    public final void stopVibration() {
        if (adContext != null) {
            Context context = adContext.context;
            try {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        vibrating = false;
    }

    public void onClick() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong(TAG, "onClick() called");
        }
        AdvItem currentItem = adData.currentItem;
        if (OneAdUtils.hasClickArea(currentItem)) {
            ClickInfo clickInfo = currentItem.getClickInfo();
            long currentIndexStartTime = 0;
            // Without position info, the start values stay 0 and the end stays 999999, so any
            // position counts as inside the window.
            long start_time = 0, end_time = 999999;
            if (currentItem.getStreamingAdPositionInfo() != null) {
                // end_time is built from the already shifted start_time, so it lands on the item
                // end itself. Example: start 100, duration 15 and spts 2 accept clicks from 102
                // through 115.
                currentIndexStartTime = currentItem.getStreamingAdPositionInfo().getStartTime() + clickInfo.getSpts();
                start_time = currentItem.getStreamingAdPositionInfo().getStartTime() - 3;
                end_time = start_time + currentItem.getDuration() + 3;
            }
            if (!TextUtils.isEmpty(ccode)) {
                currentItem.putExtend("ccode", ccode);
            }
            // Click type 2 takes the promotion path, which has no position check.
            if (clickInfo.getType() == 2) {
                ExposeWrapper.h().b(currentItem, adContext.pageListener, false);
                handlePromotion(currentItem);
            } else {
                if (currentPosition >= currentIndexStartTime && currentPosition >= start_time && currentPosition <= end_time) {
                    // The config defaults to true. When it is on, a click inside the window but
                    // outside an ad break sends click error 12 instead of opening the ad.
                    if (AdUtil.getBoolConfig("enable_streaming_check", true)) {
                        if (inAdBreak) {
                            ExposeWrapper.h().b(currentItem, adContext.pageListener, false);
                            ClickUtil.handleClick(adContext, currentItem);
                        }else{
                            DeepLinkManager.DeepLinkManagerHolder.INSTANCE.sendClickError(currentItem, 12);
                        }
                    } else {
                        ExposeWrapper.h().b(currentItem, adContext.pageListener, false);
                        ClickUtil.handleClick(adContext, currentItem);
                    }
                }
            }
        }
        // Every click, handled or not, stops any vibration.
        stopVibration();
    }

    @Override
    public void onMultiScreenChanged(boolean showingSame) {
        OneAdLog.logLong(TAG, "onSameMultiScreenShowChanged: " + showingSame);
        if (this.adView != null) {
            OneAdLog.logLong("NovelStreamingAdView", "onScreenModeChange: ");
            this.adView.updateView();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Clearing adItems stops progress updates from matching ads until the next setAdJson.
        // Dropping loginListener makes handlePromotion create a new one next time.
        adData.adItems=null;
        if(loginListener!=null){
            Passport.Z(loginListener);
            loginListener=null;
        }
    }

    private static final int CLOSE_AD_STREAM_ITEM = 0;
    private static final int PLAY_AD_STREAM_ITEM = 1;

    private static final String STREAMING_ITEM_TYPE = "stremItemType";

    public final void onStreamItemChanged(int what, long msTime) {
        if (OneAdLog.debugEnabled) {
            MiscUtils.logPrefixInt("onStreamItemBegin:" + STREAMING_ITEM_TYPE + " = ", what, TAG);
        }
        // Transitions are ignored until setAdJson has run and the background parse has filled
        // adItems.
        if (!adReady || adData.adItems == null) {
            return;
        }

        switch (what) {
            case PLAY_AD_STREAM_ITEM:
                // A show replaces any earlier view: the old one is cleared before a new view is
                // built for currentItem. currentItem is the item the progress loop found at this
                // index.
                if (currentIndex >= 0 && currentIndex < adData.adItems.size()) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong(TAG, "show");
                    }
                    showing = true;
                    adContext.onAdShow(23);
                    if (adView != null) {
                        adView.clear();
                    }
                    adView = new NovelStreamingAdView(adContext.context, container, adContext.viewHost, adData.advInfo, adData.currentItem, this);
                    adView.show();
                    int index = currentIndex;
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("NovelStreaming", "disposeSus() called with: index = [" + index + "]");
                    }
                    List<AdvItem> adItems = adData.adItems;
                    if (adItems != null) {
                        if (adItems.get(index) != null && adData.adContext != null) {
                            adItems.get(index).putExtend("spm-cnt", AdUtil.getSpmCnt(adData.adContext.context));
                            ClickInfo clickInfo = adItems.get(index).getClickInfo();
                            if (clickInfo != null && clickInfo.getType() == 4) {
                                adItems.get(index).setNavType(12);
                            }
                        }
                        // These type values overwrite the ad type id set during parsing for the
                        // item being shown.
                        AdvItem item = adItems.get(index);
                        if (item != null) {
                            item.setType(7);
                            item.setAdTypeId(7);
                        }
                        ExposeWrapper wrapper = ExposeWrapper.h();
                        AdPageListener pageListener = adData.adContext.pageListener;
                        wrapper.f(item, pageListener, false, pageListener != null ? pageListener.muted : false);
                    }
                    // Recorded as the start of play time for the report sent when this item is
                    // left.
                    startPosition = msTime;
                }
                break;
            case CLOSE_AD_STREAM_ITEM:
            // A close resets the index, showing flag and start position, then release clears the
            // view and stops vibration.
            default:
                currentIndex = -1;
                this.showing = false;
                startPosition = -1;
                release();
                break;
        }
    }

    /**
     * Needs click info with params. When the user is logged out, it starts a login and keeps a
     * NovelLoginListener whose onUserLogin calls back here with the current item. When logged in,
     * it builds a promotion request from the params and sends it with the user id.
     */
    public final void handlePromotion(AdvItem adItem) {
        if (adItem == null) {
            return;
        }
        ClickInfo clickInfo = adItem.getClickInfo();
        if (clickInfo == null) {
            return;
        }
        ParamsInfo paramsInfo = clickInfo.getParamsInfo();
        if (paramsInfo == null) {
            return;
        }

        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.login(adContext.context);
            // The listener is created only once, so repeated logged-out clicks do not register
            // more listeners.
            if (loginListener == null) {
                loginListener = new NovelLoginListener(this);
                Passport.N(loginListener);
            }
        } else {
            String userId = LoginHelper.getUserId();
            AdPromotionInfo promotInfo = new AdPromotionInfo();
            promotInfo.setEname(paramsInfo.getEname());
            promotInfo.setAsac(paramsInfo.getAsac());
            promotInfo.setPromotion(paramsInfo.getPromotion());
            promotInfo.setScene(paramsInfo.getScene());
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong(TAG, "onReceive: login, userId = " + userId + ", promotInfo = " + promotInfo);
            }
            AdPromotionCenter.requestPromotion(userId, promotInfo);
        }
    }

}
