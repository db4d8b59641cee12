/*
 * Switches the adolescent mode between two mode numbers and applies the change to local state.
 * changeStatus records the pair in fromMode and toMode. With no user logged in it applies the pair
 * at once; otherwise it first reports the target status to the server and applies it only after a
 * successful reply. Both paths call finishSwitch before applyStatusLocally, so the toast, tracking
 * and callback come before the mode is stored through MiveFenManager. password and callback are
 * public fields read during the switch, so they must be set before changeStatus is called.
 */
package c.q0.j4.adolescent;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.platform.features.adolescent.callback.MtopApiCallback;
import app.mivefen.adolescent.AdolescentModeManager;
import app.platform.features.adolescent.util.AdolescentLog;
import app.task.util.AppUtils2;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;
import com.hihonor.youku.video.R;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class AdolescentModeController {

    public interface SwitchCallback {
        void success();
    }

    /**
     * Passed to MiveFenManager.switchAdolescentMode, which stores it only when no password is
     * stored yet; may be null.
     */
    public String password;

    /**
     * Set by changeStatus; finishSwitch and applyStatusLocally read this and toMode to decide
     * whether mode 1 is involved.
     */
    public int fromMode;

    public int toMode;

    /**
     * Taken once when the controller is built and used for the server call; applyStatusLocally
     * fetches its own context instead.
     */
    public Context context = DebugConfig.getContext();

    /**
     * Told of success by finishSwitch on every completed switch, whatever the modes; null is
     * allowed.
     */
    public SwitchCallback callback;

    public void changeStatus(final int from, final int to) {
        fromMode = from;
        toMode = to;

        boolean hasLogin = LoginHelper.isLogin();

        // Without a login there is no server record to update, so the switch is applied
        // immediately.
        if (!hasLogin) {
            finishSwitch();
            applyStatusLocally(from, to);
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the target mode is sent; the previous mode is not part of the request.
        params.put("status", to);

        MtopApiCallback callback = new MtopApiCallback() {
            @Override
            public boolean interceptError(int i, MtopResponse mtopResponse) {
                // Returns false for every error.
                return false;
            }

            @Override
            public void onResult(JSONObject data) {
                // A null body, a missing result or a false result leaves local state and the
                // callback untouched, so the switch does not happen.
                if (null != data && data.optBoolean("result")) { // 上报服务端成功

                    finishSwitch();

                    applyStatusLocally(from, to);
                }
            }
        };

        AppUtils2.callMtop("mtop.youku.huluwa.user.youthmode.changestatus", "2.0", params, context, callback);
    }

    /**
     * The same switch with the target mode first: changeMode(1, 0) turns mode 1 on from mode 0.
     */
    public void changeMode(int to, int from) {
        changeStatus(from, to);
    }

    public final void finishSwitch() {
        // Toast and tracking happen only when mode 1 is on one side; for example, 0 to 4 skips
        // them and only reaches the callback.
        if (fromMode == 1 || toMode == 1) {
            final HashMap<String, String> map = new HashMap<String, String>();

            int resId;
            // Any toMode other than 1 here means mode 1 is being left, so the closed toast and
            // adolescent=0 are used.
            if (toMode == 1) {
                resId = R.string.adolescent_mode_yes_open;
                map.put("adolescent", "1");
            } else {
                resId = R.string.toast_adolescent_mode_closeed;
                map.put("adolescent", "0");
            }
            ToastUtil2.show(resId);
            AppUtils2.trackAdolescent(map);
        }

        if (null != callback) {
            callback.success();
        }
    }

    public final void applyStatusLocally(int from, int to) {
        // 更新本地状态
        if (fromMode == 1 || toMode == 1) {
            boolean open = (to == 1);

            String password = this.password;

            Context context = DebugConfig.getContext();
            int current = MiveFenManager.currentMode;

            boolean release = AdolescentLog.enabled;

            if (open) {
                MiveFenManager.switchAdolescentMode(0, 1, password, context);
                // switchAdolescentMode has already saved this mode with apply; this writes the
                // same value again without waiting for disk.
                MiveFenManager.saveMode(context, 1, false);
                // Only opening starts the adolescent service; the closing branch does not touch
                // it.
                AdolescentModeManager.startAdolescentService(context);
                Intent intent = new Intent();
                intent.setAction("adolescent_mode_open_action");
                // Sent in addition to the general switch broadcast that switchAdolescentMode
                // sends.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                MiveFenManager.switchAdolescentMode(1, 0, password, context);
                MiveFenManager.saveMode(context, 0, false);
                Intent intent = new Intent();
                intent.setAction("adolescent_mode_close_action");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

        } else {
            // Other pairs go straight through; switchAdolescentMode drops them when both sides are
            // above 0 or equal.
            MiveFenManager.switchAdolescentMode(from, to, password, context);
        }

    }
}
