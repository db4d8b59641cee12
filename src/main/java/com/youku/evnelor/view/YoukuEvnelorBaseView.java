/*
 * Shows a pop-up and closes it either when asked or after a configured delay. scheduleAutoClose
 * posts message 0 to a main-looper handler. When that message arrives and the view is still open,
 * the handler reports an "auto" close to PopMonitor with configItem and calls closeView, which
 * dismisses the pop at most once. bindView copies the config item from a HuDongPopRequest.
 * showView records the show count, show date and today's invalid-config info for the given Xspace
 * item.
 */
package com.youku.evnelor.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.evnelor.util2.PopMonitor;
import app.evnelor.util.EvneLorUtils;
import popview.base.PopView2;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.evnelor.xspace.XspaceConfigBaseItem.BizExtProperty;
import com.youku.evnelor.xspace.XspaceConfigBaseItem.MaterialInfo;

@Deprecated
public class YoukuEvnelorBaseView<View, Request extends PopRequest> extends PopView2<View, PopRequest> {
    /**
     * Static, so every instance shares it, and each constructor overwrites it with its own class's
     * simple name.
     */
    public static String viewTag = "";
    public BaseConfigItem configItem = new BaseConfigItem();

    public boolean closed = false;
    /**
     * Bound to the main looper, so closeView runs on the UI thread even when scheduleAutoClose is
     * called from another thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == 0) {
                // A manual close sets closed first, so a delayed message arriving later neither
                // reports an auto close nor dismisses again.
                if (!closed) {
                    PopMonitor.getInstance().onClose(configItem, "auto");
                    closeView(); // 走Pop的关闭页面
                }
            }
        }
    };

    public YoukuEvnelorBaseView(Context context) {
        super(context);
        viewTag = this.getClass().getSimpleName();
    }

    /***
     * 是否自动关闭
     * @param itemBase
     */
    public void scheduleAutoClose(XspaceConfigBaseItem itemBase) {
        MaterialInfo.MaterialValue formatMaterialValue = itemBase.materialInfo.formatMaterialValue;
        if (!formatMaterialValue.autoClose) {
            return;
        }
        // autoCloseTime is in seconds: 5 gives 5000 ms, and 0 or a negative value skips the auto
        // close.
        int delayMs = formatMaterialValue.autoCloseTime * 1000;
        if (delayMs <= 0) {
            return;
        }
        Message message = new Message();
        // Must stay 0, the only code handleMessage acts on.
        message.what = 0;
        handler.sendMessageDelayed(message, delayMs);
    }

    public void closeView() {
        if (!closed) {
            dismissPop();
            closed = true;
        }
    }

    /***从PopRequest中设置
     *
     * @param context
     * @param request
     */
    public void setConfigFromRequest(Context context, PopRequest request) {
        // Other request types leave configItem unchanged, which starts as an empty BaseConfigItem.
        if (request instanceof HuDongPopRequest) {
            configItem = ((HuDongPopRequest) request).mConfigItem;
        }
    }

    public void showView(XspaceConfigBaseItem xspaceConfigBaseItem) {
        if (xspaceConfigBaseItem == null) {
            EvneLorUtils.logError(viewTag, "showView... xspaceConfigBaseItem is null");
            return;
        }
        BizExtProperty formatBizExtProperty = xspaceConfigBaseItem.formatBizExtProperty;
        // Without biz ext properties the show count and date are not updated, but the
        // invalid-config info is still saved.
        if (formatBizExtProperty != null) {
            String uuid = formatBizExtProperty.uuid;
            EvneLorUtils.increasePopShowCount(uuid);
            EvneLorUtils.saveShowDate(uuid);
        }
        EvneLorUtils.saveTodayInvalidConfigInfo(xspaceConfigBaseItem);
    }

    @Override
    public void bindView(Context context, PopRequest request) {
        setConfigFromRequest(context, request);
    }

}
