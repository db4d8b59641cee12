/*
 * Runnable that delivers the outcome of a remote power query. PowerRequestCallback.onSuccess
 * builds it with two flags: whether the returned model was valid and whether the cached entity
 * changed. On success it reads PowerManager2 state at run time and reports restriction, pass or
 * no-power to the request's callback, then tells the listeners to refresh if the data changed. On
 * failure it reports a data error. A null callback skips only the report, not the refresh.
 */
package app.vip.power;

import com.youku.vip.info.entity.PowerQueryResult;
import com.youku.vip.info.entity.Response;

import java.util.Map;

// 供 PowerRequestCallback 调用
public class PowerDispatcher implements Runnable {
    public final PowerRequestCallback request;
    public final boolean success;
    public final boolean refresh;

    public PowerDispatcher(PowerRequestCallback request, boolean success, boolean refresh) {
        this.request = request;
        this.success = success;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if(success) {
            PowerQueryCallback callback = request.callback;
            {// 发送权益结果
                PowerManager2 manager = request.manager;
                int powerId = request.powerId;

                // Restriction wins over ownership: a restricted user gets an unpass result even
                // when hasPower would return true.
                Map.Entry<Boolean, String> entry = manager.checkRestrict();
                if (entry.getKey() != null && entry.getKey()) {// 使用权益限制
                    if (callback != null) {
                        callback.onPowerResult(PowerQueryResult.createUnPass(Response.createPowerRestrictError(entry.getValue())));
                    }
                } else {// 未限制使用权益
                    if (manager.hasPower(powerId)) {// 有权益
                        if (callback != null) {
                            callback.onPowerResult(PowerQueryResult.createPass());
                        }
                    } else {// 无权益
                        if (callback != null) {
                            callback.onPowerResult(PowerQueryResult.createUnPass(Response.createResultNoPower(manager.getModelJson().toJSONString())));
                        }
                    }
                }
            }
            // Listeners refresh after the requester has its answer, and only when the entity
            // differs from the one held before the response.
            if(refresh) {
                request.manager.notifyCallbacks();
            }
        }else {
            PowerQueryCallback callback = request.callback;
            if(callback != null) {
                // Reached when the response model failed isModelValid, so the manager's cached
                // data was left untouched.
                callback.onPowerResult(PowerQueryResult.createUnPass(Response.createNetPowerDataError("model is null")));
            }
        }
    }
}
