package com.youku.live.dago.oneplayback;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import app.common.helpers.MiscUtils;
import app.media.live.widget.plugin.ChannelDataListener;
import app.player.plugin.core.channel.ChannelRouter;
import app.player.plugin.core.channel.listener.ConfigListener;
import app.player.plugin.core.channel.listener.DataListener;
import app.player.plugin.core.channel.listener.MaterialResult;
import app.player.plugin.core.channel.listener.NlsEngine;
import app.player.plugin.core.channel.listener.QualityAdapter;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.engine.state.playback.PlaybackState2;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dago.oneplayback.widget.PromptLayout;
import com.youku.live.dago.oneplayback.widget.endPage.EndPageView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.log.ILog;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.model.template.WidgetAttributesModel;
import com.youku.live.widgets.protocol.Orientation;
import java.util.HashMap;
import java.util.Map;

public class OnePlaybackMirror extends BaseWidget
    implements ChannelDataListener, DagoChannelPlugin.ChannelListener, DataListener, ConfigListener, NlsEngine,
    MaterialResult, QualityAdapter, IDagoLivePlaybackInjectorInterface, ChannelRouter {

    public Context context;

    /**
     * volatile because event handlers running on the publisher's thread read it as well as the
     * main thread.
     */
    public volatile PlaybackState2 state = new PlaybackState2();

    public CSSLayout.LayoutParams layoutParams;

    /**
     * Bound to the main looper, so posted work always runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public LaunchTiming callbackHolder;

    public boolean buyViewShown;

    public ViewGroup playerContainer;

    public ViewGroup anchorView;

    // 提示封装页面.
    public PromptLayout promptLayout;

    public PromptLayout.PromptBtnListener promptListener = new PromptLayout.PromptBtnListener() {

    };

    public Boolean cachedFlag;

    /**
     * 显示提示
     */
    public final void showPrompt(int recordState, String recordVideoCode, boolean isCovered) {

        // The prompt layout is created lazily and only when anchorView is a direct child of
        // playerContainer. Otherwise promptLayout stays null and the whole call does nothing.
        if (promptLayout == null) {
            if (playerContainer != null && anchorView != null) {
                int index = playerContainer.indexOfChild(anchorView);
                if (index >= 0) {
                    promptLayout = new PromptLayout(context);
                    promptLayout.setOnPromptBtnListener(promptListener);
                    // Inserting at index + 1 places the prompt directly above the anchor, covering
                    // it while staying below any children added after the anchor.
                    playerContainer.addView(promptLayout, index + 1,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }

        if (null != promptLayout) {
            if (isCovered) {
                // When covered but prompts are disabled, the current prompt state is left
                // unchanged rather than hidden.
                if (state.promptEnabled) {
                    if (recordState == 1) {
                        if (TextUtils.isEmpty(recordVideoCode)) {
                            updatePromptLayout(true);
                        } else {
                            promptLayout.hidePrompt();
                            startPlayingVidBranch2(recordVideoCode);
                        }
                    } else {
                        updatePromptLayout(false);
                    }
                }

            } else {
                promptLayout.hidePrompt();
            }
        }
    }

    /**
     * 铺满的布局参数, 四边无边距.
     */
    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // Built once and cached, so every call returns the same full-size, zero-margin instance.
        if (layoutParams == null) {
            layoutParams = new CSSLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.orientationModel = new WidgetAttributesModel.OrientationModel();
            layoutParams.orientationModel.margin = new WidgetAttributesModel.MarginModel();
            layoutParams.orientationModel.margin.l = 0;
            layoutParams.orientationModel.margin.t = 0;
            layoutParams.orientationModel.margin.r = 0;
            layoutParams.orientationModel.margin.b = 0;
        }
        return layoutParams;
    }

    public final void showRecordPrompt(boolean covered) {
        // These defaults apply when liveInfo or its ext is missing. They lead showPrompt to
        // updatePromptLayout(false).
        int recordState = 0;
        String recordVideoCode = "";
        if (null != state.liveInfo && null != state.liveInfo.ext) {
            recordState = state.liveInfo.ext.isRecordOpen;
            recordVideoCode = state.liveInfo.ext.recordVideoCode;
        }

        showPrompt(recordState, recordVideoCode, covered);
    }

    public final void showCover(boolean covered) {

        String coverUrl = null;

        LiveFullInfoData data = state.liveInfo;

        if (null != data) {
            // Landscape is assumed when the template or its landScape flag is absent, so the 16:9
            // cover is chosen.
            boolean isLand = true;

            if (null != data.template && null != data.template.landScape) {
                isLand = data.template.landScape;
            }
            if (null != data.theme) {
                if (isLand) {
                    coverUrl = data.theme.play169ImgUrl;
                } else {
                    coverUrl = data.theme.play916ImgUrl;
                }
            }
        }

        if (covered) {
            if (promptLayout != null) {
                // An empty URL keeps whatever image the cover already had, but the cover is still
                // made visible below.
                if (promptLayout.coverView != null && !TextUtils.isEmpty(coverUrl)) {
                    promptLayout.coverView.setImageUrl(coverUrl);
                }
                if (promptLayout.coverView != null) {
                    promptLayout.coverView.setVisibility(View.VISIBLE);
                    Dsl.getService(ILog.class).i("PromptLayout", "showCover");
                }
            }
        } else {
            if (promptLayout != null) {
                promptLayout.hideCover();
            }
        }
    }

    /**
     * 监听画质切换点击，用于里面的质量点击埋点。
     */
    @Subscribe(
        eventType = {"kubus://player/notification/dago_frame_quality_change_click",},
        threadMode = ThreadMode.POSTING, priority = 1)
    public void reportChangeQualityClick(Event event) {
        Map<String, String> args = MiscUtils.mapOf("spm", "a2h08.8176999.custom.qualities", "spm-name", "custom");
        //基本信息添加
        if (null != state) {
            // roomid is filled with the live id as well.
            args.put("liveid", state.liveId);
            args.put("roomid", state.liveId);
            args.put("screenid", state.screenId);

            if (null != state.liveInfo) {
                // Only statuses 1, 0 and 2 are mapped. Any other value leaves "type" out of the
                // report.
                if (state.liveInfo.liveStatus == 1) {
                    args.put("type", "直播中");
                } else if (state.liveInfo.liveStatus == 0) {
                    args.put("type", "预约");
                } else if (state.liveInfo.liveStatus == 2) {
                    args.put("type", "回看");
                }
            }

            // A landscape room with portrait video matches neither branch, so "direction" is
            // omitted in that case.
            if (null != state.roomOrientation && null != state.videoOrientation) {
                if (state.videoOrientation == Orientation.ORIENTATION_LANDSCAPE
                    && state.roomOrientation == Orientation.ORIENTATION_LANDSCAPE) {
                    args.put("direction", "fplayer");
                } else if (state.roomOrientation == Orientation.ORIENTATION_PORTAIT) {
                    if (state.videoOrientation == Orientation.ORIENTATION_PORTAIT) {
                        args.put("direction", "vplayer");
                    } else {
                        args.put("direction", "vhplayer");
                    }
                }
            }
        }

        if (null != event && null != event.data) {
            // event.data must be a HashMap. Any other Map type throws ClassCastException here.
            HashMap<String, Object> data = (HashMap<String, Object>) event.data;
            //质量代码
            args.put("quality", (String)data.get("quality"));
        }

        //发送埋点
        IUserTracker userTracker = Dsl.getService(IUserTracker.class);
        userTracker.track4Click("a2h08.8176999.custom.qualities", "custom", args);

    }

    /**
     * 监听 Dlna 投屏点击的埋点
     */
    @Subscribe(
        eventType = {"kubus://dlna/notification/dago_request_dlna_show_small",
            "kubus://dlna/notification/dago_request_dlna_show_fullscreen",},
        threadMode = ThreadMode.POSTING, priority = 1)
    public void reportDlnaClick(Event event) {
        Map<String, String> args = MiscUtils.mapOf("spm", "a2h08.8176999.hplayer.castscreen", "spm-name", "hplayer");
        //基本信息添加
        if (null != state) {
            args.put("liveid", state.liveId);
            args.put("roomid", state.liveId);
            args.put("screenid", state.screenId);

            if (null != state.liveInfo) {
                // The status and direction mapping matches reportChangeQualityClick, so both
                // reports describe the same room state.
                if (state.liveInfo.liveStatus == 1) {
                    args.put("type", "直播中");
                } else if (state.liveInfo.liveStatus == 0) {
                    args.put("type", "预约");
                } else if (state.liveInfo.liveStatus == 2) {
                    args.put("type", "回看");
                }
            }

            if (null != state.roomOrientation && null != state.videoOrientation) {
                if (state.videoOrientation == Orientation.ORIENTATION_LANDSCAPE
                    && state.roomOrientation == Orientation.ORIENTATION_LANDSCAPE) {
                    args.put("direction", "fplayer");
                } else if (state.roomOrientation == Orientation.ORIENTATION_PORTAIT) {
                    if (state.videoOrientation == Orientation.ORIENTATION_PORTAIT) {
                        args.put("direction", "vplayer");
                    } else {
                        args.put("direction", "vhplayer");
                    }
                }
            }
        }

        //发送埋点
        IUserTracker userTracker = Dsl.getService(IUserTracker.class);
        userTracker.track4Click("a2h08.8176999.hplayer.castscreen", "hplayer_castscreen", args);

    }

    //结束页
    public EndPageView.EndPageClickListener endPageListener = new EndPageView.EndPageClickListener() {

    };
    public EndPageView endPageView;

    //显示结束页
    public final void showEndPage(Boolean covered) {
        // covered is a Boolean and is auto-unboxed here, so passing null throws
        // NullPointerException.
        if (covered) {
            // Without liveInfo nothing is shown, even when covered is true.
            if (null != state.liveInfo) {
                if (endPageView == null) {
                    //创建
                    endPageView = new EndPageView(context, null);
                }
                // The view is reused across calls and attached only while it has no parent, which
                // prevents adding it twice.
                if (null == endPageView.getParent()) {
                    endPageView.setOnEndPageClickListener(endPageListener);
                    ViewGroup parent = renderer.getRootView();
                    // If the root view is null, the page is still marked visible below but never
                    // attached.
                    if (null != parent) {
                        Dsl.getService(ILog.class).i("OnePlayback", "parentExist true");
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                        parent.addView(endPageView, lp);
                        // bringToFront keeps the end page above siblings that were added to the
                        // root earlier.
                        endPageView.bringToFront();
                    }
                }

                endPageView.setVisibility(View.VISIBLE);
                endPageView.setActorId(state.liveInfo.anchorYtid);
                endPageView.setLiveId(state.liveId);
                Dsl.getService(ILog.class).i("OnePlayback", "screenLand " + state.screenOrientation);
                // The end page is shown in portrait, so a landscape screen is forced back to
                // portrait. This only happens when context is an Activity.
                if (state.screenOrientation == Orientation.ORIENTATION_LANDSCAPE) {
                    if (context instanceof Activity) {
                        ((Activity)context).setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        } else {
            if (null != endPageView) {
                endPageView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/show_buy_view",
        threadMode = ThreadMode.POSTING, priority = 1)
    public void showBuyView(Event event) {
        if (null != event && null != event.data) {
            Map<String, Object> data = (Map<String, Object>)event.data;
            // The flag is set only after the payment state has been forwarded, and only when the
            // event carries data.
            notifyPaymentState(data);

            buyViewShown = true;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/show_free_flow",
        threadMode = ThreadMode.POSTING, priority = 1)
    public void showFreeFlow(Event event) {

        // POSTING delivers on the publisher's thread, so the cover change is posted to the main
        // thread where views may be touched.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setCoverVisible(false);
            }
        });
    }

    @Subscribe(eventType = "kubus://player/request/raphael_update_scene_id",
        threadMode = ThreadMode.POSTING, priority = 1)
    public void updateRaphaelSceneId(Event event) {
        // event.data must be a String. A null event throws NullPointerException here.
        String sceneId = (String)event.data;

        HashMap<String, Object> info = new HashMap<>();
        String action = "updateSceneId";
        info.put("key", action);
        info.put("sceneId", sceneId);
        dispatchGlobalEvent(info);
    }

}
