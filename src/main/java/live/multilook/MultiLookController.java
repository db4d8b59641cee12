/*
 * Turns the play-control data and switch-room lists posted on the plugin host into a MultiLookData
 * model, then posts it back under "multi_look_data_changed" for the views. The model can describe
 * a multi-scene panel, a mixed stream of several rooms, or a list of rooms to switch to. The
 * constructor registers for channel messages and subscribes to three data keys, and onDataChanged
 * dispatches on the key. The mixModeActive flag is set only when a multi-room mix with a live room
 * is posted, and while it is set, incoming switch-room lists are ignored. When a multi-room mix
 * has no live room, ends, or hits a network error, fetchSwitchRoomList is called; its result comes
 * back through the host under the switch-room key and is handled by the same onDataChanged.
 */
package live.multilook;

import android.text.TextUtils;
import android.view.View;

import app.context.AppContext;
import app.common.helpers.MiscUtils;
import app.live.activity.switchroom.SwitchRoomRequest;
import app.player.plugin.widget.api.ChannelComponent;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.ChannelMessenger;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.impl.ParamStore;
import live.multilook.download.CoverLoadListener;
import live.multilook.image.TagRenderTask;
import live.room.resource.LiveResourceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.MixRoomInfo;
import com.youku.android.liveservice.bean.MixStreamInfo;
import com.youku.android.liveservice.bean.SceneInfo;
import com.youku.android.liveservice.bean.Stream;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.thread.ILiveThreadFactory;
import com.youku.live.livesdk.multilook.MixModeData;
import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.live.livesdk.multilook.MultiLookItem;
import com.youku.live.livesdk.multilook.SwitchRoomItem;
import com.youku.live.livesdk.multilook.view.StreamTagView;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;

import java.util.ArrayList;

/**
 * Receives two streams of input: host data changes, through ChannelDataListener, and channel
 * messages, through DagoChannelPlugin.MessageListener.
 */
public class MultiLookController implements ChannelDataListener, DagoChannelPlugin.MessageListener {
    /**
     * Used twice: as a subscribed key, and as the key fetchSwitchRoomList posts its result under.
     * That result therefore loops back into onDataChanged.
     */
    private static final String MEDIA_BIZ_SWITCHROOM_CHANGESTATUS = "mtop.youku.yklive.rec.room.switch.list_data";
    /**
     * Config namespace holding the name-length limits used when building mix stream names.
     */
    private static final String MEDIA_BIZ_SWITCHROOM_LOCATION = "live_mix_mode_conf";
    /**
     * Tag background color string set on every mix stream built in the single-room multi-scene
     * branch.
     */
    private static final String MIX_STAY_TAG_LAYER_BG_COLOR = "#FFDD9A";
    public PluginHost liveContext;
    /**
     * True only after a multi-room mix with at least one live room has been posted. Every other
     * outcome of the play-control branch, and a network error on a multi-room mix, resets it to
     * false.
     */
    public boolean mixModeActive = false;
    /**
     * Anonymous CoverLoadListener that overrides nothing. The same instance is passed to every
     * cover load.
     */
    public CoverLoadListener imageProvider = new CoverLoadListener() {
    };

    /**
     * Requires a non-null host, because the subscribe call below dereferences it outside the null
     * check.
     */
    public MultiLookController(PluginHost host) {
        this.liveContext = host;
        if (host != null) {
            // Messages arrive only if the plugin registered as "DagoChannel" is a
            // DagoChannelPlugin. Otherwise registration is skipped and onMessage is never driven
            // from here.
            ChannelComponent channel = host.getPlugin("DagoChannel");
            if (channel instanceof DagoChannelPlugin) {
                ((DagoChannelPlugin) channel).getMessageListeners().add(this);
            }
        }
        // Subscribes to three keys: play-control updates, switch-room list results, and mix player
        // network errors. Each is handled by its own branch of onDataChanged.
        this.liveContext.subscribe(new String[]{"mtop.youku.live.com.liveplaycontrol", MEDIA_BIZ_SWITCHROOM_CHANGESTATUS, "mix_mode_player_net_error"}, this);
    }

    /**
     * All three conditions must hold: the global mix switch is on, mixPlay is 1, and the mix URL
     * is non-empty. For example, mixPlay 1 with an empty URL returns false.
     */
    public final boolean isMixStreamPlaying(LivePlayControl data) {
        return CachePathProvider.isMixPlayEnabled() && data.mixPlay == 1 && !TextUtils.isEmpty(data.mixStreamUrl);
    }

    @Override
    public void onMessage(DagoChannelPlugin.Message message) {
        if (message != null && message.msgType != null && "live_state_change".equals(message.msgType)) {
            try {
                // A missing "st" field or unparsable data throws here. The throw is caught below,
                // so no update is posted.
                int state = JSON.parseObject(message.data).getInteger("st").intValue();
                if (this.liveContext != null) {
                    Object currentData = this.liveContext.getData("multi_look_data_changed");
                    if (currentData instanceof MultiLookData) {
                        // Any state other than 1 hides a multi-scene panel (type 1) by reposting
                        // the same object with show set to false. Switch-room panels (type 2) are
                        // left as they are.
                        if (state != 1 && ((MultiLookData) currentData).multiType == 1) {
                            ((MultiLookData) currentData).show = false;
                            this.liveContext.post("multi_look_data_changed", currentData);
                        }
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Runs asynchronously. Its result only reaches onDataChanged because the constructor
     * subscribed to the same key, and a result with an empty liveId or null data is dropped.
     */
    public final void fetchSwitchRoomList(String liveId) {
        SwitchRoomRequest switchRoomRequest = new SwitchRoomRequest();
        switchRoomRequest.request(liveId, new SwitchRoomRequest.SwitchRoomCallback() {
            @Override
            public void onSwitchRoomResult(String liveId, JSONObject data) {
                if (!TextUtils.isEmpty(liveId) && data != null && MultiLookController.this.liveContext != null) {
                    MultiLookController.this.liveContext.post(MultiLookController.MEDIA_BIZ_SWITCHROOM_CHANGESTATUS, data);
                }
            }
        });
    }

    @Override
    public void onDataChanged(String key, Object newValue, Object oldValue) {
        ChannelMessenger messenger;
        if ("mtop.youku.live.com.liveplaycontrol".equals(key)) {
            if (newValue instanceof LivePlayControl) {
                LivePlayControl livePlayControl = (LivePlayControl) newValue;
                // Each update builds a fresh model. It defaults to type 1, shown and collapsed,
                // and selectedIndex -1 means no item is selected until a match is found below.
                MultiLookData multiLookData = new MultiLookData();
                multiLookData.multiType = 1;
                multiLookData.expand = false;
                multiLookData.show = true;
                multiLookData.liveId = livePlayControl.liveId;
                multiLookData.screenId = livePlayControl.screenId;
                multiLookData.selectedIndex = -1;
                multiLookData.items = new ArrayList();
                // The substring check lets bizData be parsed as JSON only when it mentions
                // autoAnchorClose.
                if (livePlayControl.bizData != null && livePlayControl.bizData.contains("autoAnchorClose")) {
                    JSONObject bizData = JSON.parseObject(livePlayControl.bizData);
                    if (bizData != null && bizData.containsKey("autoAnchorClose")) {
                        multiLookData.autoAnchorClose = bizData.getBooleanValue("autoAnchorClose");
                    }
                }
                // In the mix case, nativeScale carries the screen density for the mix layout. The
                // type becomes 2 only when at least one mixed room is listed.
                if (isMixStreamPlaying(livePlayControl)) {
                    multiLookData.mixInfo = new MixStreamInfo();
                    multiLookData.mixInfo.liveId = livePlayControl.liveId;
                    multiLookData.mixInfo.mixStreamUrl = livePlayControl.mixStreamUrl;
                    multiLookData.mixInfo.mixPlayType = String.valueOf(livePlayControl.mixPlayType);
                    multiLookData.mixInfo.nativeScale = AppContext.getAppContext().getResources().getDisplayMetrics().density;
                    if (!(livePlayControl.mixRoomsInfo == null || livePlayControl.mixRoomsInfo.size() <= 0)) {
                        multiLookData.multiType = 2;
                    }
                    multiLookData.mixInfo.autoAnchorClose = multiLookData.autoAnchorClose;
                    if (this.liveContext != null) {
                        // Posts true or false on every play-control update, so listeners always
                        // learn whether the mix is in use.
                        this.liveContext.post("mix_mode_pv_params", true);
                    }
                } else {
                    multiLookData.mixInfo = null;
                    if (this.liveContext != null) {
                        this.liveContext.post("mix_mode_pv_params", false);
                    }
                }
                if (multiLookData.multiType == 2) {
                    // Mixed stream of several rooms
                    if (!isMixStreamPlaying(livePlayControl) || livePlayControl.mixRoomsInfo == null || livePlayControl.mixRoomsInfo.size() <= 0 || multiLookData.mixInfo == null) {
                        this.mixModeActive = false;
                        return;
                    } else if (Dsl.getService(IRemoteConfig.class).getBoolean("live_platform_issues", "live_support_band_switch_room", false) && (this.liveContext == null || this.liveContext.getOptions() == null || !"1".equals(((ParamStore) this.liveContext.getOptions()).getString("isFirstLiveRoom", "0")))) {
                        this.mixModeActive = false;
                        return;
                    } else {
                        int offsetIndex = 0;
                        int oneliveOneMVliveFlag = 0;
                        // Builds one mix stream per room. Position is the room's index, and
                        // sceneId reuses the room's liveId.
                        while (offsetIndex < livePlayControl.mixRoomsInfo.size()) {
                            MixRoomInfo room = livePlayControl.mixRoomsInfo.get(offsetIndex);
                            MixStreamInfo.Stream stream = new MixStreamInfo.Stream();
                            stream.position = offsetIndex;
                            stream.sceneId = room.liveId;
                            stream.liveId = room.liveId;
                            stream.liveState = room.liveState;
                            stream.indexX = room.mixInfo.indexX;
                            stream.indexY = room.mixInfo.indexY;
                            stream.width = room.mixInfo.width;
                            stream.height = room.mixInfo.height;
                            IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
                            // Names longer than the configured limit, 8 by default, are cut and
                            // passed to MiscUtils.ellipsize with "...". For example, with a limit
                            // of 8, "ABCDEFGHIJ" becomes the ellipsized form of "ABCDEFGH". Empty
                            // names and names of at most 8 characters are kept as they are.
                            int limitCount = 8;
                            if (remoteConfig != null) {
                                limitCount = remoteConfig.getInt(MEDIA_BIZ_SWITCHROOM_LOCATION, "switchRoomNameLength", 8);
                            }
                            if (TextUtils.isEmpty(room.name) || room.name.length() <= limitCount) {
                                stream.name = room.name;
                            } else {
                                stream.name = MiscUtils.ellipsize(room.name.substring(0, limitCount), "...");
                            }
                            stream.imgMUrl = room.img;
                            // Multi-room mix streams carry no tag, unlike the single-room
                            // multi-scene branch below.
                            stream.tag = "";
                            stream.tagPath = "";
                            stream.tagBg = "";
                            stream.showTag = 0;
                            // Cover loading is keyed by the room index and uses the shared
                            // listener. defaultImagePath supplies the fallback cover.
                            stream.imagePath = LiveResourceUtils.loadSeriesCover(stream.imgMUrl, offsetIndex, this.imageProvider);
                            stream.defaultImagePath = LiveResourceUtils.getDefaultSeriesCoverPath();
                            // The room whose liveId equals the current liveId becomes the
                            // selection. If no room matches, selectedIndex stays -1.
                            if (stream.liveId.equals(livePlayControl.liveId)) {
                                stream.selected = 1;
                                multiLookData.selectedIndex = offsetIndex;
                            } else {
                                stream.selected = 0;
                            }
                            // The selected room and every room that is not live get showType 1,
                            // and other live rooms get 0. For example, with rooms [current live,
                            // other live, other state 0] the result is 1, 0, 1.
                            if (stream.selected == 1) {
                                stream.showType = 1;
                            } else if (stream.liveState != 1) {
                                stream.showType = 1;
                            } else {
                                stream.showType = 0;
                            }
                            // Records whether any room, the current one included, is live. That
                            // decides between posting the mix and falling back.
                            if (room.liveState == 1) {
                                oneliveOneMVliveFlag = 1;
                            }
                            multiLookData.mixInfo.stream.add(stream);
                            offsetIndex++;
                        }
                        // mixType 1 marks the multi-room mix, as opposed to mixType 0 set in the
                        // multi-scene branch.
                        if (oneliveOneMVliveFlag != 0) {
                            if (!(multiLookData.mixInfo == null)) {
                                multiLookData.mixInfo.mixType = 1;
                            }
                            this.mixModeActive = true;
                            this.liveContext.post("multi_look_data_changed", multiLookData);
                            return;
                        }
                        // No room is live: fall back to the switch room list
                        this.mixModeActive = false;
                        // With no live room the mix is not posted at all; the switch-room list is
                        // requested instead.
                        fetchSwitchRoomList(livePlayControl.liveId);
                        return;
                    }
                } else if (this.mixModeActive) {
                    this.mixModeActive = false;
                    fetchSwitchRoomList(livePlayControl.liveId);
                } else {
                    // Continues only for live status 0 or 1 with at least two streams. Otherwise
                    // nothing is posted and mixModeActive stays false.
                    if (!(livePlayControl.liveStatus == 1 || livePlayControl.liveStatus == 0) || livePlayControl.streams == null || livePlayControl.streams.size() <= 1) {
                        return;
                    }
                    // Fan-mode settings are posted only while the room is live (status 1).
                    if (livePlayControl.liveStatus == 1) {
                        MixModeData mixModeData = new MixModeData();
                        mixModeData.fansMode = livePlayControl.fansMode;
                        mixModeData.fansModeEnable = livePlayControl.fansModeEnable;
                        mixModeData.sceneId = livePlayControl.sceneId;
                        this.liveContext.post("mix_mode_data_changed", mixModeData);
                    }
                    if (livePlayControl.streams != null && livePlayControl.streams.size() > 1) {
                        // Each stream becomes one MultiLookItem, at the same index as the stream.
                        for (int streamItemOffset = 0; streamItemOffset < livePlayControl.streams.size(); streamItemOffset++) {
                            Stream stream2 = livePlayControl.streams.get(streamItemOffset);
                            MultiLookItem multiLookItem = new MultiLookItem(1);
                            multiLookItem.title = stream2.name;
                            multiLookItem.imgUrl = stream2.imgMUrl;
                            // Overwrites userPaid on the stream object inside livePlayControl
                            // itself, so other readers of it see the change. If several scene
                            // infos match, the last one wins.
                            if (!(livePlayControl.sceneInfos == null || livePlayControl.sceneInfos.size() <= 0)) {
                                for (SceneInfo sceneInfo : livePlayControl.sceneInfos) {
                                    if (!TextUtils.isEmpty(sceneInfo.sceneId) && sceneInfo.sceneId.equals(stream2.sceneId)) {
                                        stream2.userPaid = sceneInfo.userPaid == 1;
                                    }
                                }
                            }
                            multiLookItem.defaultScene = stream2.defaultScene;
                            multiLookItem.gridView = stream2.gridView;
                            multiLookItem.imgMUrl = stream2.imgMUrl;
                            multiLookItem.name = stream2.name;
                            multiLookItem.paid = stream2.paid;
                            multiLookItem.tag = stream2.paidCornerMark;
                            multiLookItem.userPaid = stream2.userPaid;
                            multiLookItem.sceneId = stream2.sceneId;
                            multiLookItem.sceneType = stream2.sceneType;
                            multiLookItem.sort = stream2.sort;
                            multiLookItem.sixDofInfo = stream2.sixDofInfo;
                            multiLookItem.edgeParam = stream2.edgeParam;
                            multiLookItem.liveId = stream2.liveId;
                            multiLookItem.liveStatus = livePlayControl.liveStatus;
                            multiLookItem.arAlgo = stream2.arAlgo;
                            multiLookData.items.add(multiLookItem);
                            // If several streams are marked default, the last one sets
                            // defaultIndex.
                            if (multiLookItem.defaultScene == 1) {
                                multiLookData.defaultIndex = streamItemOffset;
                            }
                            // Selects the stream whose sceneId equals the room's current sceneId.
                            // It stays -1 if none matches.
                            if (!TextUtils.isEmpty(multiLookItem.sceneId) && multiLookItem.sceneId.equals(livePlayControl.sceneId)) {
                                multiLookData.selectedIndex = streamItemOffset;
                            }
                            // A mix stream is added only for streams that carry layout info.
                            // multiLookData.mixInfo is non-null only when the mix branch above
                            // created it.
                            if (CachePathProvider.isMixPlayEnabled() && livePlayControl.mixPlay == 1 && !TextUtils.isEmpty(livePlayControl.mixStreamUrl) && stream2.mixInfo != null && multiLookData.mixInfo != null) {
                                MixStreamInfo.Stream mixStream = new MixStreamInfo.Stream();
                                mixStream.sceneId = stream2.sceneId;
                                mixStream.imgMUrl = stream2.imgMUrl;
                                mixStream.position = streamItemOffset;
                                IRemoteConfig remoteConfig2 = Dsl.getService(IRemoteConfig.class);
                                int limitCount2 = 8;
                                if (remoteConfig2 != null) {
                                    // Uses its own config key, separate from the multi-room name
                                    // limit, with the same default of 8.
                                    limitCount2 = remoteConfig2.getInt(MEDIA_BIZ_SWITCHROOM_LOCATION, "cyviRixNameLength", 8);
                                }
                                if (TextUtils.isEmpty(stream2.name) || stream2.name.length() <= limitCount2) {
                                    mixStream.name = stream2.name;
                                } else {
                                    mixStream.name = MiscUtils.ellipsize(stream2.name.substring(0, limitCount2), "...");
                                }
                                mixStream.indexX = stream2.mixInfo.indexX;
                                mixStream.indexY = stream2.mixInfo.indexY;
                                mixStream.width = stream2.mixInfo.width;
                                mixStream.height = stream2.mixInfo.height;
                                mixStream.tagBg = MIX_STAY_TAG_LAYER_BG_COLOR;
                                mixStream.paid = stream2.paid;
                                mixStream.userPaid = stream2.userPaid;
                                mixStream.defaultScene = stream2.defaultScene;
                                mixStream.tag = stream2.paidCornerMark;
                                if (!TextUtils.isEmpty(stream2.paidCornerMark)) {
                                    int tagBgColor = AppContext.getAppContext().getResources().getColor(R.color.mix_scene_tag_bg);
                                    String cornerMark = stream2.paidCornerMark;
                                    String sceneId = stream2.sceneId;
                                    // The file name joins the corner mark and the scene id. For
                                    // example, mark "VIP" and scene "s1" give
                                    // "VIP_s1_mix_scene_tag.png" in the tag cache directory.
                                    String fileName = new StringBuffer(cornerMark).append("_").append(sceneId).append("_mix_scene_tag.png").toString();
                                    String filePath = CachePathProvider.getTagCacheDir() + fileName;
                                    // Render the tag view offscreen and save it as an image in the background
                                    StreamTagView streamTagView = new StreamTagView(AppContext.getAppContext());
                                    streamTagView.setBgColor(tagBgColor);
                                    streamTagView.setText(cornerMark);
                                    // Measuring with UNSPECIFIED lets the view take its natural
                                    // size. Laying it out at that size is what makes getWidth and
                                    // getHeight return it.
                                    streamTagView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                    streamTagView.layout(0, 0, streamTagView.getMeasuredWidth(), streamTagView.getMeasuredHeight());
                                    int tagWidth = streamTagView.getWidth();
                                    int tagHeight = streamTagView.getHeight();
                                    // The size is read on the current thread before the view goes
                                    // to the background task, which writes the image. tagPath is
                                    // therefore set before the file is written.
                                    Dsl.getService(ILiveThreadFactory.class).excute(new TagRenderTask(streamTagView, fileName));
                                    mixStream.tagPath = filePath;
                                    mixStream.tagWidth = tagWidth;
                                    mixStream.tagHeight = tagHeight;
                                    mixStream.showTag = 1;
                                } else {
                                    mixStream.showTag = 0;
                                }
                                mixStream.imagePath = LiveResourceUtils.loadSeriesCover(stream2.imgMUrl, streamItemOffset, this.imageProvider);
                                mixStream.defaultImagePath = LiveResourceUtils.getDefaultSeriesCoverPath();
                                // selectedIndex was already updated for this stream above, so the
                                // comparison sees this stream's own match.
                                if (multiLookData.selectedIndex == streamItemOffset) {
                                    mixStream.selected = 1;
                                } else {
                                    mixStream.selected = 0;
                                }
                                // Free or bought streams show type 1 when selected and 0
                                // otherwise. Paid streams the user has not bought always get type
                                // 1.
                                if (!stream2.paid || stream2.userPaid) {
                                    if (mixStream.selected == 1) {
                                        mixStream.showType = 1;
                                    } else {
                                        mixStream.showType = 0;
                                    }
                                } else if (mixStream.selected == 1) {
                                    mixStream.showType = 1;
                                } else {
                                    mixStream.showType = 1;
                                }
                                multiLookData.mixInfo.stream.add(mixStream);
                            }
                        }
                        // This branch never turns mix mode on. mixType 0 marks a single-room
                        // multi-scene mix.
                        this.mixModeActive = false;
                        if (multiLookData.mixInfo != null) {
                            multiLookData.mixInfo.mixType = 0;
                        }
                        // The model is posted even when no mix streams were added. In that case
                        // mixInfo is null or has an empty stream list.
                        this.liveContext.post("multi_look_data_changed", multiLookData);
                    }
                }
            }
        } else if (MEDIA_BIZ_SWITCHROOM_CHANGESTATUS.equals(key)) {
            if (newValue instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) newValue;
                // Acts only on changeStatus 1 with a non-empty itemList, and only while no
                // multi-room mix is active.
                if (jsonObject.getIntValue("changeStatus") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("itemList");
                    if ((jsonArray != null && jsonArray.size() != 0) && !this.mixModeActive) {
                        MultiLookData switchRoomData = new MultiLookData();
                        switchRoomData.multiType = 2;
                        switchRoomData.expand = false;
                        switchRoomData.show = true;
                        switchRoomData.items = new ArrayList();
                        // The previously posted selection is carried over. Without earlier data,
                        // the selection comes from matching room ids in the loop.
                        MultiLookData previousData = null;
                        Object currentData = this.liveContext.getData("multi_look_data_changed");
                        if (currentData instanceof MultiLookData) {
                            previousData = (MultiLookData) currentData;
                            switchRoomData.selectedIndex = previousData.selectedIndex;
                        }
                        for (int index = 0; index < jsonArray.size(); index++) {
                            JSONObject jsonObjectFirst = jsonArray.getJSONObject(index);
                            JSONObject jsonObjectLiveInfo = jsonObjectFirst.getJSONObject("liveInfo");
                            SwitchRoomItem switchRoomItem = new SwitchRoomItem(2);
                            switchRoomItem.roomId = jsonObjectFirst.getLong("roomId");
                            switchRoomItem.type = jsonObjectFirst.getIntValue("type");
                            switchRoomItem.avatarUrl = jsonObjectLiveInfo.getString("avatarUrl");
                            switchRoomItem.img11Url = jsonObjectLiveInfo.getString("img11Url");
                            switchRoomItem.img169Url = jsonObjectLiveInfo.getString("img169Url");
                            switchRoomItem.liveId = jsonObjectLiveInfo.getLong("liveId");
                            switchRoomItem.liveStatus = jsonObjectLiveInfo.getIntValue("liveStatus");
                            switchRoomItem.nickName = jsonObjectLiveInfo.getString("nickName");
                            switchRoomItem.title = jsonObjectLiveInfo.getString("title");
                            switchRoomItem.ykSource = jsonObjectLiveInfo.getIntValue("ykSource");
                            // The displayed image is the 16:9 one.
                            switchRoomItem.imgUrl = switchRoomItem.img169Url;
                            switchRoomData.items.add(switchRoomItem);
                            // Without earlier data, select the room matching the current live id
                            if (previousData == null) {
                                if (switchRoomItem.roomId > 0 && this.liveContext != null) {
                                    // Compares the room id as text with the host's "liveid"
                                    // option. For example, roomId 123 matches the option "123".
                                    if (("" + switchRoomItem.roomId).equals(((ParamStore) this.liveContext.getOptions()).getString("liveid", ""))) {
                                        switchRoomData.selectedIndex = index;
                                    }
                                }
                            }
                        }
                        this.liveContext.post("multi_look_data_changed", switchRoomData);
                    }
                }
            }
        } else if ("mix_mode_player_net_error".equals(key) && (messenger = this.liveContext) != null) {
            Object currentData = messenger.getData("multi_look_data_changed");
            if (currentData instanceof MultiLookData) {
                MultiLookData data = (MultiLookData) currentData;
                // A failed multi-room mix falls back to the switch-room list without reposting the
                // current model.
                if (data.multiType == 2) {
                    this.mixModeActive = false;
                    fetchSwitchRoomList(data.liveId);
                    return;
                }
                // For any other type, dropping mixInfo and reposting the same object tells the
                // views to leave mixed playback.
                data.mixInfo = null;
                this.liveContext.post("multi_look_data_changed", data);
            }
        }
    }
}
