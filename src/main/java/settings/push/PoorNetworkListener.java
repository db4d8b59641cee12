/*
 * Shows a poor-network retry toast whenever a switch is toggled; the constructor's item view and
 * the checked state are both ignored.
 */
package settings.push;

import android.widget.CompoundButton;

import com.youku.android.youkusetting.widget.PushSwitchItemView;

import download.cache.CacheUtil;

public class PoorNetworkListener implements CompoundButton.OnCheckedChangeListener {

    public PoorNetworkListener(PushSwitchItemView pushSwitchItemView){

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        CacheUtil.showToast("您当前网络不佳，请稍后再尝试");
    }
}
