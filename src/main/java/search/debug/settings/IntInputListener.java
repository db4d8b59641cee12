/*
 * Parses text entered in the debug settings window into GlobalConfig2.threshold.
 */
package search.debug.settings;

import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;

import com.renvomex.searchsdk.debug.DebugSettingWindow;
import com.youku.utils.ToastUtil;

public class IntInputListener implements DebugSettingWindow.ValueListener {
    public final DebugSettingWindow window;

    public IntInputListener(DebugSettingWindow window) {
        this.window = window;
    }

    @Override
    public void onValueChanged(Object value) {
        try {
            // parseInt does not trim and rejects decimals and values outside the int range. So "
            // 5", "1.5" or "" show a toast and leave the threshold unchanged.
            GlobalConfig2.threshold = Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            ToastUtil.showToast(window.context, "输入不合法");
            SearchLog.logError(DebugSettingWindow.TAG, e.getLocalizedMessage());
        }
    }
}
