/*
 * Chooses and shows a bottom "horn" banner from a popup response. tryShow takes the first type 2
 * or 5 notification that passes the period, shown-id and baby-info checks. It either queues that
 * notification through BrivoRix at once or defers it to a scroll listener. showHorn is reached
 * from HornLayer or NotiScrollListener. It builds the view, updates the shared NotiState and
 * stores it per page type, then sends an exposure event and attaches a detach listener.
 * buildNotiView adds the banner to the container and starts GaiaX template rendering into it.
 */
package app.child.guide.flow;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;
import app.video.child.core.guide.host.PopupHost;
import app.video.child.core.guide.notice.HornTemplateListener;
import app.video.child.core.guide.notice.HornView;
import app.video.child.core.guide.notice.MessageHornView;
import app.video.child.core.guide.notice.NotiState;
import app.video.child.core.guide.notice.NotiViewBase;
import app.video.child.core.prefs.ChildIdentity;
import app.video.child.core.prefs.ChildPrefsManager;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.evnelor.util.EvneLorUtils;
import app.queue.BrivoRix;
import brivorix.layer.BrivoRixLayerInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.phone.child.guide.dto.ChildPopupResponseDTO;
import com.youku.phone.child.guide.dto.NotificationDTO;
import com.youku.phone.child.guide.notification.NotificationLayout;

import render.size.data.FloatTemplateData;

import java.util.HashMap;
import java.util.List;

public class NotiHornFlow extends PopupFlow {

    public NotiHornFlow(PopupHost host) {
        super(host);
    }

    @Override
    public boolean tryShow(ChildPopupResponseDTO dto) {
        List<NotificationDTO> list = dto.messageList;
        if (AppUtils2.isListEmpty(list)) {
            return false;
        }
        for (final NotificationDTO notification : list) {
            if (notification == null) {
                continue;
            }
            // Only message types 2 and 5 are horn candidates; every other type is skipped.
            boolean isNoti = notification.messageType == 2 || notification.messageType == 5;
            if (!isNoti) {
                continue;
            }
            // 不是导航页消息，允许显示；导航页消息需要控制显示次数
            boolean show = notiState.isNewPeriod() || notiState.showTimes < 3;
            if (!show) {
                DebugConfig.debugLog();
            } else {
                // 检查这个通知之前有没有展示过
                String noticeId = String.valueOf(notification.id);
                boolean isShowed = false;
                if (!TextUtils.isEmpty(notiState.shownIds) && !TextUtils.isEmpty(noticeId)) {
                    // shownIds is a comma-joined list. With "3,17", notification 17 is treated as
                    // already shown, while 4 is not.
                    String[] ids = notiState.shownIds.split(",");
                    if (ids != null) {
                        for (String id : ids) {
                            if (noticeId.equals(id)) {
                                isShowed = true;
                                break;
                            }
                        }
                    }
                }
                show = !isShowed;
                if (!show) {
                    DebugConfig.debugLog();
                }
                // 宝宝信息消息类型，判断是否已有宝宝信息
                if (show && 5 == notification.messageType) {
                    show = !AppUtils2.isBabyInfoValid(AppUtils2.getBabyInfo());
                }
            }
            if (!show) {
                continue;
            }
            // startShowPage is measured in screen heights of scrolling. Above 1, the horn waits
            // for NotiScrollListener; at exactly 1 or below, it is queued now.
            boolean scroll = notification.startShowPage > 1f;
            ViewGroup container = host.container;
            if (scroll) {
                // With no RecyclerView nothing is registered, but the method still returns true
                // below.
                if (host.getRecyclerView() != null) {
                    host.getRecyclerView().addOnScrollListener(new NotiScrollListener(this, notification, container));
                }
            } else {
                // An immediate horn goes through the queue. A rejected config or an exception
                // leaves nothing shown, and no dismissal is reported here.
                BrivoRixLayerInfo layerInfo = new BrivoRixLayerInfo("LAYER_ID_SHAOER_AGE_HORN", new HornLayer(this, container, notification));
                boolean valid = EvneLorUtils.isValidConfig(layerInfo);
                if (valid) {
                    try {
                        BrivoRix.getInstance().tryOpen(layerInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Only the first qualifying notification is handled in each call.
            return true;
        }
        return false;
    }

    public static void showHorn(NotiHornFlow flow, ViewGroup container, NotificationDTO notification, boolean anim, final String layerId) {
        // Showing stops when there is no container, a notification view is already present, or the
        // host is inactive. This keeps at most one horn per container.
        if (container == null || container.findViewById(R.id.child_channel_notification) != null || !flow.isHostActive()) {
            return;
        }
        NotiViewBase view = buildNotiView(flow.pageName(), container, notification);
        if (view == null) {
            return;
        }
        NotiState state = flow.notiState;
        String id = MiscUtils.appendNumber(new StringBuilder(), notification.id, "");
        String source = flow.pageSource;
        // In a new period the count restarts at 1 and the list holds only this id. Otherwise the
        // count rises by one and the id is appended, so "3" becomes "3,17".
        if (state.isNewPeriod()) {
            state.showTimes = 1;
            state.shownIds = id;
        } else {
            state.showTimes += 1;
            state.shownIds = MiscUtils.appendStrings(new StringBuilder(), state.shownIds, ",", id);
        }
        // State is updated in memory before saving, so the checks in tryShow see it even when the
        // preferences are null.
        state.lastShowTime = System.currentTimeMillis();
        ChildPrefsManager instance = ChildPrefsManager.getDefault();
        SharedPreferences sp = instance.getPreferences();
        if (sp != null) {
            // Child pages and "BABY" pages use separate key sets. Any other source keeps the
            // updated state only in memory.
            if (ChildIdentity.isChildPage(source)) {
                sp.edit()
                        .putInt("yk_child_share_notification_showtimes", state.showTimes)
                        .putLong("yk_child_share_entrance_last_showtime", state.lastShowTime)
                        .putString("k_child_share_notification_ids", state.shownIds)
                        .apply();
            } else if ("BABY".equals(source)) {
                sp.edit()
                        .putInt("yk_child_share_notification_showtimes_baby", state.showTimes)
                        .putLong("yk_child_share_entrance_last_showtime_baby", state.lastShowTime)
                        .putString("k_child_share_notification_ids_baby", state.shownIds)
                        .apply();
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", MiscUtils.putAndBuild(map, "track_info", notification.name, "a2hch.")
                .append(flow.pageName()).append(".channel.horn").toString());
        // The scm value carries the id and the raw extra, in the form
        // "20140699.manual.horn_<id>.h5_<extra>".
        map.put("scm", "20140699.manual.horn_" + notification.id + ".h5_" + notification.extra);
        AppUtils2.sendExposure(flow.pageName(), flow.pageName() + "_exp_horn", map);
        // Scroll-triggered horns slide up from 100 dp below over 300 ms; immediate horns appear in
        // place.
        if (anim) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view.layout, "translationY", AppUtils2.dpToPx(100f), 0);
            animator.setDuration(300);
            animator.start();
        }
        // When the layout detaches, the flow is told the horn ended and, if this horn was queued,
        // its layer is removed.
        NotificationLayout.DetachListener detachListener = new NotiDetachListener(flow, layerId);
        NotificationLayout layout = view.layout;
        if (layout != null) {
            layout.setDetachListener(detachListener);
        }
    }

    /**
     * 构建Horn视图
     */
    private static NotiViewBase buildNotiView(String pageName, ViewGroup container, NotificationDTO notification) {
        if (container.findViewById(R.id.child_channel_notification) != null) {
            return null;
        }
        HornView popupView;
        // Type 5 uses MessageHornView; every other type uses HornView.
        if (notification.messageType == 5) {
            popupView = new MessageHornView(container.getContext(), notification, pageName);
        } else {
            popupView = new HornView(container.getContext(), notification, pageName);
        }
        View child = popupView.layout;
        FrameLayout.LayoutParams params = null;
        // Only FrameLayout containers get explicit layout params: full width (384 dp on tablets),
        // the view's own height, and pinned to bottom center. Other containers use addView
        // defaults.
        if (container instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils2.dpToPx(popupView.getHeightDp()));
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            if (DeviceUtils.isTablet()) {
                params.width = AppUtils2.dpToPx(384f);
            }
        }
        if (params != null) {
            container.addView(child, params);
        } else {
            container.addView(child);
        }
        //renderView
        int width = DeviceUtils.isTablet() ? AppUtils2.dpToPx(384f) : container.getWidth();
        JSONObject data = (JSONObject) JSON.toJSON(popupView.notification);
        // The extra string is replaced by its parsed JSON value, so the template receives
        // structured data instead of raw text.
        data.put("extra", JSON.parse(popupView.notification.extra));
        LoadType loadType = LoadType.ASYNC_NORMAL;
        String templateId = popupView.getTemplateId();
        View templateContainer = popupView.layout;
        Float measureWidth = (float) width;
        Float measureHeight = (float) AppUtils2.dpToPx(popupView.getHeightDp());
        // These checks run after the view was already added to the container, and the exception
        // propagates to the caller of showHorn.
        if (templateContainer == null) {
            throw new IllegalArgumentException("param container is null");
        }
        if (templateId == null) {
            throw new IllegalArgumentException("param templateId is null");
        }
        // The render request binds the template id, the JSON data and the measured width and
        // height to the horn's layout. HornTemplateListener is built around popupView.
        GaiaX.m_2 renderParams = new GaiaX.m_2(templateId, "", "yk-kid", templateContainer.getContext(), templateContainer, data,
                new FloatTemplateData<>(measureWidth, measureHeight), null);
        renderParams.j = false;
        renderParams.k = false;
        renderParams.a(loadType);
        renderParams.v = null;
        renderParams.x = 0;
        renderParams.o_4 = new HornTemplateListener(popupView);
        GaiaX.i().e(renderParams);
        // The view registers the click and close event names that the template can raise.
        popupView.registerEvent("age_horn.click");
        popupView.registerEvent("age_horn.close");
        return popupView;
    }
}
