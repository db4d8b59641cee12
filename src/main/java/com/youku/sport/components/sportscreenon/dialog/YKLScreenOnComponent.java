package com.youku.sport.components.sportscreenon.dialog;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import app.login.sport.components.screenon.listener.ScreenOnListener;
import app.weex.core.WeexInstance;

/**
 * Weex component "ykl-screen-on": lets the page rendered in the screen-on dialog close the dialog
 * or open its jump url.
 */
public class YKLScreenOnComponent extends WXComponent<FrameLayout> {

    public YKLScreenOnComponent(WeexInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }

    @JSMethod
    public void close() {
        ScreenOnListener listener = ScreenOnDialog.screenOnListener;
        if (listener != null) {
            listener.dialog.cancel();
        }
    }

    @JSMethod
    public void jump() {
        ScreenOnListener listener = ScreenOnDialog.screenOnListener;
        if (listener != null) {
            listener.dialog.openJumpUrl();
            listener.dialog.cancel();
        }
    }
}
