/*
 * Shows a pop with no visible content: initView records the show count and date for the config's
 * uuid, then closes the view 10ms later on the main looper, and bindRequest ignores its request.
 */
package com.youku.evnelor.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.evnelor.util.EvneLorUtils;

import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.HuDongPopRequest;

@PLViewInfo(type = "view_type_66")
public class EvneLorVirtualView extends YoukuPopBaseView {

    public EvneLorVirtualView(Context context) {
        super(context);
    }


    @Override
    public void initView() {
        this.show();
        EvneLorUtils.increasePopShowCount(this.xspaceConfigItem.formatBizExtProperty.uuid);
        EvneLorUtils.saveShowDate(this.xspaceConfigItem.formatBizExtProperty.uuid);

        // If creating or posting the delayed task throws, close runs at once so the pop does not
        // stay open.
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EvneLorVirtualView.this.close();
                }
            }, 10);
        } catch (Throwable t) {
            // 再次保底
            close();
        }
    }

    @Override
    public void bindRequest(HuDongPopRequest request) {
    }
}
