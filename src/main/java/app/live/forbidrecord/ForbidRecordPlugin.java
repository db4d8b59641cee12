/*
 * Sets or clears FLAG_SECURE on the host activity's window from a server switch in the "liveinfo"
 * widget of the live room's full info. Appear and disappear events keep the appearing state,
 * full-info events refresh trustData, and both then call applyRecordFlag. The flag is written only
 * while both are present. The resulting forbid state is posted as a sticky event, so later
 * subscribers still receive the last value.
 */
package app.live.forbidrecord;

import android.view.Window;
import android.view.WindowManager;

import player.live.control.LivePlayerUtils;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dago.oneplayback.player.plugins.forbidrecord.LiveInfoTrustData;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.SimpleWidgetDTO;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;

/**
 * 直播间禁止录屏
 */
public class ForbidRecordPlugin extends AbsPlugin {


    /**
     * True between a did_appear event and the next did_disappear; applyRecordFlag does nothing
     * while false.
     */
    public boolean appearing;
    /**
     * Mirrors the flag last written to the window, and is the value posted in the forbid_record
     * event.
     */
    public boolean recordBlocked;

    /**
     * 服务端禁止录屏参数
     * antiRecordingScreenSwitch: 0则允许录屏，1则不允许录屏
     */
    public LiveInfoTrustData trustData;


    public ForbidRecordPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        recordBlocked = false;
        appearing = false;
        LivePlayerUtils.registerListener(playerContext, this);
    }

    /**
     * Unregisters on the activity's destroy event rather than in onDestroy.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_liveactivity_destroy", priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event) {
        LivePlayerUtils.unregisterListener(getPlayerContext(), this);
    }

    /**
     * Delivered on the posting thread; any event other than did_appear counts as disappearing.
     */
    @Subscribe(eventType = {"kubus://liveplayer/request/did_appear", "kubus://liveplayer/request/did_disappear"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onAppearStateChange(Event event) {
        if ("kubus://liveplayer/request/did_appear".equals(event.type)) {
            appearing = true;
        } else {
            appearing = false;
        }
        applyRecordFlag();

    }

    /**
     * 获取服务端配置信息
     *
     * @param event LiveFullInfoData type
     */
    @Subscribe(eventType = "kubus://liveplayer/request/full_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void onFullInfo(Event event) {
        // Anything other than LiveFullInfoData drops trustData and returns without calling
        // applyRecordFlag, so the window flag stays as last applied.
        Object object = event.data;
        if (!(object instanceof LiveFullInfoData)) {
            trustData = null;
            return;
        }
        LiveFullInfoData fullInfo = (LiveFullInfoData) object;

        boolean findInfo = false;
        // If several widgets are named "liveinfo", the last one's trustData wins.
        for (SimpleWidgetDTO widgetDTO : fullInfo.widgets.widgetList) {
            if ("liveinfo".equals(widgetDTO.name)) {
                trustData = widgetDTO.trustData.toJavaObject(LiveInfoTrustData.class);
                findInfo = true;
            }
        }
        if (!findInfo) {
            trustData = null;
        }
        applyRecordFlag();
    }


    /**
     * Returns early without touching the window when trustData is null, the plugin is not
     * appearing, or no activity or window is available.
     */
    public final void applyRecordFlag() {
        if (trustData == null) {
            return;
        }
        if (!appearing) {
            return;
        }
        if (mPlayerContext == null || mPlayerContext.getActivity() == null) {
            return;
        }
        Window window = mPlayerContext.getActivity().getWindow();
        if (window == null) {
            return;
        }
        // Only value 1 forbids recording; 0 or any other value clears the flag.
        if (1 == trustData.antiRecordingScreenSwitch) {
            //禁止录屏
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            recordBlocked = true;
        } else {
            //允许录屏
            window.setFlags(0, WindowManager.LayoutParams.FLAG_SECURE);
            recordBlocked = false;
        }

        boolean forbid = recordBlocked;

        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            Event event = new Event("kubus://player/notification/forbid_record");
            HashMap<String, Object> data = new HashMap<>();
            data.put("forbid", forbid);
            event.data = data;
            // Sticky posting keeps the last forbid state for subscribers that register later.
            mPlayerContext.getEventBus().postSticky(event);
        }
    }

}
