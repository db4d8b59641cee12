/*
 * Adapts a PowerQueryResult to a boolean callback. A non-null result passes on its isPass flag. A
 * null result answers false and raises a "vip-power-exception" alarm carrying the detail and
 * errorCode given at construction.
 */
package app.vip.power;

import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.PowerQueryResult;

import c.q0.x6.f.alarm.AlarmReporter;

/**
 * 权益回调
 */
public class PowerQueryCallbackImpl implements PowerQueryCallback {

    public final UserActionListener.BooleanCallback callback;// 弱依赖，无它需兼容处理

    public final String detail;
    public final int errorCode;

    public PowerQueryCallbackImpl(VipUserService service, UserActionListener.BooleanCallback callback, String detail, int errorCode) {
        this.callback = callback;
        this.detail = detail;
        this.errorCode = errorCode;
    }

    @Override
    public void onPowerResult(PowerQueryResult result) {
        if(result != null) {
            if(callback != null) {
                callback.onResult(result.isPass);
            }
        }else {
            // The alarm is raised even when there is no callback, so a null result is reported
            // either way.
            if(callback != null) {
                callback.onResult(false);
            }
            AlarmReporter.alarmWithPowerId("vip-power-exception", "8000", detail, errorCode);
        }
    }
}
