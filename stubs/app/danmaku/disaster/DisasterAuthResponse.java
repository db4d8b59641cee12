// Stand-in for the disaster-recovery SDK's answer (app.danmaku.disaster): whether the backup route
// is switched on and the address to use.
package app.danmaku.disaster;

public class DisasterAuthResponse {
    public boolean enabled;
    public String url;
    /** The same address, under the name some callers read. */
    public String authUrl;
}
