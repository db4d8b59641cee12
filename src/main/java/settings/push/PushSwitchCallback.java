/*
 * Handles the reply to the generic push-switch request that PushSwitchListener sends for the
 * interaction and update push types. On an API success with a data object, it logs a
 * page_push_setup event named message, marks that a switch changed, writes the new flag into the
 * item and notifies the item view's switch-change listener in that order. Failed replies and
 * exceptions leave the item untouched.
 */
package settings.push;

import com.youku.android.youkusetting.entity.PushSwitchGroup;
import com.youku.android.youkusetting.fragment.SettingItemPushTypeSwitchFragment;
import com.youku.android.youkusetting.widget.PushSwitchItemView;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.service.storage.ToastUtil2;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class PushSwitchCallback implements MtopCallback {
    public final boolean enabled;
    /**
     * Receives the listener's tag value, not its push type.
     */
    public final String pushType;
    public final PushSwitchItemView switchItemView;

    public PushSwitchCallback(PushSwitchItemView switchItemView, String pushType, boolean enabled) {
        this.switchItemView = switchItemView;
        this.pushType = pushType;
        this.enabled = enabled;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object tag) {
        try {
            MtopResponse response = mtopResult.response;
            if (response.isApiSuccess() && response.getDataJsonObject() != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("switch", enabled ? "1" : "0");
                map.put("spm", this.switchItemView.spm);
                // Differs from the private-message callback only in this event name, which lets
                // analytics tell the two request kinds apart.
                ServiceFacade.utCustomEvent("page_push_setup", 2101, "message", "", "", map);
                ToastUtil2.putInt("setting_push_switch_has_change", 1);
                PushSwitchGroup.PushSwitchItem pushSwitchItem = this.switchItemView.pushSwitchItem;
                if (pushSwitchItem != null) {
                    pushSwitchItem.setFlag(enabled);
                }
                // Called only after the item's flag is updated, so the listener sees the confirmed
                // state.
                SettingItemPushTypeSwitchFragment.OnSwitchChangeListener listener = this.switchItemView.switchChangeListener;
                if (listener != null) {
                    listener.onSwitchChanged(this.switchItemView.pushSwitchItem);
                }
            }
        } catch (Exception e) {
        }
    }
}
