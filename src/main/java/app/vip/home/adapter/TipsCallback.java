/*
 * Holds the main fragment for a TipsHelper callback; it declares no methods of its own.
 */
package app.vip.home.adapter;

import com.youku.vip.tips.TipsHelper;
import com.youku.vip.ui.home.v2.main.VipMainFragment;

public class TipsCallback implements TipsHelper.Callback {
    public final VipMainFragment fragment;

    public TipsCallback(VipMainFragment vipMainFragment) {
        this.fragment = vipMainFragment;
    }
}
