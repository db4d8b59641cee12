/*
 * Builds and drives a live room's top status bar, a TopStateBarView inside a FrameLayout that
 * setLayoutParams2 and orientation changes stretch to screen width. bind stores the host renderer
 * and live id. didMount subscribes to four data keys, and each livefullinfo payload redraws the
 * rank badge, status icon, notice entry and more-live entry and binds tracking maps to them.
 * willAppear and didDisappear add and remove the widget on the DagoChannel plugin, whose
 * live_state_change messages swap the status icon on the UI thread. liveInfo, liveId and
 * trackParams are state shared by both paths.
 */
package app.live.multilook2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.module.DagoDalteLixPanel;
import com.youku.live.dago.widgetlib.view.topstatebar.TopStateBarView;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.SimpleWidgetDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.WidgetInitDTO;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.dom.CSSLayout;

import app.main.live.room.widget.adapter.log.ChannelLog;
import app.live.ui.ScreenUtils;
import app.player.plugin.widget.api.ChannelComponent;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.IWidget;
import app.live.util.DimensionUtils;
import app.live.util.CountFormatter;
import app.live.activity.HostActivityContext;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.WidgetConfig;
import app.player.plugin.impl.ParamStore;
import app.core.device.api.util.DeviceUtils;

import java.util.HashMap;
import java.util.List;

/**
 * createView registers this instance as the bar's event listener; data keys arrive through
 * onDataChanged and channel messages through onMessage.
 */
public class LiveTopBarWidget extends BaseWidget implements ChannelDataListener, TopStateBarView.OnEventListener, DagoChannelPlugin.OnMessageListener {

    /**
     * Root view returned by createView; its layout params are the CSSLayout params whose width is
     * forced to the screen width.
     */
    public FrameLayout container;
    public TopStateBarView topBar;
    /**
     * Copied from the orientation margins each time setLayoutParams2 receives usable params.
     */
    public int leftMargin = 0;
    public int rightMargin = 0;
    /**
     * Closed on every orientation change while non-null.
     */
    public DagoDalteLixPanel morePanel;
    public int defaultStatus = 9;//默认状态

    /**
     * Starts as the "liveid" option read in bind and is replaced only by a real dagoLiveIdProp
     * change; every tracking map sends it as liveid, roomid and live_id.
     */
    public String liveId;
    /**
     * Last livefullinfo payload; applyLiveState reads its theme icons, so a state message that
     * arrives before any payload falls back to the built-in icons.
     */
    public LiveFullInfoData liveInfo;
    /**
     * Tracking params from the host activity, or null when the view was created with any other
     * context; the tracking maps built later copy them first.
     */
    public HashMap trackParams;
    /**
     * Top margin captured on the first tablet layout pass, kept so the extra offset is added to
     * the base value and not to an already shifted margin.
     */
    public Integer savedTopMargin = null;;

    @Override
    public View createView(Context context) {
        // Built here and only read afterwards, so setLayoutParams2 and onDataChanged skip their
        // view work when it runs before createView.
        container = new FrameLayout(context);

        topBar = new TopStateBarView(context, null);
        container.addView(topBar, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        topBar.setOnEventListener(this);
        // Only a HostActivityContext supplies tracking params; other contexts leave trackParams
        // null.
        if(context instanceof HostActivityContext) {
            trackParams = ((HostActivityContext)context).trackParams;
        }

        return container;
    }

    @Override
    public void setLayoutParams2(CSSLayout.LayoutParams lp, CSSLayout.LayoutParams clp) {
        outerLayoutParams = lp;
        innerLayoutParams = clp;
        // Without orientation dimensions nothing is measured or applied, and the stored params are
        // kept as given.
        if (lp != null && lp.orientation != null && lp.orientation.dimensions != null) {
            int height = lp.orientation.dimensions.h;
            leftMargin = lp.orientation.margin.l;
            rightMargin = lp.orientation.margin.r;

            if(topBar != null) {
                topBar.setHeight(DimensionUtils.scaleHeight(height));

                int screenWidth = ScreenUtils.getScreenWidth(topBar.getContext());

                // The CSS width is replaced, so the bar always spans the full screen whatever
                // width the layout asked for.
                lp.orientation.dimensions.w = screenWidth;
                // On tablets the top margin becomes the saved first margin plus a 3dp offset: if
                // that offset is 6px, a first margin of 10 gives 16, and a later call with 16
                // still gives 16, not 22.
                if (DeviceUtils.isTablet(container.getContext())) {
                    if (savedTopMargin == null) {
                        savedTopMargin = lp.orientation.margin.t;
                    }
                    if (savedTopMargin != null) {
                        lp.orientation.margin.t = savedTopMargin + DimensionUtils.toPx(DimensionUtils.dp(3));
                    }
                }
                container.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void bind(PluginHost renderer, IWidget component, WidgetConfig params) {
        this.renderer = renderer;
        this.parent = component;
        this.config = params;
        if (params != null) {
            options = params.options;
        }
        this.parent = component;
        this.config = params;
        if (params != null) {
            options = params.options;
        }

        // Cast assumes the renderer's options are a ParamStore; the keys read below default to an
        // empty string when absent.
        ParamStore options = (ParamStore) this.renderer.getOptions();

        // An empty liveId stays until a dagoLiveIdProp change with both values present replaces
        // it.
        liveId = options.getString("liveid","");
        String screenId = options.getString("screenid", "");
        String spm = options.getString("spm-cnt", "");
        String pageName = options.getString("pagename","");
    }

    @Override
    public void didMount() {
        renderer.addDataListener("mtop.youku.live.com.livefullinfo", this);
        renderer.addDataListener("dagoLiveIdProp", this);
        renderer.addDataListener("OrientationChange", this);
        renderer.addDataListener("live_player_mode", this);
    }

    @Override
    public void didUnmount() {
        renderer.removeDataListener("mtop.youku.live.com.livefullinfo", this);
        renderer.removeDataListener("dagoLiveIdProp", this);
        renderer.removeDataListener("OrientationChange", this);
        renderer.removeDataListener("live_player_mode", this);
    }

    @Override
    public void willAppear() {
        if (renderer != null) {
            ChannelComponent component = renderer.getPlugin("DagoChannel");
            if(component instanceof DagoChannelPlugin) {
                ((DagoChannelPlugin) component).getMessageListeners().add(this);
            }
        }
    }

    @Override
    public void didDisappear() {
        if (renderer != null) {
            ChannelComponent component = renderer.getPlugin("DagoChannel");
            if(component instanceof DagoChannelPlugin) {
                ((DagoChannelPlugin) component).getMessageListeners().remove(this);
            }
        }
    }

    @Override
    public void onDataChanged(String key, Object obj, Object oldObj) {
        if ("mtop.youku.live.com.livefullinfo".equals(key)) {
            if (obj instanceof LiveFullInfoData) {
                LiveFullInfoData data = (LiveFullInfoData)obj;
                // Saved before any view work so applyLiveState and the tracking maps below see
                // this payload.
                liveInfo = data;
                WidgetInitDTO widgetInitDTO = data.widgets;
                List<SimpleWidgetDTO> widgetList = null;
                if (widgetInitDTO != null) {
                    widgetList = widgetInitDTO.widgetList;
                }
                //更新排行icon
                SimpleWidgetDTO rankWidget = findWidget("topRank", widgetList);
                // Rank badge cases: no topRank widget clears the badge with state 0; a widget
                // without JSON-object trustData uses state 1 and a built-in icon; otherwise
                // openState and icon come from trustData.
                if (topBar != null) {
                    if (rankWidget == null) {
                        topBar.updateRank(0, null);
                        topBar.updateNotice(false, null);
                    } else {
                        int openState;
                        String rankIcon;
                        JSON jsonData = rankWidget.trustData;
                        JSONObject topRankJsonObj = null;
                        if (jsonData instanceof JSONObject) {
                            topRankJsonObj = (JSONObject) jsonData;
                        }

                        if (topRankJsonObj == null) {
                            openState = 1;
                            rankIcon = "https://gw.alicdn.com/imgextra/i2/O1CN01IhOR0c1SMl7En83aY_!!6000000002233-2-tps-201-60.png";
                        } else {
                            // fastjson's getIntValue yields 0 for a missing key, so trustData
                            // without openState is treated as state 0.
                            openState = topRankJsonObj.getIntValue("openState");
                            rankIcon = topRankJsonObj.getString("icon");
                        }
                        topBar.updateRank(openState, rankIcon);
                    }
                }
                //更新直播状态
                if (topBar != null) {
                    // The status icon is always shown here; only its image depends on the payload.
                    topBar.liveIconView.setVisibility(View.VISIBLE);
                    String iconUrl;

                    // Starts from the themed living icon, or the built-in one when theme or icon
                    // is absent; liveStatus 0 (preview) and 2 (ended) then replace it with their
                    // own icon, and any other status keeps the living icon.
                    if (isLiveInfoMissing(data) || TextUtils.isEmpty(data.theme.livingStatusIcon)) {
                        iconUrl = "https://r1.ykimg.com/4ab78df55facddcf9709c598536ea552";
                    } else {
                        iconUrl = data.theme.livingStatusIcon;
                    }

                    // 直播状态：预告、结束；
                    if (data.liveStatus == 0) {
                        if (isLiveInfoMissing(data) || TextUtils.isEmpty(data.theme.previewStatusIcon)) {
                            iconUrl = "https://r1.ykimg.com/3ef8fadd143e459c8e48aff0e441e5f2";
                        } else {
                            iconUrl = data.theme.previewStatusIcon;
                        }
                    } else if (data.liveStatus == 2) {
                        if (isLiveInfoMissing(data) || TextUtils.isEmpty(data.theme.endStatusIcon)) {
                            iconUrl = "https://gw.alicdn.com/imgextra/i3/O1CN01DFcM1H1QOTMquV2M1_!!6000000001966-2-tps-165-60.png";
                        } else {
                            iconUrl = data.theme.endStatusIcon;
                        }
                    }

                    // Flags only the built-in living and preview icons as defaults; the built-in
                    // end icon and every themed icon count as non-default.
                    boolean isDefaultIcon  = "https://r1.ykimg.com/4ab78df55facddcf9709c598536ea552".equals(iconUrl) || "https://r1.ykimg.com/3ef8fadd143e459c8e48aff0e441e5f2".equals(iconUrl);
                    topBar.loadImage(data.liveStatus, iconUrl,isDefaultIcon);
                }
                // 更新公告图标
                if (topBar != null) {
                    String icon;
                    // Notice icon comes from the theme when present, otherwise a built-in icon.
                    if (data.theme != null && !TextUtils.isEmpty(data.theme.noticeEnterIcon)) {
                        icon = data.theme.noticeEnterIcon;//后台提供
                    } else {
                        icon = "https://gw.alicdn.com/imgextra/i4/O1CN01YpQdC71pDM9GLzbwu_!!6000000005326-2-tps-128-40.png";
                    }
                    // Shows the notice entry for every bizType except 6; this replaces the hidden
                    // state set in the rank branch when no topRank widget exists.
                    topBar.updateNotice(data.bizType != 6, icon);

                    // Fresh map per payload so the host's trackParams are copied, not modified,
                    // before the notice keys are added.
                    HashMap params = new HashMap();
                    if (trackParams != null) {
                        params.putAll(trackParams);
                    }
                    params.put("spm", "a2h08.8176999.liveinfo.announcement");
                    params.put("liveid", liveId);
                    params.put("roomid", liveId);
                    params.put("live_id", liveId);
                    params.put("direction", "hplayer");
                    params.put("spm-name", "liveinfo.announcement");
                    if (liveInfo != null) {
                        // screenId and anchorYtid are concatenated to strings, so null fields are
                        // sent as "null".
                        params.put("screenid", "" + liveInfo.screenId);
                        params.put("anchor_id", "" + liveInfo.anchorYtid);
                    }
                    params.put("CD", "liveinfo.announcement");
                    params.put("arg1", "liveinfo_announcement");
                    // The map always holds the keys put above, so binding depends only on
                    // noticeView existing.
                    if (topBar.noticeView != null && !params.isEmpty()) {
                        CountFormatter.bindTracker(topBar.noticeView, params, null);
                    }
                }

                if (topBar != null) {
                    // The more-live entry stays hidden unless a zalbeZo widget exists with
                    // JSON-object trustData.
                    if (widgetInitDTO == null || widgetInitDTO.widgetList == null || widgetInitDTO.widgetList.isEmpty()) {
                        // An empty or missing widget list hides the entry before findWidget is
                        // called.
                        topBar.setDalteLixEnterVisible(false);
                    } else {
                        SimpleWidgetDTO widgetZalbeZo = findWidget("zalbeZo", data.widgets.widgetList);
                        if (widgetZalbeZo == null) {
                            topBar.setDalteLixEnterVisible(false);
                        } else {
                            JSON jsonData = widgetZalbeZo.trustData;
                            JSONObject zalbeZoJsonObj = null;
                            if (jsonData instanceof JSONObject) {
                                zalbeZoJsonObj = (JSONObject) jsonData;
                            }

                            if (zalbeZoJsonObj == null) {
                                topBar.setDalteLixEnterVisible(false);
                            } else {
                                // Only openState exactly 1 shows the entry; a missing openState
                                // reads as 0 and hides it.
                                boolean visible = zalbeZoJsonObj.getIntValue("openState") == 1;
                                JSONObject customInfoJSONObj = zalbeZoJsonObj.getJSONObject("customInfo");
                                // Title defaults to the bundled resource string; a customInfo
                                // object replaces it with its title, and a missing or empty title
                                // then skips setText, so the view keeps its existing text.
                                String titleText = topBar.getResources().getString(R.string.more_live_enter_title);
                                //默认有标题的，客户端补了一个
                                if (customInfoJSONObj != null) {
                                    titleText = customInfoJSONObj.getString("title");
                                }
                                String iconUrl = zalbeZoJsonObj.getString("icon");

                                topBar.setDalteLixEnterVisible(visible);
                                // Icon and title are only written while the entry is visible; the
                                // arrow always gets the built-in image.
                                if (visible && topBar.dalteLixEnterView != null) {
                                    if (!TextUtils.isEmpty(iconUrl) && topBar.dalteLixEnterView.iconView != null) {
                                        topBar.dalteLixEnterView.iconView.setImageUrl(iconUrl);
                                    }
                                    if (!TextUtils.isEmpty(titleText) && topBar.dalteLixEnterView.titleView != null) {
                                        topBar.dalteLixEnterView.titleView.setText(titleText);
                                    }
                                    //默认的箭头图标
                                    if (topBar.dalteLixEnterView.arrowView != null) {
                                        topBar.dalteLixEnterView.arrowView.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01i6GJJ529AsHaR0hZU_!!6000000008028-2-tps-30-30.png");
                                    }
                                }

                                // Built even when the entry is hidden, so trackers are bound
                                // whenever trustData is a JSON object.
                                HashMap params = new HashMap();
                                if (trackParams != null) {
                                    params.putAll(trackParams);
                                }
                                params.put("spm", "a2h08.8176999.livelist.more");
                                params.put("liveid", liveId);
                                params.put("roomid", liveId);
                                params.put("live_id", liveId);
                                params.put("direction", "hplayer");
                                params.put("spm-name", "livelist");
                                if (liveInfo != null) {
                                    params.put("screenid", "" + liveInfo.screenId);
                                    params.put("anchor_id", "" + liveInfo.anchorYtid);
                                }
                                params.put("CD", "livelist.more");
                                params.put("arg1", "livelist_more");
                                // The title view and the whole entry get the same map, the entry
                                // with the "default_click_only" option.
                                if (topBar.dalteLixEnterView != null && !params.isEmpty()) {
                                    CountFormatter.bindTracker(topBar.dalteLixEnterView.titleView, params, null);
                                    CountFormatter.bindTracker(topBar.dalteLixEnterView, params, "default_click_only");
                                }
                            }
                        }
                    }
                }

                // After all parts are updated, the rank badge gets its left margin only when the
                // status icon before it is visible, and the notice only when the status icon or
                // the rank badge is visible.
                topBar.applyLeftMargin((topBar.liveIconView.getVisibility()) == View.VISIBLE && topBar.rankView.getVisibility() == View.VISIBLE, topBar.rankView);
                topBar.applyLeftMargin(((topBar.liveIconView.getVisibility() == View.VISIBLE) || (topBar.rankView.getVisibility() == View.VISIBLE)) && topBar.noticeView.getVisibility() == View.VISIBLE, topBar.noticeView);
                topBar.requestLayout();
            }
        } else if ("dagoLiveIdProp".equals(key)) {
            if (obj instanceof String) {
                // liveId changes only when both old and new values are strings and differ; an old
                // value of null, such as on the first delivery, leaves liveId as read in bind.
                boolean isLiveIdChange = false;
                String curLiveId = (String) obj;
                String oldLiveID = oldObj instanceof String ? (String) oldObj : null;
                if (curLiveId != null && oldLiveID != null && !curLiveId.equals(oldLiveID)) {
                    isLiveIdChange = true;
                }
                if (isLiveIdChange) {
                    liveId = curLiveId;
                }
            }
        } else if ("OrientationChange".equals(key)) {
            // Cast assumes the container still holds the CSSLayout params from setLayoutParams2;
            // params without orientation dimensions end the handler early, so the panel is not
            // closed either.
            if (container != null && container.getLayoutParams() != null) {
                CSSLayout.LayoutParams lp = (CSSLayout.LayoutParams)container.getLayoutParams();
                if (lp.orientation == null || lp.orientation.dimensions == null) {
                    return;
                }

                if (topBar != null) {
                    int screenWidth = ScreenUtils.getScreenWidth(topBar.getContext());
                    // Screen width is read again because it changes with orientation; only the
                    // width is updated, the tablet margin stays as set.
                    lp.orientation.dimensions.w = screenWidth;
                    container.setLayoutParams(lp);
                }

                if(morePanel != null) {
                    morePanel.close();
                }
            }

        } else if("live_player_mode".equals(key)) {
            // Non-Integer mode values are ignored and leave visibility unchanged.
            if(!(obj instanceof Integer)) {
                return;
            }

            int mode = (int)obj;

            // Mode 2 hides the bar; every other mode shows it again.
            if(mode == 2) {
                if(topBar != null) {
                    topBar.setVisibility(View.GONE);
                }
            } else {
                if(topBar != null) {
                    topBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns the first widget whose non-empty name equals widgetName, or null for an empty name,
     * an empty or null list, or no match.
     */
    public final SimpleWidgetDTO findWidget(String widgetName, List<SimpleWidgetDTO> widgetList) {
        if (TextUtils.isEmpty(widgetName) || widgetList == null || widgetList.isEmpty()) {
            return null;
        }
        for(SimpleWidgetDTO widgetDTO : widgetList) {
            if (!TextUtils.isEmpty(widgetDTO.name) && widgetDTO.name.equals(widgetName)) {
                return widgetDTO;
            }
        }
        return null;
    }

    /**
     * True when there is no payload or it has no theme; callers test it before reading theme
     * fields so those reads cannot hit a null theme.
     */
    public final boolean isLiveInfoMissing(LiveFullInfoData data) {
        if (data == null || data.theme == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onMessage(DagoChannelPlugin.Message msg) {
        if(msg == null || msg.msgType == null) {
            return;
        }
        ((ChannelLog) null).log("LIVE_STATE_CHANGE", msg.msgType);
        if("live_state_change".equals(msg.msgType)) {
            try {
                // A missing "st" yields null, which throws when unboxed to int and is caught
                // below, so that message changes nothing.
                int st = JSON.parseObject(msg.data).getInteger("st");
                if(topBar != null) {
                    // The icon update is posted to the bar's view queue so it runs on the UI
                    // thread; st 1 maps to state 1 and any other value to state 2.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            if(st == 1) {
                                applyLiveState(LiveTopBarWidget.this,1);
                            } else {
                                applyLiveState(LiveTopBarWidget.this,2);
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same icon choice as the livefullinfo branch, driven by the state argument and the last saved
     * liveInfo; onMessage passes only 1 or 2, so the preview branch runs only for other callers.
     */
    public static void applyLiveState(LiveTopBarWidget playerTopBarWidget, int state){
        if(playerTopBarWidget.topBar != null){

            //后台没有返回状态icon时，使用的默认icon
            String defaultLive = "https://r1.ykimg.com/4ab78df55facddcf9709c598536ea552";
            String defaultPre = "https://r1.ykimg.com/3ef8fadd143e459c8e48aff0e441e5f2";
            String defaultEnd = "https://gw.alicdn.com/imgextra/i3/O1CN01DFcM1H1QOTMquV2M1_!!6000000001966-2-tps-165-60.png";

            playerTopBarWidget.topBar.liveIconView.setVisibility(View.VISIBLE);
            String iconUrl;
            // With no saved payload or theme every state falls back to its built-in icon.
            if(playerTopBarWidget.isLiveInfoMissing(playerTopBarWidget.liveInfo) || TextUtils.isEmpty(playerTopBarWidget.liveInfo.theme.livingStatusIcon)) {
                iconUrl = defaultLive;
            } else {
                iconUrl =  playerTopBarWidget.liveInfo.theme.livingStatusIcon;
            }

            // 直播状态：预告、结束；
            if(state == 0) {
                if(playerTopBarWidget.isLiveInfoMissing(playerTopBarWidget.liveInfo) || TextUtils.isEmpty(playerTopBarWidget.liveInfo.theme.previewStatusIcon)) {
                    iconUrl = defaultPre;
                } else {
                    iconUrl = playerTopBarWidget.liveInfo.theme.previewStatusIcon;
                }
            } else if(state == 2) {
                if(playerTopBarWidget.isLiveInfoMissing(playerTopBarWidget.liveInfo) || TextUtils.isEmpty(playerTopBarWidget.liveInfo.theme.endStatusIcon)) {
                    iconUrl = defaultEnd;
                } else {
                    iconUrl = playerTopBarWidget.liveInfo.theme.endStatusIcon;
                }
            }
            // As in onDataChanged, the built-in end icon is not counted as a default.
            boolean isDefaultIcon  = defaultLive.equals(iconUrl) || defaultPre.equals(iconUrl);
            playerTopBarWidget.topBar.loadImage(state, iconUrl,isDefaultIcon);
        }
    }
}
