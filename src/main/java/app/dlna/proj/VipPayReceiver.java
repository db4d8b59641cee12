/*
 * Broadcast receiver that makes the projection view show its error again after a login or H5
 * payment broadcast, but only while the view reports that it is limited.
 */
package app.dlna.proj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.tao.log.TLog;

public class VipPayReceiver extends BroadcastReceiver {
    public DlnaProjView presenter;

    public VipPayReceiver(DlnaProjView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        TLog.loge("DLNA", "VipPayBroadcastReceiver", "action:" + action);
        if(!TextUtils.isEmpty(action) && this.presenter != null && this.presenter.isLimited()){
            switch (action){
                case "com.youku.action.LOGIN":
                    this.presenter.showError();
                    break;

                case "com.youku.action.H5_PAY":
                    // Only vip_type 1 triggers showError. A missing extra reads as 0 and is
                    // ignored, and any other action matches no case and does nothing.
                    int vipType = intent.getIntExtra("vip_type", 0);
                    TLog.loge("DLNA", "VipPayBroadcastReceiver", "vip_type:" + vipType);
                    if(1 == vipType){
                        this.presenter.showError();
                    }
                    break;
            }
        }
    }
}
