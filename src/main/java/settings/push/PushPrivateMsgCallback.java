/*
 * Handles the reply to the private-message push-switch request that PushSwitchListener sends for
 * every push type other than interaction and update. Only a successful API result that carries a
 * data object counts. In that case it logs a page_push_setup analytics event, stores a change
 * marker, writes the new flag into the item and then notifies the item view's switch-change
 * listener. Any other reply, or any exception, leaves the item's flag as it was.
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

public class PushPrivateMsgCallback implements MtopCallback {
    public final PushSwitchItemView switchItemView;
    public final Boolean enabled;
    /**
     * Holds the tag that PushSwitchListener passed, not its push type.
     */
    public final String pushType;

    public PushPrivateMsgCallback(PushSwitchItemView switchItemView, String pushType, Boolean enabled) {
        this.switchItemView = switchItemView;
        this.pushType = pushType;
        this.enabled = enabled;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object tag) {
        try {
            MtopResponse response = mtopResult.response;
            // Both conditions must hold: an API success without a data object is treated like a
            // failure.
            if (response.isApiSuccess() && response.getDataJsonObject() != null) {
                String message = "mtop.youku.push.switch.set success tag=" + pushType + " \tflag=" + enabled;
                HashMap<String, String> map = new HashMap<>();
                map.put("switch", enabled ? "1" : "0");
                map.put("spm", this.switchItemView.spm);
                ServiceFacade.utCustomEvent("page_push_setup", 2101, "messageIn", "", "", map);
                // Always stored as 1, whichever way the switch moved, so it only records that some
                // switch changed.
                ToastUtil2.putInt("setting_push_switch_has_change", 1);
                PushSwitchGroup.PushSwitchItem pushSwitchItem = this.switchItemView.pushSwitchItem;
                if (pushSwitchItem != null) {
                    pushSwitchItem.setFlag(enabled);
                }
                // The listener runs after setFlag, so it receives the item already carrying the
                // new state.
                SettingItemPushTypeSwitchFragment.OnSwitchChangeListener listener = this.switchItemView.switchChangeListener;
                if (listener != null) {
                    listener.onSwitchChanged(this.switchItemView.pushSwitchItem);
                }
            }
        } catch (Exception e) {
        }
    }
}
