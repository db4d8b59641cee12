/*
 * Player plugin that owns the full-screen collection panel and keeps the collection list in a
 * static cache shared by every instance. The constructor builds the AnthologyView, links it back
 * to this plugin and registers for event-bus messages. Data events replace or refill
 * cachedAnthology. Showing the panel calls refreshView, which copies the cache into the adapter,
 * finds the entry matching the current video and language, and scrolls to it. Gesture, hide-all
 * and activity-destroy events close the panel or reset the cache.
 */
package plugin.anthology.view;

import android.text.TextUtils;
import android.view.View;

import app.seltenex.util.SelteNexUtils;
import app.plugin.config.PluginConfig;
import app.player.helpers.PlayerUtils;
import app.player.video.VideoIdUtils;
import app.player2.Player;
import app.plugin3.BasePlugin2;
import app.room.service.RoomConfigs;
import app.cache.ui.LanguageUtils;
import detail.util.DetailUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.Map;

public class AnthologyPlugin extends BasePlugin2 implements OnInflateListener {

    public AnthologyView anthologyView; // 全屏合集列表控制器

    public static ArrayList<AnthologyDataBean> cachedAnthology = new ArrayList<>(); // 用来临时保存合集数据
    /**
     * True until the first new-data event after startup or after an activity destroy; it lets that
     * first event append instead of clearing.
     */
    public static boolean firstLoad =  true;

    public Player player;

    public AnthologyPlugin(com.youku.oneplayer.PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);

        anthologyView = new AnthologyView( playerContext.getContext() ,
                playerContext.getLayerManager() , mLayerId , R.layout.player_full_anthology_ly,
                playerContext.getPluginManager().getViewPlaceholder(mName) );

        anthologyView.setOnInflateListener( this );
        // AnthologyView.onInflate, show and the adapter's click path all read this back-reference;
        // if it is still null at inflation, the adapter gets no player context.
        anthologyView.plugin = AnthologyPlugin.this;

        this.mAttachToParent = true;

        // Registration is what makes the @Subscribe methods below receive events.
        playerContext.getEventBus().register(this);

        // Kept for getVideoId and getLanguage.
        player = playerContext.getPlayer();
    }

    // 刷新合集列表并滚动到当前播放的条目
    public void refreshView() {
        if( anthologyView != null ){
            // Reads the static cache, which the data events below may have replaced or refilled.
            ArrayList<AnthologyDataBean> anthology = cachedAnthology;
            // With a null or empty cache, the loading view is hidden and the retry view is shown.
            if( anthology != null
                    && !anthology.isEmpty()
            ){
                if( anthologyView.loadingView != null ){
                    anthologyView.loadingView.setVisibility(View.GONE);
                }
                if( anthologyView.retryView != null ){
                    anthologyView.retryView.setVisibility(View.GONE);
                }
                if( anthologyView.recyclerView != null ){
                    anthologyView.recyclerView.setVisibility(View.VISIBLE);
                }
                // A type 3 first item turns on bottom spacing; decorationAdded stops repeated
                // refreshes from stacking the decoration.
                if( anthology.get(0).getViewType() == 3
                        && anthologyView.recyclerView.getContext() != null
                        && !anthologyView.decorationAdded ){
                    anthologyView.recyclerView.addItemDecoration(
                            new AnthologyView.SpacingItemDecoration(anthologyView.recyclerView.getContext()) );
                    anthologyView.decorationAdded = true;
                }

                // The current video id and language reach the adapter before the rebind, so
                // holders compare against the playing video.
                anthologyView.adapter.videoId = anthologyView.plugin.getVideoId();
                anthologyView.adapter.language = anthologyView.plugin.getLanguage();
                AnthologyAdapter adapter = anthologyView.adapter;
                // The adapter copies the cache instead of sharing it, so later clears of the cache
                // leave the adapter's list intact until the next refresh.
                adapter.anthologyItems.clear();
                adapter.anthologyItems.addAll(anthology);
                adapter.notifyDataSetChanged();

                // Stays -1 when no entry matches or the loop throws.
                int playingPosition = -1;
                if( !anthology.isEmpty() && anthologyView.plugin != null ){
                    try {
                        for( int i = 0; i < anthology.size(); i++ ){
                            AnthologyDataBean bean = anthology.get(i);
                            String videoId = anthologyView.plugin.getVideoId();
                            String jumpValue = SelteNexUtils.getJumpValue(bean.getAction());
                            // An entry matches when the current id is non-empty and either equals
                            // the entry's jump value or is judged the same video, and the entry's
                            // language counts as default or equals the current language; the first
                            // match wins. Example: entries A (id x, default language) and B (id x,
                            // language en) with current id x give position 0.
                            if( !TextUtils.isEmpty(videoId)
                                    && ( videoId.equals(jumpValue)
                                    || VideoIdUtils.isSameVideo(anthologyView.plugin.getPlayerContext(), jumpValue, videoId) )
                                    && ( LanguageUtils.isDefault(bean.getLangCode())
                                    || LanguageUtils.isSameLanguage(bean.getLangCode(), anthologyView.plugin.getLanguage()) ) ){
                                playingPosition = i;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The scroll is scheduled 200 ms out rather than run at once, after the data
                // change above has been issued.
                DetailUtils.scrollToPositionDelayed(anthologyView.recyclerView, playingPosition, 200L);
            } else {
                if( anthologyView.loadingView != null ){
                    anthologyView.loadingView.setVisibility(View.GONE);
                }
                if( anthologyView.retryView != null ){
                    anthologyView.retryView.setVisibility(View.VISIBLE);
                    // A new retry listener is attached on each empty refresh; tapping it runs
                    // refreshView again.
                    anthologyView.retryView.setEmptyClickListener(new RetryClickListener(anthologyView));
                }
            }
        }
    }

    // 获取当前视频的ID
    public String getVideoId(){
        // Starts from the media info id; for SDK videos it is replaced by the SdkVideoInfo id when
        // that info is available.
        String videoId = player.getMediaInfo().getVid();
        if( PlayerUtils.isSdkVideo(mPlayerContext) ){
            SdkVideoInfo sdkVideoInfo = PlayerUtils.getSdkVideoInfo(player.getCurrentVideoInfo());
            if( sdkVideoInfo != null ){
                videoId = sdkVideoInfo.getVideoId();
            }
        }
        return videoId;
    }

    // 获取当前视频的语言
    public String getLanguage(){
        // Same fallback as getVideoId, using the SDK video's current language.
        String language = player.getMediaInfo().getLanguageCode();
        if( PlayerUtils.isSdkVideo(mPlayerContext) ){
            SdkVideoInfo sdkVideoInfo = PlayerUtils.getSdkVideoInfo(player.getCurrentVideoInfo());
            if( sdkVideoInfo != null ){
                language = sdkVideoInfo.getCurrentLang();
            }
        }
        return language;
    }

    /**
     * Anthology View inflate完成
     */
    @Override
    public void onInflate() {
        // Exposes the inflated panel as the plugin's holder view.
        mHolderView = anthologyView.getInflatedView();
    }

    /**
     * 隐藏所有控件
     * @param event
     */
    @Subscribe(
            eventType = {"kubus://player/request/hide_all_panel"},
            threadMode = ThreadMode.MAIN,
            priority = 1
    )
    public void onHideAllPanel(Event event){
        // Hides only when visible, so a hide-all request on a closed panel does nothing.
        if( anthologyView.isShow() ){
            anthologyView.hide();
        }
    }

    /**
     * 收到合集数据
     *
     * @param event
     */
    @Subscribe(
            eventType = {"kubus://seltenex/room/on_get_anthology_data"},
            threadMode = ThreadMode.POSTING,
            priority = 1
    )
    public void onGetAnthologyData(Event event){
        // The cache becomes the posted list itself, not a copy; data that is not a list is
        // ignored.
        if( event != null && event.data instanceof ArrayList ){
            cachedAnthology = (ArrayList<AnthologyDataBean> ) event.data;
        }
    }

    /**
     * 收到新的合集数据
     *
     * 第一次收到时直接加进去，之后先清除之前的再加进去
     *
     * @param event
     */
    @Subscribe(
            eventType = {"kubus://seltenex/room/on_get_new_anthology_data"},
            threadMode = ThreadMode.POSTING,
            priority = 1
    )
    public void onGetNewAnthologyData(Event event){
        if(event == null || event.data == null){
            return;
        }
        Map<String, Object> map = (Map<String, Object>) event.data;
        if(map == null){
            return;
        }

        // The map must carry a boolean under anthology_tab_refresh, since it is unboxed directly.
        boolean refresh = (boolean) map.get("anthology_tab_refresh");
        ArrayList<AnthologyDataBean> newData = (ArrayList<AnthologyDataBean>) map.get("anthology_data");

        // Acts only when the new-collection config is on; otherwise the event is dropped. The
        // first event after firstLoad appends to whatever is cached, each later one clears first,
        // and refresh also clears. Example: with an empty cache, a first event of 10 items gives
        // 10, and a second event of 4 gives 4.
        if(RoomConfigs.isNewAnthologyEnabled()){
            if(firstLoad){
                firstLoad = false;
            }else{
                cachedAnthology.clear();
            }
            if(refresh){
                cachedAnthology.clear();
            }
            cachedAnthology.addAll(newData);
        }
    }

    @Subscribe(
            eventType = {"kubus://gesture/notification/on_gesture_single_tap" ,
                    "kubus://gesture/notification/on_gesture_double_tap",
                    "kubus://gesture/notification/on_gesture_scroll_start",
                    "kubus://gesture/notification/request/on_touch_flip_next" ,
                    "kubus://gesture/notification/request/on_touch_flip_pre" },
            threadMode = ThreadMode.POSTING,
            priority = 1
    )
    public void onGetCloseGesture(Event event){
        // Any of these tap, scroll or flip gestures closes an open panel.
        if( anthologyView != null
                && anthologyView.isShow()
        ){
            anthologyView.hide();
        }
    }

    @Subscribe(
            eventType = {"kubus://activity/notification/on_activity_destroy"},
            threadMode = ThreadMode.POSTING,
            priority = 1
    )
    public void onActivityDestroy(Event event){
        // Resets the static state so the next activity starts with an empty cache and a fresh
        // first load.
        firstLoad = true;
        cachedAnthology.clear();
    }

    /**
     * 自动弹出
     */
    @Subscribe(
            eventType = {"kubus://seltenex/room/on_anthology_show" },
            threadMode = ThreadMode.POSTING,
            priority = 1
    )
    public void onAnthologyShow(Event event){
        // show() also refreshes the list from the cache through refreshView.
        if( anthologyView != null ){
            anthologyView.show();
        }
    }

}
