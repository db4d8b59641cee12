/*
 * Handles both callbacks of the gesture setting row for a MoreView. A switch change is posted on
 * the plugin's event bus as a request carrying the new value under "value", then tracked as an on
 * or off event. An info tap hides the overlay and shows the plugin's cached guide dialog. On first
 * use the dialog is built through a gesture provider, which is itself created once by reflection
 * and kept in RemoteConfig.
 */
package com.youku.player2.plugin.more;

import android.app.Activity;
import android.app.Dialog;

import app.common.helpers.MiscUtils;
import app.player.more2.ActionHandlerImpl;
import app.player.more2.MorePlugin;
import app.player.more2.MoreView;
import app.player.helpers.PlayerUtHelper;
import app.middleware.api.config.RemoteConfig;
import core.modules.middleware.api.gesture.GestureProvider;
import tools.reflect.Reflector;

import com.youku.kubus.Event;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;
import java.util.Objects;

public class MoreView$24 implements GestureRecogniseSettingView.OnGestureListener {
    public final MoreView this$0;

    public MoreView$24(MoreView moreView) {
        this.this$0 = moreView;
    }

    @Override
    public void onGestureSwitched(boolean z) {
        AbsPlugin morePlugin = this.this$0.presenter;
        // Fails fast with a NullPointerException if the presenter is not set, before any event is
        // built.
        Objects.requireNonNull(morePlugin);
        Event event = new Event("kubus://function/notification/request_gesture_recognise");
        HashMap hashMap = new HashMap();
        hashMap.put("value", Boolean.valueOf(z));
        event.data = hashMap;
        morePlugin.mPlayerContext.getEventBus().post(event);
        if (z) {
            PlayerUtHelper.trackWithSpm("android_gesture_switch_on", new MoreView$24$1(this), "settings.gesture_switch_on");
        } else {
            PlayerUtHelper.trackWithSpm("android_gesture_switch_off", new MoreView$24$2(this), "settings.gesture_switch_off");
        }
    }

    @Override
    public void onInfoClicked() {
        MorePlugin morePlugin = this.this$0.presenter;
        morePlugin.overlay.hide();
        Dialog dialog = morePlugin.dialog;
        // The first tap builds the dialog and caches it in the plugin; later taps just show the
        // cached one.
        if (dialog == null) {
            Activity activity = morePlugin.activity;
            ActionHandlerImpl actionHandler = new ActionHandlerImpl(morePlugin);
            Dialog guideDialog;
            try {
                // 首次使用时通过反射创建手势服务实现
                if (RemoteConfig.gestureProvider == null) {
                    RemoteConfig.gestureProvider = (GestureProvider) Reflector
                            .on("com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl")
                            .create().target;
                }
                guideDialog = RemoteConfig.gestureProvider.showHalfScreenGuide(activity, actionHandler);
            } catch (Throwable e) {
                MiscUtils.logThrowable(e,
                        MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl  Throwable: "),
                        "OneService");
                guideDialog = null;
            }
            morePlugin.dialog = guideDialog;
        } else {
            dialog.show();
        }
    }
}
