package com.youku.player2.arch.po.moreplugin;

import org.json.JSONObject;

/**
 * The background small-window (auto pip) function's setting from the player's global config
 * (node type 20104): whether it is switched on (1) and the tip texts shown when it opens or closes.
 */
public class AutoPipPlayerFunctionTipInfo {
    private int switchValue;
    private Tips tips;

    /** The tip texts; "opoen" is the name the config's readers use for the open text. */
    public static class Tips {
        private String open;
        private String close;

        public String getOpoen() {
            return open;
        }

        public String getClose() {
            return close;
        }

        @Override
        public String toString() {
            return "Tips{open='" + open + "', close='" + close + "'}";
        }
    }

    public int getSwitch() {
        return switchValue;
    }

    public void setSwitch(int value) {
        this.switchValue = value;
    }

    public Tips getTips() {
        return tips;
    }

    /** Reads {"switch": n, "tips": {"open": "...", "close": "..."}}; null data gives null. */
    public static AutoPipPlayerFunctionTipInfo parserAutoPlayerTipInfo(JSONObject data) {
        if (data == null) {
            return null;
        }
        AutoPipPlayerFunctionTipInfo info = new AutoPipPlayerFunctionTipInfo();
        info.switchValue = data.optInt("switch", 0);
        JSONObject tipsJson = data.optJSONObject("tips");
        if (tipsJson != null) {
            Tips tips = new Tips();
            tips.open = tipsJson.optString("open", null);
            tips.close = tipsJson.optString("close", null);
            info.tips = tips;
        }
        return info;
    }

    @Override
    public String toString() {
        return "AutoPipPlayerFunctionTipInfo{switch=" + switchValue + ", tips=" + tips + "}";
    }
}
