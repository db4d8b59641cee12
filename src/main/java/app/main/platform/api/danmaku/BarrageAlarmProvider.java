package app.main.platform.api.danmaku;

/** Reports failures of the danmaku (barrage) module. */
public interface BarrageAlarmProvider {

    void alarm(String code, String videoId);

    void alarm(String code, String message, String videoId);

    /** The code reported when the remote config turned the danmaku entry off. */
    String getErrorCodeFunctionDisabled();
}
