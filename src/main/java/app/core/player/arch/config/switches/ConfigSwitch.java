package app.core.player.arch.config.switches;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;

/**
 * The player functions' remote settings ("player_func_config" namespace). A function's value is a
 * JSON object {"state": 0|1|2, "text": "..."}; a value under "func@source" overrides the one under
 * the function's name for that player source.
 */
public class ConfigSwitch {

    public static final String NAMESPACE = "player_func_config";

    /** The function's setting, or null when there is none or it is not valid JSON. */
    public static FuncConfig getFuncConfig(String funcName, String source) {
        String value = null;
        if (source != null) {
            value = OrangeConfigImpl.a.getConfig(NAMESPACE, funcName + "@" + source, null);
        }
        if (value == null) {
            value = OrangeConfigImpl.a.getConfig(NAMESPACE, funcName, null);
        }
        if (value == null) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(value);
            if (json == null) {
                return null;
            }
            FuncConfig config = new FuncConfig();
            if (json.containsKey("state")) {
                config.state = json.getIntValue("state");
            }
            config.text = json.getString("text");
            config.showTime = json.getIntValue("showTime");
            config.intervalTime = json.getIntValue("intervalTime");
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    /** The function's setting as a log line: its state and text, or "none". */
    public static String getFuncStateLog(String funcName, String source) {
        FuncConfig config = getFuncConfig(funcName, source);
        return config == null ? "none" : "state=" + config.state + ", text=" + config.text;
    }

    public static String getText(String funcName, String source) {
        FuncConfig config = getFuncConfig(funcName, source);
        return config == null ? null : config.text;
    }

    /** Enabled when its state is 1; a function without setting takes defValue. */
    /** Whether the function is on for the play source; a function without config is on. */
    public static boolean isEnabled(String funcName, String source) {
        return isEnabled(funcName, source, true);
    }

    public static boolean isEnabled(String funcName, String source, boolean defValue) {
        FuncConfig config = getFuncConfig(funcName, source);
        return config == null ? defValue : config.state == 1;
    }
}
