/*
 * Turns JUMP_TO_VIDEO and JUMP_TO_SHOW actions into a start-play request for the detail page.
 * handleAction first tries to launch a new multi-instance detail activity from a built play URL.
 * If no activity is launched, it reads ids from the clicked component item, writes politics,
 * play-mode, no-ad and action-info values into the shared PlayerIntentData, and picks video, show
 * and playlist ids by component type before calling startToPlay2. When the component or item lacks
 * the detail value types, jumpToShowWithoutComponent takes the ids from the action bean alone.
 * startToPlay2 runs dispatchPlayInfo either on the calling thread or through StartPlayTask on a
 * pool, and dispatchPlayInfo builds the DetailStartPlayInfo handed to startPlay.
 */
package app.detail.action.handler;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.core.detail.page.action.base.ActionHandler;
import app.main.detail.common.util.DetailThreadPool;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.core.service.lookup.TLogReporter;
import app.log3.Logger2;

import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.detail.switches.DetailMulInstanceManager;
import detail.playerbridge.DetailPageActions;
import detail.playerbridge.DetailPageComponents;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import app.core.video.util.VideoIdUtils;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;

import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.DetailBaseComponentValue;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.data.DetailStartPlayInfo;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.ui.activity.DetailMulInsActivity;

/**
 * @Description: 播放页actionHandler
 */
public class PlayActionHandler extends ActionHandler {

    @Override
    public void handleAction(ActionBean actionBean) {
        // A null bean or an empty type ends the call with no effect, and getType is only called
        // when the bean is non-null.
        String actionType = actionBean == null ? null : actionBean.getType();
        if (TextUtils.isEmpty(actionType)) {
            return;
        }

        DetailUtils.reportDetailLog("PlayActionHandler actionType:" + actionType + " value:" + actionBean.getValue());

        // Only the two jump types do anything; every other type reaches the empty default branch.
        switch (actionType) {
            case "JUMP_TO_VIDEO":
            case "JUMP_TO_SHOW":
                ModuleComponent component = null;
                // The "key_component" and "key_item" extras are optional, and a value of the wrong
                // type is treated as absent instead of failing the cast.
                Object object = actionBean.getExtraParam("key_component");
                if (object instanceof ModuleComponent)
                    component = (ModuleComponent) object;

                ComponentItem componentItem = null;
                Object object1 = actionBean.getExtraParam("key_item");
                if (object1 instanceof ComponentItem)
                    componentItem = (ComponentItem) object1;

                // Stays false unless the multi-instance branch really launches an activity; while
                // false, the in-page switch further down runs instead.
                boolean jumped = false;
                // The multi-instance launch needs a clicked item, an activity from
                // propertyProvider and the manager's config switch all at once.
                if (componentItem != null && propertyProvider != null && propertyProvider.getActivity() != null && DetailMulInstanceManager.getInstance().isSupportByConfig()) {
                    boolean allowMulti;
                    int type = componentItem.getType();
                    // Items of type 10035 or 10038 always allow a multi-instance launch; any other
                    // type depends on a Boolean "allowMulti" extra and defaults to false when it
                    // is missing or not a Boolean.
                    if (type == 10035 || type == 10038) {
                        //获取当前是否支持多实例播放
                        allowMulti = true;
                    } else {
                        Object multiObj = actionBean.getExtraParam("allowMulti");
                        allowMulti = false;
                        if (multiObj instanceof Boolean) {
                            allowMulti = (Boolean) multiObj;
                        }
                    }

                    if (allowMulti) {
                        TLogReporter.getLogReportService().reportTLog("播放页业务", "PlayActionHandler", "processJumpToNewDetailPageIfNeed");
                        ActionBean.ExtraBean extraBean = actionBean.getExtra();
                        int point = -1;
                        // With no extra bean, politicsSensitive is false and fromPageMode receives
                        // null, so the URL still gets the mode string that PageMode gives for
                        // null.
                        boolean politicsSensitive = extraBean != null && actionBean.getExtra().getPoliticsSensitive();
                        String playMode = PageMode.fromPageMode(actionBean.getExtra() == null ? null : actionBean.getExtra().getPlayMode()).getPageMode();
                        // The bean value is the first choice for the video id, and the extra's
                        // video id is used only when the value is empty; without an extra bean,
                        // sid and pid stay empty and point stays -1.
                        String vid = actionBean.getValue();
                        String sid = "";
                        String pid = "";
                        if (extraBean != null) {
                            if (TextUtils.isEmpty(vid)) {
                                vid = extraBean.getVideoId();
                            }
                            sid = extraBean.getShowId();
                            pid = extraBean.getPlayListId();
                            point = getPoint(actionBean);
                        }
                        // Without any video id nothing is launched, jumped stays false, and the
                        // action falls through to the in-page path.
                        if (!TextUtils.isEmpty(vid)) {
                            // Example: vid "v1", sid "s1", an empty pid and point 30 give a query
                            // of
                            // vid=v1&showid=s1&point=30&politicsSensitive=false&playMode=<mode>,
                            // with isNoAdv added only when it is present.
                            String url = "youku://play?";
                            url = url + "vid=" + vid;
                            if (!TextUtils.isEmpty(sid)) {
                                url = url + "&showid=" + sid;
                            }
                            if (!TextUtils.isEmpty(pid)) {
                                url = url + "&playlist_id=" + pid;
                            }
                            // Only a positive point is appended, so the -1 default and a 0 both
                            // leave the parameter out.
                            if (point > 0) {
                                url = url + "&point=" + point;
                            }
                            url = url + "&politicsSensitive=" + politicsSensitive;
                            url = url + "&playMode=" + playMode;
                            // The parameter is added only when the extra-params map holds a value
                            // for "isNoAdv".
                            Boolean isNoAdv = (Boolean) DetailIntentParser.getMapValue(actionBean.getExtraParams(), "isNoAdv");
                            if (isNoAdv != null) {
                                url = url + "&isNoAdv=" + isNoAdv;
                            }

                            // The flag is set before the launch call, so the in-page switch is
                            // skipped even though the activity is started through this launch.
                            jumped = true;
                            DetailMulInsActivity.launch(propertyProvider.getActivity(), url);
                        }
                    }
                }

                if (!jumped) {
                    // When the extras carried no component, the clicked item's own component is
                    // used.
                    if (component == null) {
                        if (componentItem != null) {
                            component = componentItem.getComponent();
                        }
                    }

                    // Set to true only when the component and the item both carry the detail value
                    // types; if it stays false, the bean-only fallback at the end runs instead.
                    boolean success = false;
                    if (component != null && component.getProperty() instanceof DetailBaseComponentValue) {
                        if (componentItem != null && componentItem.getProperty() instanceof DetailBaseItemValue) {
                            success = true;
                            DetailBaseComponentValue componentValue = (DetailBaseComponentValue) component.getProperty();
                            DetailBaseItemValue itemValue = (DetailBaseItemValue) componentItem.getProperty();
                            // The big-refresh flag is the component's refresh-page flag, or else
                            // the "action_force_big_refresh" extra, then ORed with the item's
                            // allow flag. Example: a component flag of false, no extra and an item
                            // flag of true give true.
                            boolean needBigRefresh = componentValue.isRefreshPage();
                            Object obj = actionBean.getExtraParam("action_force_big_refresh");
                            if (!needBigRefresh && obj instanceof Boolean) {
                                needBigRefresh = (Boolean) obj;
                            }
                            boolean allowBigRefresh = itemValue.getAllowBigRefresh();
                            needBigRefresh = needBigRefresh ||  allowBigRefresh;
                            // All page updates and the start-play call below need methodProvider;
                            // without it nothing plays, and because success is already true the
                            // fallback is skipped as well.
                            if (methodProvider != null) {
                                // The no-ad flag is copied into the intent data only when the
                                // extras hold a Boolean for it; otherwise the current value is
                                // kept.
                                Boolean isNoAdv = (Boolean) DetailIntentParser.getMapValue(actionBean.getExtraParams(), "isNoAdv");
                                if (isNoAdv instanceof Boolean) {
                                    if (propertyProvider != null && propertyProvider.getPlayerIntentData() != null) {
                                        propertyProvider.getPlayerIntentData().isNoAdv = isNoAdv;
                                    }
                                }

                                // Items of type 10035 or 10038 force a big refresh and clear the
                                // stored playlist id before the ids are chosen.
                                if (componentItem.getType() == 10035 || componentItem.getType() == 10038) {
                                    //强制刷新页面、删除playlistId
                                    needBigRefresh = true;
                                    if (propertyProvider != null) {
                                        propertyProvider.clearPlayListId();
                                    }
                                }
                                // This type is the component's type, not the item's, and it
                                // selects the id branch of the switch below.
                                int type = component.getType();
                                long componentId = componentValue.getId();

                                boolean isPoliticsSensitive = false;
                                if (actionBean.getExtra() != null) {
                                    isPoliticsSensitive = actionBean.getExtra().getPoliticsSensitive();
                                }

                                // The play mode is the string form of the "playMode" extra when
                                // present; an absent or empty extra falls back to the extra bean's
                                // play mode, or to null without an extra bean.
                                String playMode = actionBean.getExtraParam("playMode") == null ? "" : "" + actionBean.getExtraParam("playMode");
                                if (TextUtils.isEmpty(playMode)) {
                                    if (actionBean.getExtra() != null) {
                                        playMode = actionBean.getExtra().getPlayMode();
                                    } else {
                                        playMode = null;
                                    }
                                }
                                // The mode is normalized through PageMode, written into the intent
                                // data, and only then is updatePageMode called, so the page reads
                                // the new values.
                                final PageMode pageModule = PageMode.fromPageMode(playMode);

                                if (propertyProvider != null && propertyProvider.getPlayerIntentData() != null) {

                                    propertyProvider.getPlayerIntentData().isPoliticsSensitive = isPoliticsSensitive;
                                    propertyProvider.getPlayerIntentData().playMode = pageModule.getPageMode();

                                    if (methodProvider != null) {
                                        ((DetailPageActions) methodProvider).updatePageMode();
                                    }
                                }

                                TLogReporter.getLogReportService().reportTLog("播放页业务", "PlayActionHandler", "PlayActionHandler,processJumpToShow" + ", type:" + type
                                        + " needBigReFresh:" + needBigRefresh
                                        + " componentId:" + componentId + "  playMode:" + playMode + "  isNoAdv:" + isNoAdv);

                                // The optional "key_view" extra is the view passed to click
                                // tracking; it is null when the extra is missing or not a View.
                                Object object2 = actionBean.getExtraParam("key_view");
                                View targetView = null;
                                if (object2 instanceof View) {
                                    targetView = (View) object2;
                                }

                                // The ids start from the item value, and each empty one is filled
                                // from the item's own ActionBean below.
                                String vid2 = itemValue.getVideoId();
                                String title = itemValue.getVideoTitle();
                                String sid2 = itemValue.getShowId();
                                String pid2 = itemValue.getPlayListId();
                                boolean isExternal = false;
                                String langCode = itemValue.getLangCode();
                                if (propertyProvider != null && propertyProvider.getPlayerIntentData() != null) {
                                    isExternal = propertyProvider.getPlayerIntentData().isExternal;
                                }
                                if (Logger2.debugEnabled) {
                                    Logger2.logErrorWithTag("PlayActionHandler", new StringBuilder().append("\n onItemClick type= ").append(type).append("\n videoId =").append(vid2).append("\n playListId =").append(pid2).append("\n needBigRefresh=").append(needBigRefresh).append("\n showId =").append(sid2).append("\n isExternal =").append(isExternal).append("\n title=").append(title).toString());
                                }
                                ActionBean bean = itemValue.getActionBean();
                                if (bean != null) {
                                    String vid1 = bean.getValue();
                                    String sid1 = "";
                                    String pid1 = "";
                                    ActionBean.ExtraBean extraBean = bean.getExtra();
                                    if (extraBean != null) {
                                        sid1 = extraBean.getShowId();
                                        pid1 = extraBean.getPlayListId();
                                    }
                                    if (Logger2.debugEnabled) {
                                        Logger2.logErrorWithTag("PlayActionHandler", new StringBuilder().append("\n actionBean type= ").append(type).append("\n sid =").append(sid1).append("\n pid =").append(pid1).append("\n vid=").append(vid1).toString());
                                    }
                                    if (TextUtils.isEmpty(vid2)) {
                                        vid2 = vid1;
                                    }
                                    if (TextUtils.isEmpty(sid2)) {
                                        sid2 = sid1;
                                    }
                                    if (TextUtils.isEmpty(pid2)) {
                                        pid2 = pid1;
                                    }
                                } else if (Logger2.debugEnabled) {
                                    Logger2.logErrorWithTag("PlayActionHandler", "ActionBean is null.");
                                }

                                // Null when propertyProvider or its intent data is missing; every
                                // later use checks for that.
                                PlayerIntentData intentData = propertyProvider == null ? null : propertyProvider.getPlayerIntentData();

                                if (propertyProvider != null) {
                                    // The action info in the intent data is overwritten only when
                                    // the item carries a non-empty one.
                                    if (!TextUtils.isEmpty(itemValue.getActionInfo())) {
                                        if (intentData != null) {
                                            intentData.setActionInfo(itemValue.getActionInfo());
                                        }
                                    }
                                    PlayerTrackerHelper.trackClickView(propertyProvider.getPlayerContext(), targetView);
                                }

                                //切换完后，清除上次的扩展字段
                                if (intentData != null && DetailUtil.isPugvOrPushPage(playerContext)) {
                                    // On pages that the utility reports as matching, the source
                                    // field is cleared when this switch is on, so the previous
                                    // value is not carried into the switched content.
                                    if (DetailFeatureSwitches.getSmallRefreshClearSourceEnabled()) {
                                        intentData.from = "";
                                    }
                                }
                                // Final video and show ids chosen per component type; pid2 may
                                // also be filled from the current intent data.
                                String vid;
                                String sid;
                                switch (type) {
                                    // Type 10013 with an external source opens the external player
                                    // with the stored external URL and returns early, skipping
                                    // selectComponent and startToPlay2. Otherwise an empty show id
                                    // falls back to the current one and the item's bean is tagged
                                    // with enterType.
                                    case 10013:
                                        if (isExternal) {
                                            String link = null;
                                            if (propertyProvider != null && propertyProvider.getPlayerIntentData() != null) {
                                                link = propertyProvider.getPlayerIntentData().externalUrl;
                                            }
                                            if (methodProvider != null) {
                                                ((DetailPageActions) methodProvider).openExternalPlayer(vid2, link);
                                            }
                                            return;
                                        } else {
                                            if (TextUtils.isEmpty(sid2)) {
                                                if (intentData != null) {
                                                    sid2 = intentData.showId;
                                                }
                                            }
                                            if (bean != null) {
                                                bean.setExtraParams("enterType", "qieji");
                                            }
                                            vid = vid2;
                                            sid = sid2;
                                        }
                                        break;
                                    // Type 10020 fills an empty playlist id from the current
                                    // intent data, so play stays in the current list.
                                    case 10020:
                                        if (TextUtils.isEmpty(pid2)) {
                                            if (intentData != null) {
                                                pid2 = intentData.playListId;
                                            }
                                        }
                                        vid = vid2;
                                        sid = sid2;
                                        break;
                                    // Type 10021 with no show id but a video id that VideoIdUtils
                                    // reports as a show id plays by show id with an empty video
                                    // id, and it always forces isExternal to false.
                                    case 10021:
                                        // 只有showId时，以showId起播
                                        if (TextUtils.isEmpty(sid2) && !TextUtils.isEmpty(vid2) && VideoIdUtils.isShowId(vid2)) {
                                            vid = "";
                                            sid = vid2;
                                        } else {
                                            vid = vid2;
                                            sid = sid2;
                                        }
                                        isExternal = false;
                                        break;
                                    // For other types, an empty show id takes the current show
                                    // only when no big refresh is needed, while an empty playlist
                                    // id always falls back to the current one.
                                    default:
                                        if (TextUtils.isEmpty(sid2)) {
                                            if (intentData != null && !needBigRefresh) {
                                                sid2 = intentData.showId;
                                            }
                                        }
                                        if (TextUtils.isEmpty(pid2)) {
                                            if (intentData != null) {
                                                pid2 = intentData.playListId;
                                            }
                                        }
                                        vid = vid2;
                                        sid = sid2;
                                        break;
                                }

                                // The clicked component is marked as selected in the data holder
                                // only when continuous play is disabled.
                                if (!DetailIntentParser.isPlayContinuouslyEnabled()) {
                                    if (presenterProvider != null && ((DetailPageComponents) presenterProvider).getDataHolder() != null) {
                                        ((DetailPageComponents) presenterProvider).getDataHolder().selectComponent(componentId);
                                    }
                                }

                                // The quality is always -1, and the point comes from the item's
                                // own bean; with a null bean, getPoint catches the resulting
                                // exception and returns -1.
                                startToPlay2(vid, sid, pid2, -1, langCode, needBigRefresh, isExternal, getPoint(bean), bean);
                            }
                        }
                    }

                    // Reached when the component or item did not have the detail value types, so
                    // the play request is built from the action bean alone.
                    if (!success) {
                        jumpToShowWithoutComponent(actionBean);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts play from the action bean's own fields when no component item can be used. It updates
     * the shared intent data first, then calls startToPlay2 with a null language, no external flag
     * and a big refresh that defaults to true.
     */
    public final void jumpToShowWithoutComponent(ActionBean actionBean) {
        TLogReporter.getLogReportService().reportTLog("播放页业务", "PlayActionHandler", "processJumpToShowWithoutComponent");
        ActionBean.ExtraBean extraBean = actionBean.getExtra();
        String vid = "";
        String sid = "";
        String pid = "";
        int point = -1;
        // When the "playMode" extra is present, a String "pageMode" extra takes priority over it;
        // when it is absent or empty, the extra bean's play mode is used, or null. Example:
        // playMode "a" with pageMode "b" gives "b".
        String playMode = actionBean.getExtraParam("playMode") == null ? "" : "" + actionBean.getExtraParam("playMode");
        String pageMode;
        if (TextUtils.isEmpty(playMode)) {
            if (extraBean != null) {
                pageMode = extraBean.getPlayMode();
            } else {
                pageMode = null;
            }
        } else {
            if (actionBean.getExtraParam("pageMode") instanceof String) {
                pageMode = (String) actionBean.getExtraParam("pageMode");
            } else {
                pageMode = playMode;
            }
        }

        // The intent data is updated only when it exists; the play request below is issued either
        // way.
        PlayerIntentData intentData = propertyProvider == null ? null : propertyProvider.getPlayerIntentData();

        if (intentData != null) {

            if (extraBean != null) {
                intentData.isPoliticsSensitive = actionBean.getExtra().getPoliticsSensitive();
            }
            // The mode is stored before updatePageMode is called, so the page reads the new value.
            intentData.playMode = pageMode;
            if (methodProvider != null) {
                ((DetailPageActions) methodProvider).updatePageMode();
            }
            if (extraBean != null) {
                String actionInfo = "";
                actionInfo = extraBean.getActionInfo();
                if (!TextUtils.isEmpty(actionInfo)) {
                    intentData.setActionInfo(actionInfo);
                }
            }
        }

        vid = actionBean.getValue();
        Object obj = actionBean.getExtraParam("isBigRefresh");
        // A big refresh is the default, and only a Boolean "isBigRefresh" extra can turn it off.
        boolean needBigRefresh = true;
        if (obj instanceof Boolean) {
            needBigRefresh = (Boolean) obj;
        }
        if (extraBean != null) {
            // As in handleAction, the bean value wins and the extra's video id is used only when
            // the value is empty.
            if (TextUtils.isEmpty(vid)) {
                vid = extraBean.getVideoId();
            }
            sid = extraBean.getShowId();
            pid = extraBean.getPlayListId();
            point = getPoint(actionBean);
        }
        startToPlay2(vid, sid, pid, -1, null, needBigRefresh, false, point, actionBean);
    }

    /**
     * Reads the "point" extra by casting and unboxing it to an int. A missing value, a value that
     * is not an Integer, or a null bean all throw, and the catch turns each of these into -1.
     */
    public final int getPoint(ActionBean actionBean) {
        int point = -1;
        try {
            point = (int) actionBean.getExtraParam("point");
        } catch (Exception e) {
            //int cast exception, just ignore
        }
        return point;
    }

    /**
     * Chooses between starting play on the calling thread and starting it through a background
     * task. The async switch is read from config once, with "1" as the default, and cached in a
     * static field; later calls reuse the cached value.
     */
    public final void startToPlay2(String videoId, String showId, String playListId, int quality, String langOveride, boolean needRefresh, boolean isExternal, int point, ActionBean actionBean) {
        // 开关值只读取一次并缓存
        Boolean asyncStart = DetailFeatureSwitches.asyncStartPlayEnabled;
        // A null cache means the switch has not been read yet, and the chained assignment stores
        // the config result for every later call.
        if (asyncStart == null) {
            asyncStart = DetailFeatureSwitches.asyncStartPlayEnabled = MiscUtils.getBooleanConfig("detail_enable_async_start_play", "enable_async_start_play", "1");
        }

        if (asyncStart) {
            StartPlayTask task = new StartPlayTask(this, videoId, langOveride, showId, playListId, quality, needRefresh, isExternal, point, actionBean);
            // The shared lock makes sure that only one caller creates the four-thread
            // high-priority pool, and the flag stops it from being created again.
            synchronized (DetailThreadPool.lock) {
                if (!DetailThreadPool.highPoolCreated) {
                    DetailThreadPool.highPoolCreated = true;
                    TaskScheduler.createThreadPool("new_detail_thread_pool_high", 4);
                }
            }
            if (DebugConfig.isDebuggable()) {
                Log.e("DetailThreadPool", "runTask: taskName = async_download");
            }
            // StartPlayTask runs on this pool and later posts its result back through the
            // fragment's handler, so dispatchPlayInfo does not run on the pool thread.
            TaskScheduler.runTask("new_detail_thread_pool_high", "async_download", TaskType.CPU, Priority.IMMEDIATE, task);
        } else {
            boolean localData = false;
            if (presenterProvider != null) {
                // In the synchronous path, the local-video check runs on the calling thread before
                // the dispatch.
                localData = ((DetailPageComponents) presenterProvider).getDataSource().isLocalVideo(videoId, langOveride);
            }
            TLogReporter.getLogReportService().reportTLog("播放页业务", "PlayActionHandler", "同步触发 startToPlay()");
            dispatchPlayInfo(videoId, showId, playListId, quality, langOveride, needRefresh, isExternal, localData, point, actionBean);
        }

    }

    /**
     * Builds the DetailStartPlayInfo and hands it to startPlay. Both the synchronous path and
     * StartPlayDelayedTask end here, and the local flag is computed before this call.
     */
    public final void dispatchPlayInfo(String videoId, String showId, String playListId, int quality, String langOveride, boolean needRefresh, boolean isExternal, boolean localData, int point, ActionBean actionBean) {
        // Without methodProvider nothing can start, so the call is only logged.
        if (methodProvider == null) {
            TLogReporter.getLogReportService().reportTLog("播放页业务", "PlayActionHandler", "methodProvider is null !!!");
            return;
        }
        EventBus playerEventBus = DetailUtil.getPlayerEventBus(playerContext);
        // The action bean is posted on the player event bus before the start-play call, so
        // listeners see it first; with no bus or a null bean, the post is skipped.
        if (playerEventBus != null && actionBean != null) {
            Event startPlayEvent = new Event("kubus://detailbase/notify/on_play_action_click_update_actin");
            startPlayEvent.data = actionBean;
            playerEventBus.post(startPlayEvent);
        }

        boolean isForceRefresh = false;
        boolean isPreviewMode = false;
        Integer highlightPoint = null;
        // Each optional extra is used only when it has the expected type: force-refresh and
        // preview default to false, and the highlight point defaults to null.
        if (actionBean != null && actionBean.getExtraParam("isForceRefresh") instanceof Boolean) {
            isForceRefresh = (boolean) actionBean.getExtraParam("isForceRefresh");
        }
        if (actionBean != null && actionBean.getExtraParam("isPreviewMode") instanceof Boolean) {
            isPreviewMode = (boolean) actionBean.getExtraParam("isPreviewMode");
        }
        if (actionBean != null && actionBean.getExtraParam("highlight_point") instanceof Integer) {
            highlightPoint = (Integer) actionBean.getExtraParam("highlight_point");
        }


        // Auto-play is always 0, and accelerated start is requested only for a positive point,
        // which matches how the URL branch in handleAction treats point.
        DetailStartPlayInfo startPlayInfo = new DetailStartPlayInfo.Builder()
                .setShowId(showId)
                .setVideoId(videoId)
                .setPlayListId(playListId)
                .setQuality(quality)
                .setLangCode(langOveride)
                .setNeedBigRefresh(needRefresh)
                .setAutoPlay(0)
                .setExternal(isExternal)
                .setLocal(localData)
                .setForceRefresh(isForceRefresh)
                .setPoint(point)
                .setNeedAccStart(point > 0)
                .setPreviewMode(isPreviewMode)
                .setHighlightPoint(highlightPoint)
                .setActionBean(actionBean)
                .build();
        ((DetailPageActions) methodProvider).startPlay(startPlayInfo);
    }
}
