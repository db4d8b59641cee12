package app.common.planet.input.panel.helper;

import android.text.TextUtils;

import app.base.input.core.plugin.check.ContentChecker;
import app.base.input.core.plugin.check.DefaultContentChecker;
import app.common.planet.input.InputConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The panels' enabled state (enableMap, by panel key) and the send check of the comment input:
 * the page may turn the media panels off for a draft by putting a reason under
 * "mediaDisableReason"; the draft may be sent when the config's content check passes (text or a
 * picture by default).
 */
public class PanelHelperImpl implements PanelHelper {
    public static final String KEY_DISABLE_REASON = "mediaDisableReason";

    public final Map<String, Boolean> enableMap = new HashMap<>();
    public final ContentChecker defaultChecker = new DefaultContentChecker();

    @Override
    public void fillDefaults(List<String> keys) {
        enableMap.clear();
        if (keys != null) {
            for (String key : keys) {
                enableMap.put(key, Boolean.TRUE);
            }
        }
    }

    @Override
    public String findDisableReason(Map data, Map panels) {
        if (data == null) {
            return null;
        }
        Object reason = data.get(KEY_DISABLE_REASON);
        return reason instanceof CharSequence && !TextUtils.isEmpty((CharSequence) reason) ? reason.toString() : null;
    }

    @Override
    public boolean checkSendEnable(Map<String, Object> data, InputConfig config) {
        ContentChecker checker = config != null && config.contentChecker != null ? config.contentChecker : defaultChecker;
        return checker.check(data, config);
    }
}
