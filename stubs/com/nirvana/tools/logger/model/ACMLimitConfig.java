// Stand-in for the number-auth SDK's logger (com.nirvana.tools.logger.model, outside SDK): the
// server's limit on log uploads, whether it applies and for how many hours.
package com.nirvana.tools.logger.model;

public class ACMLimitConfig {
    private boolean limited;
    private int limitHours;

    public boolean isLimited() {
        return limited;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public int getLimitHours() {
        return limitHours;
    }

    public void setLimitHours(int limitHours) {
        this.limitHours = limitHours;
    }

    /** The config as JSON text, {"limited":..., "limitHours":...}, as it is kept in preferences. */
    public String toJsonString() {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("limited", limited);
        json.put("limitHours", limitHours);
        return json.toJSONString();
    }
}
