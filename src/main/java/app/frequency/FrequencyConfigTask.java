/*
 * Parses a frequency configuration string on a background thread, saves the raw string to
 * key-value storage, and passes the result to the frequency control cache on the main thread.
 * doInBackground feeds its first parameter to parseConfig, and onPostExecute forwards whatever map
 * comes back, including null.
 */
package app.frequency;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.evnelor.util.EvneLorUtils;

import com.alibaba.fastjson.JSON;
import com.youku.evnelor.frequency.FrequencyControl;
import com.youku.evnelor.frequency.FrequencyItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FrequencyConfigTask extends AsyncTask {
    public final Map<String, List<FrequencyItem>> parseConfig(String config) {
        Map<String, List<FrequencyItem>> map = null;
        try {
            // A null or empty config skips parsing and yields a null map.
            if (!TextUtils.isEmpty(config)) {
                Map<String, List<FrequencyItem>> parsed = new HashMap(16);
                List<PositionRuleDate> list = null;
                try {
                    // Parse errors are logged here, which leaves list and the result null.
                    list = JSON.parseArray(config, PositionRuleDate.class);
                } catch (Exception parseError) {
                    EvneLorUtils.logKvError("FrequencyFormatConfigTask.parseDeliveryRuleInfoList.fail", parseError);
                }
                // An empty parsed array also leaves the map null.
                if (list != null && !list.isEmpty()) {
                    for (PositionRuleDate positionRuleDate : list) {
                        Objects.requireNonNull(positionRuleDate);
                        parsed.put(null, null);
                    }
                    map = parsed;
                }
            }
        } catch (Exception e) {
            // If logging the failure itself throws, null is returned and the raw config is not
            // stored.
            try {
                EvneLorUtils.logKvError("FrequencyFormatConfigTask.parseDeliveryRuleInfoList.fail", e);
            } catch (Exception e2) {
                EvneLorUtils.logKvError("FrequencyFormatConfigTask.formatConfig.fail", e2);
                return null;
            }
        }
        try {
            // The raw string is stored whenever it is non-null, even if parsing failed.
            if (config != null) {
                EvneLorUtils.putKvString("youku_evnelor_page_frequency", config);
            }
            return map;
        } catch (Exception e) {
            EvneLorUtils.logKvError("FrequencyFormatConfigTask.formatConfig.fail", e);
            return null;
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // execute must be given Strings so that this cast succeeds, and at least one must be given
        // for args[0].
        String[] args = (String[]) params;
        Map<String, List<FrequencyItem>> map = null;
        try {
            map = parseConfig(args[0]);
            return map;
        } catch (Exception e) {
            // The exception text is appended to the log key, so each failure type logs under its
            // own key.
            EvneLorUtils.logKvError(MiscUtils.startBuilder("FrequencyFormatConfigTask.doInBackground.fail.").append(e.toString()).toString(), e);
            return map;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        Map<String, List<FrequencyItem>> map = (Map) result;
        try {
            // This runs on the main thread and may pass a null map.
            FrequencyControl.getInstance().updateCacheConfig(map);
        } catch (Exception e) {
            EvneLorUtils.logKvError("FrequencyFormatConfigTask.onPostExecute.error", e);
        }
    }
}
