/*
 * Keeps the target card id in the params of the hosting VipHomeActivity under the key
 * vipChannelCardId, reached through the fragment's current activity.
 */
package app.vip.channel.scroll;

import androidx.fragment.app.FragmentActivity;

import com.youku.vip.ui.home.v2.page.VipPageFragment;
import com.youku.vip.wrapper.VipHomeActivity;

public class ChannelCardIdStoreImpl implements ChannelCardIdStore {

    public VipPageFragment fragment;

    public ChannelCardIdStoreImpl(VipPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearCardId() {
        // With no fragment, or an activity of another type, nothing is removed.
        if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof VipHomeActivity) {
                ((VipHomeActivity) activity).params.remove("vipChannelCardId");
            }
        }
    }

    @Override
    public String getCardId() {
        // Returns an empty string unless the fragment is attached to a VipHomeActivity, whose
        // params supply the id with an empty default.
        String catrdId = "";
        if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof VipHomeActivity) {
                catrdId = ((VipHomeActivity) activity).params.getString("vipChannelCardId", "");
            }else {
                return "";
            }
        }
        return catrdId;
    }

    @Override
    public void detach() {
    }
}
