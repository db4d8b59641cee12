package app.tv.ui.main.api;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.ui.api.UiApiDef;

/**
 * Told the device the user picked in the device list (null when the list was left without a pick)
 * and how it was picked.
 */
public interface DevSelectListener {
    void onDevsSelected(Client dev, UiApiDef.DevpickerSource source);
}
