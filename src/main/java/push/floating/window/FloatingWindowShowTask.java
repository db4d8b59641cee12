/*
 * Shows a push notification as a floating strip across the top of the screen. Each run creates the
 * window manager, layout params and swipeable view held by the FloatingWindowManager the first
 * time, then reuses them, and either attaches or re-lays-out that view. It fills the bean's JSON
 * with a derived border color and hands it to GaiaX, which renders the "yk-push-floating" template
 * into the view. It then reports show statistics and posts a FloatingDismissTask on the main
 * looper, so the window hides itself after a configured delay.
 */
package push.floating.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.common.helpers.MiscUtils;
import push.launch.FloatingConfig;
import app.core.context.holder.AppContextHolder;
import app.core.stats.StatsReporter;
import app.home.util.HomeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.service.push.bean.FloatingBean;
import com.youku.service.push.floating.component.SwipeNotification;
import com.youku.service.push.floating.utils.FloatingUtEventUtils;

import render.size.data.FloatTemplateData;

import java.util.HashMap;

/**
 * 展示Runnable
 * 1、先对悬浮框容器初始化
 * 2、初始化GaiaX数据并进行渲染
 * 3、设置控制器监听
 * 4、渲染完成展示，并开始隐藏Runnable计时
 */
public class FloatingWindowShowTask implements Runnable {
    /**
     * Shared state for the window: run creates its window manager, params and view the first time
     * and reuses them afterwards, reads the bean and toggles needAddView.
     */
    public final FloatingWindowManager floatingHolder;

    public FloatingWindowShowTask(FloatingWindowManager floatingHolder) {
        this.floatingHolder = floatingHolder;
    }

    @Override
    public void run() {
        FloatingWindowManager floatingHolder = this.floatingHolder;
        // Only the first run builds the window manager and base params; later runs reuse them and
        // only refresh size and gravity below.
        if (floatingHolder.windowManager == null) {
            floatingHolder.windowManager = (WindowManager) AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE);
            floatingHolder.layoutParams = new WindowManager.LayoutParams();
            // From Android 8.0 TYPE_PHONE can no longer be used for app overlays, so newer systems
            // get TYPE_APPLICATION_OVERLAY.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
                floatingHolder.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                floatingHolder.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            floatingHolder.layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable keeps key input with the app underneath, not touch modal lets touches
            // outside the strip reach other windows, and the window may show over the lock screen.
            floatingHolder.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        // Size is reset on every run, so a change in display width between shows is picked up.
        floatingHolder.layoutParams.width = floatingHolder.windowManager.getDefaultDisplay().getWidth();
        floatingHolder.layoutParams.height = HomeUtils.dpToPx(floatingHolder.getContext(), 78);
        floatingHolder.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        // The view is built once; setting needAddView makes the block below attach it rather than
        // update a view that was never added.
        if (floatingHolder.floatingView == null) {
            FloatingSwipeListener floatingSwipeListener = new FloatingSwipeListener(floatingHolder);
            floatingHolder.floatingView = new SwipeNotification(AppContextHolder.context, null);
            floatingHolder.floatingView.swipeListener = floatingSwipeListener;
            floatingHolder.needAddView = true;
        }
        //初始化窗口view
        if (floatingHolder.needAddView) {
            // WindowManager rejects adding a view that is already attached, so the flag is cleared
            // right after the first add.
            floatingHolder.windowManager.addView(floatingHolder.floatingView, floatingHolder.layoutParams);
            floatingHolder.needAddView = false;
        } else {
            // A reused view may have been left hidden, so it gets the new params and is made
            // visible again.
            floatingHolder.windowManager.updateViewLayout(floatingHolder.floatingView, floatingHolder.layoutParams);
            floatingHolder.floatingView.setVisibility(View.VISIBLE);
        }

        LoadType defaultLoadType = LoadType.ASYNC_NORMAL;
        JSONObject data = JSON.parseObject(floatingHolder.floatingBean.jsonStr);
        // A seven-character color such as "#3366FF" becomes "#3366FF4C" for borderColor; any other
        // length, or an empty or null value, is stored unchanged.
        String buttonColor = floatingHolder.floatingBean.getButtonColor();
        // 边框颜色：按钮色追加 4C 透明度
        data.put("borderColor",
            !TextUtils.isEmpty(buttonColor) && buttonColor.length() == 7
                ? MiscUtils.newBuilder("#").append(buttonColor.substring(1)).append("4C").toString() : buttonColor);
        LoadType mode = LoadType.SYNC_NORMAL;
        Float width = (float) floatingHolder.windowManager.getDefaultDisplay().getWidth();
        View container = floatingHolder.floatingView;
        if (container == null) {
            throw new IllegalArgumentException("param container is null");
        }
        Context context = container.getContext();
        FloatTemplateData size = new FloatTemplateData<>(width, null);
        GaiaX.m_2 params = new GaiaX.m_2("yk-push-floating", "", "pushreceiver", context, container, data, size, null);
        params.j = false;
        params.k = false;
        params.a(mode);
        params.v = null;
        params.x = 0;

        FloatingBean bean = floatingHolder.floatingBean;
        HashMap map = MiscUtils.newHashMap("actionType", "floatshow", "eventType", "float");
        map.put("mid", bean.mid);
        map.put("videoId", bean.videoid);
        map.put("payload_type", String.valueOf(bean.type));
        map.put("token", "1");
        map.put("spm", "a2hez.20802117.float.show");
        String mid = bean.mid;
        // pushType is the first two characters of mid, e.g. "AB123" gives "AB"; a null or
        // one-character mid leaves it out.
        if (mid != null && mid.length() > 1) {
            map.put("pushType", bean.mid.substring(0, 2));
        }
        map.put("pushid", bean.pushId);
        map.put("msgStyle", String.valueOf(bean.msgStyle));
        map.put("url", bean.url);
        String launchType = FloatingConfig.launchType;
        map.put("launchMode", "0");
        StatsReporter.sendCustomEvent("floating_window", 2201, "", "", "floatData", map);
        FloatingUtEventUtils.commitEvent(bean, "\u60ac\u6d6e\u7a97\u5c55\u793a", "floatOnShow");

        // The listener is attached before the render call below so template events reach the
        // holder.
        params.o_4 = new FloatingEventListener(floatingHolder);
        GaiaX alveNia = GaiaX.a;
        GaiaX.i().e(params);
        floatingHolder.floatingView.setVisibility(View.VISIBLE);

        // 展示后按配置延迟自动隐藏，配置单位为秒
        Looper mainLooper = Looper.getMainLooper();
        // Posting through the main looper runs the dismiss task on the UI thread, whatever thread
        // this task ran on.
        Handler handler = new Handler(mainLooper);
        FloatingDismissTask dismissTask = new FloatingDismissTask(floatingHolder);
        long delay = 8L * 1000L;
        try {
            // The config value is in seconds, so "5" gives 5000 ms; a non-numeric value throws
            // before the assignment and leaves the 8000 ms default.
            delay = Long.parseLong(OrangeConfigImpl.a.a("youku_push_config", "delay_dismiss_time", "8")) * 1000L;
        } catch (Exception e) {
        }
        handler.postDelayed(dismissTask, delay);
    }
}
