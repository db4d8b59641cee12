package discover.function;

import com.youku.discover.presentation.sub.newdiscover.view.DialogRootLayout;

/**
 * 覆盖层 的点击事件
 */
public class DialogActionListener implements DialogRootLayout.ConfigChangeListener {
    public final FunctionZoneHelper host;
    public final String key;

    /**
     * On a configuration change of the tip view, runs the host's item handling for this key again.
     */
    public DialogActionListener(FunctionZoneHelper host, String key) {
        this.host = host;
        this.key = key;
    }

    @Override
    public void onConfigChanged() {
        this.host.handleItemClick(this.key);
    }
}
