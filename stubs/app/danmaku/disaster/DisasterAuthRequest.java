// Stand-in for the disaster-recovery SDK's request (app.danmaku.disaster): the API whose backup
// address is asked for, with its parameters.
package app.danmaku.disaster;

import java.util.Map;

public class DisasterAuthRequest {
    public String apiName;
    public Map<String, String> params;
}
