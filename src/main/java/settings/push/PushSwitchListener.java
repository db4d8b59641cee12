/*
 * Turns a push switch toggle into a network request and picks the request kind from the push type.
 * The interaction and update types send a generic switch request with platform, tag and flag.
 * Every other non-empty type sends a private-message request. The matching callback updates the
 * item only when the server confirms, and nothing here reverts the visible switch.
 */
package settings.push;

import android.widget.CompoundButton;

import com.youku.android.youkusetting.http.request.PushTypePrivateMsgSetRequest;
import com.youku.android.youkusetting.http.request.PushTypeSwitchSetRequest;
import com.youku.android.youkusetting.widget.PushSwitchItemView;

import java.util.HashMap;

import app.core.mtop.MtopProvider;
import app.core.common.api.account.LoginHelper;
import app.service.storage.ToastUtil2;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PushSwitchItemView switchItemView;
    public final String pushType;
    public final String tag;

    public PushSwitchListener(final PushSwitchItemView pushSwitchItemView, String pushType, String tag) {
        this.switchItemView = pushSwitchItemView;
        this.pushType = pushType;
        this.tag = tag;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no push type, no request is sent, so the toggle changes only the widget.
        if (pushType == null || pushType.equals("")) {
            return;
        }
        // Only these two types use the generic endpoint; any other value goes to the
        // private-message request below.
        if (pushType.equals("interaction") || pushType.equals("update")) {
            MtopRequest request = new PushTypeSwitchSetRequest();
            HashMap<String, String> map = new HashMap<>();
            // Honor-white devices report their own platform value instead of android.
            map.put("platform", LoginHelper.isHonorWhite() ? "honor_white" : "android");
            map.put("tag", tag);
            map.put("flag", isChecked ? "true" : "false");
            request.setData(ReflectUtil.convertMapToDataStr(map));
            // The callback receives the tag in its push-type slot and the checked state, so it can
            // record the flag once the server accepts it.
            MtopProvider.getMtop().build(request, ToastUtil2.getTtid())
                    .b(new PushSwitchCallback(switchItemView, tag, isChecked)).e();
        } else {
            Boolean enabled = isChecked;
            PushTypePrivateMsgSetRequest request = new PushTypePrivateMsgSetRequest();
            request.addTagInfoToData(tag, enabled);
            MtopProvider.getMtop().build(request, ToastUtil2.getTtid())
                    .b(new PushPrivateMsgCallback(switchItemView, tag, enabled)).e();
        }
    }
}
