package discover.function;

import com.youku.discover.presentation.sub.newdiscover.view.DialogRootLayout;

/**
 * 覆盖层 的点击事件
 */
public class DialogActionListener implements DialogRootLayout.OnRootClickListener {
    public final FunctionZoneHelper host;
    public final String key;

    /**
     * Sends a click on the overlay root to the host's item handling for this key.
     */
    public DialogActionListener(FunctionZoneHelper host, String key) {
        this.host = host;
        this.key = key;
    }

    @Override
    public void onRootClick() {
        this.host.handleItemClick(this.key);
    }
}
