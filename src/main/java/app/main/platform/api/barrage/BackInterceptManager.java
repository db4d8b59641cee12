package app.main.platform.api.barrage;

import app.main.platform.api.danmaku.BarrageAlarmProvider;

/** Holds the danmaku module's alarm service once it is loaded. */
public class BackInterceptManager {

    public static BarrageAlarmProvider alarmProvider;
}
